/*
 * Lets the user create a washing-machine mode, or edit one passed in the intent, and then saves it
 * through an HTTP request. initViews reads the optional WashExpertBean and the MAC address, fills
 * the form when editing, and hides optional rows according to the device's function value. Each
 * row opens a shared picker through showPickerDialog, whose type code from 0 to 6 decides which
 * value field it updates and which option it preselects. The value fields start with defaults for
 * a new mode. saveMode validates the name and the checked sections, sends "0" for any unchecked
 * section, signs the parameters and finishes the screen on success.
 */
package com.pelralia.jinyu.activity.device.washmachine.more;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.pelralia.jinyu.R;
import com.pelralia.jinyu.activity.base.BaseActivity;
import com.pelralia.jinyu.bean.SecondaryDevice;
import com.pelralia.jinyu.bean.WashExpertBean;
import com.pelralia.jinyu.manager.DeviceManager;
import com.pelralia.jinyu.network.https.ApiClient;
import com.pelralia.jinyu.network.https.HttpResult;
import com.pelralia.jinyu.network.https.ProgressSubscriber;
import com.pelralia.jinyu.network.https.ResultCallback;
import com.pelralia.jinyu.utils.ByteUtils;
import com.pelralia.jinyu.utils.CommonUtils;
import com.pelralia.jinyu.utils.SignUtil;
import com.pelralia.jinyu.utils.ToastHelper;
import com.pelralia.jinyu.utils.UserPrefs;
import com.pelralia.jinyu.widget.LimitTextWatcher;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddModeActivity extends BaseActivity {
  @BindView(R.id.iv_back)
  ImageView ivBack;

  @BindView(R.id.tv_title_name)
  TextView tvTitleName;

  @BindView(R.id.tv_save)
  TextView tvSave;

  @BindView(R.id.et_model)
  EditText etModel;

  @BindView(R.id.cb_light)
  CheckBox cbLight;

  @BindView(R.id.cb_voice)
  CheckBox cbVoice;

  @BindView(R.id.cb_intelligent)
  CheckBox cbIntelligent;

  @BindView(R.id.cb_child_lock)
  CheckBox cbChildLock;

  @BindView(R.id.cb_wash)
  CheckBox cbWash;

  @BindView(R.id.cb_rinse)
  CheckBox cbRinse;

  @BindView(R.id.cb_lose_water)
  CheckBox cbLoseWater;

  @BindView(R.id.rl_intelligent)
  RelativeLayout rlIntelligent;

  @BindView(R.id.rl_dry)
  RelativeLayout rlDry;

  @BindView(R.id.cb_dry)
  CheckBox cbDry;

  @BindView(R.id.ll_below_wash)
  LinearLayout llBelowWash;

  @BindView(R.id.ll_wash_time)
  LinearLayout llWashTime;

  @BindView(R.id.ll_wash_flow)
  LinearLayout llWashFlow;

  @BindView(R.id.ll_rinse_times)
  LinearLayout llRinseTimes;

  @BindView(R.id.ll_below_lose_water)
  LinearLayout llBelowLoseWater;

  @BindView(R.id.ll_lose_water_time)
  LinearLayout llLoseWaterTime;

  @BindView(R.id.ll_lose_water_speed)
  LinearLayout llLoseWaterSpeed;

  @BindView(R.id.ll_dry_time)
  LinearLayout llDryTime;

  @BindView(R.id.ll_wash_temperature)
  LinearLayout llWashTemperature;

  @BindView(R.id.tv_water_temperature)
  TextView tvWaterTemperature;

  @BindView(R.id.tv_wash_time)
  TextView tvWashTime;

  @BindView(R.id.tv_wash_flow)
  TextView tvWashFlow;

  @BindView(R.id.tv_wash_times)
  TextView tvWashTimes;

  @BindView(R.id.tv_lose_water_time)
  TextView tvLoseWaterTime;

  @BindView(R.id.tv_lose_water_speed)
  TextView tvLoseWaterSpeed;

  @BindView(R.id.tv_dry_time)
  TextView tvDryTime;

  /**
   * Mode being edited; null means a new mode is being created, and in that case no id goes into
   * the save request.
   */
  private WashExpertBean washer;

  /**
   * Each *Value string is what saveMode sends for its section, and the defaults apply to a new
   * mode until a picker or fillForm changes them. The *Index fields hold picker positions, used
   * only to preselect an option when a picker reopens.
   */
  private String temperatureValue = "0";
  private int temperatureIndex = 0;
  /**
   * True when the chosen temperature counts as high; it locks rinse on, switches the wash-time
   * picker to its alternate list and changes how that picker's index is derived.
   */
  private boolean isHighTemperature = false;
  private String washMinutesValue = "20";
  private String waterFlowValue = "1";
  private String rinseTimesValue = "2";
  /**
   * Holds the spin-time code rather than minutes; fillForm displays a code as code plus two
   * minutes, so this default of 4 would read as 6 minutes.
   */
  private String dehydrateTimeValue = "4";
  private String dehydrateSpeedValue = "2";
  private String dryTimeValue = "60";
  private int dryTimeIndex = 0;
  /**
   * Single picker shared by every row and rebuilt on each open; the cancel and finish buttons
   * reach it through this field.
   */
  private OptionsPickerView pickerView;
  /**
   * Used both to look up the device's function value and as the macAddress save parameter.
   */
  private String macAddress;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_add_mode;
  }

  @Override
  protected void initViews() {
    // A missing washer extra selects the create title; otherwise the form is filled from the bean
    // before rows are shown or hidden.
    washer = getIntent().getParcelableExtra("washer");
    macAddress = getIntent().getStringExtra("mac");
    if (washer == null) {
      tvTitleName.setText("新建模式");
    } else {
      tvTitleName.setText("编辑模式");
      fillForm(washer);
    }
    // Shows or hides the intelligent and dry rows based on the device's function value.
    updateFunctionRows();
    etModel.addTextChangedListener(new LimitTextWatcher(etModel));
  }

  /**
   * type selects the row (0 temperature, 1 wash time, 2 flow, 3 rinse times, 4 spin time, 5 spin
   * speed, 6 dry time), and itemsId names the string array whose entries become the options; the
   * same type also indexes the picker title array, so both orders must agree.
   */
  private void showPickerDialog(int type, int itemsId) {
    final List<String> options = CommonUtils.getStringList(itemsId);
    pickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
      @Override
      public void onOptionsSelect(int options1, int option2, int options3, View v) {
        // options1 is the chosen position. Rows whose value is a code map it through ByteUtils,
        // while minute rows strip the minutes suffix from the label, so "30分钟" becomes "30".
        switch (type) {
          case 0:
            temperatureIndex = options1;
            tvWaterTemperature.setText(options.get(options1));
            // temperatureIndex and the label follow the picker position, while the value sent on
            // save is the code that ByteUtils.indexToTempLimit returns for that position.
            temperatureValue = ByteUtils.indexToTempLimit(options1);
            if (options1 > 2) {//高温的需要自动勾选漂洗并且修改清洗洗涤时间
              isHighTemperature = true;
              cbRinse.setChecked(true);
              if (washMinutesValue.compareTo("10") <= 0) {
                tvWashTime.setText("20分钟");
                washMinutesValue = "20";
              }
            } else {
              isHighTemperature = false;
            }
            // While high temperature is chosen, rinse stays checked because it can no longer be
            // clicked; picking a lower temperature makes it clickable again.
            cbRinse.setClickable(!isHighTemperature);
            break;
          case 1:
            tvWashTime.setText(options.get(options1));
            washMinutesValue = options.get(options1).replace("分钟", "");
            break;
          case 2:
            tvWashFlow.setText(options.get(options1));
            waterFlowValue = ByteUtils.flowIndexToType(options1) + "";
            break;
          case 3:
            tvWashTimes.setText(options.get(options1));
            // Rinse times are stored as the option text itself, which is later parsed with
            // Integer.parseInt when the picker reopens.
            rinseTimesValue = options.get(options1);
            break;
          case 4:
            tvLoseWaterTime.setText(options.get(options1));
            // Concatenating with an empty string turns the int code into the String form that the
            // save request uses.
            dehydrateTimeValue = ByteUtils.spinTimeIndexToCode(options1) + "";
            break;
          case 5:
            tvLoseWaterSpeed.setText(options.get(options1));
            dehydrateSpeedValue = ByteUtils.spinSpeedIndexToCode(options1) + "";
            break;
          case 6:
            dryTimeIndex = options1;
            tvDryTime.setText(options.get(options1));
            dryTimeValue = options.get(options1).replace("分钟", "");
            break;
        }
      }
    }).setLayoutRes(R.layout.custom_picker_view, new CustomListener() {
      @Override
      public void customLayout(View v) {
        TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
        TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
        TextView tvTitleName = (TextView) v.findViewById(R.id.tv_picker_title_name);
        tvCancel.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // dismiss() closes the picker without applying the choice.
            pickerView.dismiss();
          }
        });
        tvFinish.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // returnData(view) applies the current choice through onOptionsSelect, so it must come
            // before dismiss() closes the picker.
            pickerView.returnData(view);
            pickerView.dismiss();
          }
        });
        // The picker title is looked up with the same type code, so the title array must hold an
        // entry for every type.
        tvTitleName.setText(getResources().getStringArray(R.array.popup_wash_expert)[type]);
      }
    }).setDividerColor(R.color.line_color).setOutSideCancelable(false).build();
    pickerView.setPicker(options);
    // Preselects the option that matches the current value, so a reopened picker shows the last
    // choice.
    switch (type) {
      case 0:
        pickerView.setSelectOptions(temperatureIndex);
        break;
      case 1:
        if (isHighTemperature) {
          // Minutes map back to an index by tens, with an offset of two for the high-temperature
          // list and one otherwise; for example "30" gives 30 / 10 - 2 = 1 when high and 30 / 10 -
          // 1 = 2 when not.
          pickerView.setSelectOptions(Integer.parseInt(washMinutesValue) / 10 - 2);
        } else {
          pickerView.setSelectOptions(Integer.parseInt(washMinutesValue) / 10 - 1);
        }
        break;
      case 2:
        pickerView.setSelectOptions(ByteUtils.flowTypeToIndex(Integer.parseInt(waterFlowValue)));
        break;
      case 3:
        // Rinse times are one-based counts, so the default "2" selects index 1.
        pickerView.setSelectOptions(Integer.parseInt(rinseTimesValue) - 1);
        break;
      case 4:
        pickerView.setSelectOptions(ByteUtils.spinTimeCodeToIndex(Integer.parseInt(dehydrateTimeValue)));
        break;
      case 5:
        pickerView.setSelectOptions(ByteUtils.spinSpeedCodeToIndex(Integer.parseInt(dehydrateSpeedValue)));
        break;
      case 6:
        pickerView.setSelectOptions(dryTimeIndex);
        break;
    }
    pickerView.show();
  }

  /**
   * A section counts as enabled when its stored value is non-zero; disabled sections keep the
   * default values.
   */
  private void fillForm(WashExpertBean washer) {
    etModel.setText(washer.getModelName());
    etModel.setSelection(washer.getModelName().length());
    cbLight.setChecked(washer.isLight());
    cbVoice.setChecked(washer.isVoice());
    cbIntelligent.setChecked(washer.isIntelligent());
    cbChildLock.setChecked(washer.isChildLock());
    if (washer.getRinseMinites() != 0) {
      cbWash.setChecked(true);
      //水温
      tvWaterTemperature.setText(ByteUtils.tempToDisplayString(washer.getTemperature()));
      temperatureValue = washer.getTemperature() + "";
      String[] temperatures = getResources().getStringArray(R.array.water_temperature);
      for (int i = 0; i < temperatures.length; i++) {
        // Looks for the picker position whose code equals the stored temperature; if none matches,
        // temperatureIndex keeps its earlier value.
        if (ByteUtils.indexToTempLimit(i).equals(temperatureValue)) {
          temperatureIndex = i;
          break;
        }
      }
      // Here high temperature means 60 or above, while the picker marks it by a position above 2.
      isHighTemperature = (washer.getTemperature() >= 60);
      cbRinse.setClickable(!isHighTemperature);
      //清洗时间
      tvWashTime.setText(washer.getRinseMinites() + "分钟");
      washMinutesValue = washer.getRinseMinites() + "";
      //进水流量
      int index = ByteUtils.flowTypeToIndex(washer.getWaterFlowType());
      tvWashFlow.setText(getResources().getStringArray(R.array.wash_flow)[index]);
      waterFlowValue = washer.getWaterFlowType() + "";
    } else {
      cbWash.setChecked(false);
    }
    if (washer.getRinseTimes() != 0) {
      cbRinse.setChecked(true);
      //漂洗次数
      tvWashTimes.setText(washer.getRinseTimes() + "");
      rinseTimesValue = washer.getRinseTimes() + "";
    } else {
      cbRinse.setChecked(false);
    }
    if (washer.getDehydrateTime() != 0) {
      cbLoseWater.setChecked(true);
      //脱水时间
      tvLoseWaterTime.setText((washer.getDehydrateTime() + 2) + "分钟");
      dehydrateTimeValue = washer.getDehydrateTime() + "";
      //脱水转速
      tvLoseWaterSpeed.setText(getResources().getStringArray(R.array.lose_water_speed)[ByteUtils.spinSpeedCodeToIndex(washer.getDehydrateSpeed())]);
      dehydrateSpeedValue = washer.getDehydrateSpeed() + "";
    } else {
      cbLoseWater.setChecked(false);
    }
    if (washer.getDryTime() != 0) {
      cbDry.setChecked(true);
      //烘干时间
      tvDryTime.setText(washer.getDryTime() + "分钟");
      dryTimeValue = washer.getDryTime() + "";
      // indexOf returns -1 for a time missing from the dry_time list, and Math.max clamps that to
      // the first position.
      dryTimeIndex = Math.max(0, CommonUtils.getStringList(R.array.dry_time).indexOf(washer.getDryTime() + "分钟"));
    } else {
      cbDry.setChecked(false);
    }
  }

  /**
   * Function values 0 to 3 choose which of the intelligent and dry rows are visible; an unknown
   * device or any other value leaves both rows as they are.
   */
  private void updateFunctionRows() {
    SecondaryDevice device = DeviceManager.getInstance().getDevice(macAddress);
    if (device != null) {
      switch (device.getFunction()) {
        case 0:
          rlDry.setVisibility(View.GONE);
          rlIntelligent.setVisibility(View.GONE);
          break;
        case 1:
          rlIntelligent.setVisibility(View.VISIBLE);
          rlDry.setVisibility(View.GONE);
          break;
        case 2:
          rlIntelligent.setVisibility(View.GONE);
          rlDry.setVisibility(View.VISIBLE);
          break;
        case 3:
          rlIntelligent.setVisibility(View.VISIBLE);
          rlDry.setVisibility(View.VISIBLE);
          break;
      }
    }
  }

  /**
   * Checks the form and sends the save request.
   */
  private void saveMode() {
    final String modelName = etModel.getText().toString();
    // Rejects an empty name and then a name longer than four characters; at least one of the wash,
    // rinse, spin and dry sections must also be checked before any request is built.
    if (TextUtils.isEmpty(modelName)) {
      ToastHelper.showShort(this, "请输入模式名称");
      return;
    }
    if (modelName.length() > 4) {
      ToastHelper.showShort(this, "请输入1-4位模式名称");
      return;
    }
    if (!cbWash.isChecked() && !cbRinse.isChecked() && !cbLoseWater.isChecked() && !cbDry.isChecked()) {
      ToastHelper.showShort(this, "请至少选择一项功能");
      return;
    }

    // Unchecked sections send "0" for their values, matching how fillForm treats zero as a
    // disabled section.
    Map<String, String> params = new HashMap<>();
    if (washer != null) {
      // The id is sent only when editing an existing mode.
      params.put("id", washer.getId() + "");
    }
    params.put("accessKey", "YOUR_ACCESS_KEY");
    params.put("modelName", modelName);
    params.put("macAddress", macAddress);
    params.put("temperature", cbWash.isChecked() ? temperatureValue : "0");
    params.put("rinseMinites", cbWash.isChecked() ? washMinutesValue : "0");
    params.put("waterFlowType", cbWash.isChecked() ? waterFlowValue : "0");
    params.put("rinseTimes", cbRinse.isChecked() ? rinseTimesValue : "0");
    params.put("dehydrateTime", cbLoseWater.isChecked() ? dehydrateTimeValue : "0");
    params.put("dehydrateSpeed", cbLoseWater.isChecked() ? dehydrateSpeedValue : "0");
    params.put("dryTime", cbDry.isChecked() ? dryTimeValue : "0");
    params.put("isIntelligent", cbIntelligent.isChecked() + "");
    params.put("isLight", cbLight.isChecked() + "");
    params.put("isVoice", cbVoice.isChecked() + "");
    params.put("isChildLock", cbChildLock.isChecked() + "");
    params.put("token", UserPrefs.getToken());
    // Called only after the map holds every parameter, including the token.
    SignUtil.addSignature(params);
    Observable<HttpResult<WashExpertBean>> observable = ApiClient.getInstance().apiService.editWashModel(params);
    // The request runs on the IO scheduler, and its result is delivered on the main thread, where
    // the toast and finish calls run.
    observable.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ProgressSubscriber<HttpResult<WashExpertBean>>(new ResultCallback<HttpResult<WashExpertBean>>() {
          @Override
          public void onResult(HttpResult<WashExpertBean> result) {
            // On success the screen closes; otherwise the server's message is shown and the form
            // stays open for another try.
            if (result.isSuccess()) {
              ToastHelper.showShort(AddModeActivity.this, "保存成功");
              finish();
            } else {
              ToastHelper.showShort(AddModeActivity.this, result.getMsg());
            }
          }
        }, this));
  }

  /**
   * Each section's detail rows are visible only while that section's checkbox is checked.
   */
  @OnCheckedChanged({R.id.cb_wash, R.id.cb_rinse, R.id.cb_lose_water, R.id.cb_dry})
  public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
    switch (buttonView.getId()) {
      case R.id.cb_wash:
        llBelowWash.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        break;
      case R.id.cb_rinse:
        llRinseTimes.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        break;
      case R.id.cb_lose_water:
        llBelowLoseWater.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        break;
      case R.id.cb_dry:
        llDryTime.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        break;
    }
  }

  @OnClick({R.id.iv_back, R.id.tv_save, R.id.ll_wash_temperature, R.id.ll_wash_time, R.id.ll_wash_flow, R.id.ll_rinse_times, R.id.ll_lose_water_time, R.id.ll_lose_water_speed, R.id.ll_dry_time})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        finish();
        break;
      case R.id.tv_save:
        saveMode();
        break;
      case R.id.ll_wash_temperature:
        showPickerDialog(0, R.array.water_temperature);
        break;
      case R.id.ll_wash_time:
        // Which wash-time list opens depends on isHighTemperature, matching the index offset that
        // showPickerDialog uses to preselect within it.
        if (isHighTemperature) {
          showPickerDialog(1, R.array.wash_time_less_ten_mins);
        } else {
          showPickerDialog(1, R.array.wash_time);
        }
        break;
      case R.id.ll_wash_flow:
        showPickerDialog(2, R.array.wash_flow);
        break;
      case R.id.ll_rinse_times:
        showPickerDialog(3, R.array.rinse_time);
        break;
      case R.id.ll_lose_water_time:
        showPickerDialog(4, R.array.lose_water_time);
        break;
      case R.id.ll_lose_water_speed:
        showPickerDialog(5, R.array.lose_water_speed);
        break;
      case R.id.ll_dry_time:
        showPickerDialog(6, R.array.dry_time);
        break;
    }
  }
}
