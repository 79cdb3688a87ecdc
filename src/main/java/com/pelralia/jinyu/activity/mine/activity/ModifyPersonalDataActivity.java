/*
 * Edits one profile field, the nickname or the address, in a single text box. A click handler
 * routes back, clear and save. Save sends a signed request, and on success it writes the value
 * into the user object that UserManager returns and closes the screen.
 */
package com.pelralia.jinyu.activity.mine.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.activity.base.BaseActivity;
import com.pelralia.jinyu.manager.UserManager;
import com.pelralia.jinyu.network.https.ApiClient;
import com.pelralia.jinyu.network.https.HttpResult;
import com.pelralia.jinyu.utils.SignUtil;
import com.pelralia.jinyu.utils.ToastHelper;
import com.pelralia.jinyu.utils.UserPrefs;
import com.pelralia.jinyu.widget.LimitTextWatcher;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改昵称（extra "isNickname" 为 true）或地址（false）
 */
public class ModifyPersonalDataActivity extends BaseActivity {
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.save_tv)
    TextView saveTv;
    @BindView(R.id.clear_btn)
    ImageView clearBtn;
    @BindView(R.id.content_et)
    EditText contentEt;

    /**
     * Set once in initViews and read later by save and its callbacks to choose the labels, the
     * parameter name, the endpoint and which user field to set.
     */
    private boolean isNickname;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_personal_data;
    }

    @Override
    protected void initViews() {
        // Defaults to true, so a caller that sends no extra edits the nickname.
        isNickname = getIntent().getBooleanExtra("isNickname", true);
        titleTv.setText(isNickname ? "昵称" : "地址");
        contentEt.setHint(isNickname ? "请输入昵称" : "请输入地址");
        contentEt.addTextChangedListener(new LimitTextWatcher(contentEt));
    }

    @OnClick({R.id.back_btn, R.id.save_tv, R.id.clear_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.save_tv:
                save();
                break;
            case R.id.clear_btn:
                // Clearing only empties the box; nothing is sent until save.
                contentEt.setText("");
                break;
        }
    }

    /**
     * Empty text is rejected with a toast; otherwise the field goes to saveNickname or saveAddress,
     * and on success the cached user takes the new value and the screen closes.
     */
    private void save() {
        final String content = contentEt.getText().toString();
        // Only the empty string is rejected; a value made of spaces passes and is saved as typed.
        if (TextUtils.isEmpty(content)) {
            ToastHelper.showShort(this, isNickname ? "请输入昵称" : "请输入地址");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("accessKey", "YOUR_ACCESS_KEY");
        // The map carries either "nickname" or "address", never both, matching the endpoint chosen
        // below.
        params.put(isNickname ? "nickname" : "address", content);
        params.put("token", UserPrefs.getToken());
        // Signing is called after every field is in the map, so a field added after this line is
        // not part of what addSignature sees.
        SignUtil.addSignature(params);
        (isNickname ? ApiClient.getInstance().apiService.saveNickname(params)
                : ApiClient.getInstance().apiService.saveAddress(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<HttpResult<String>>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On any error the screen stays open with the text kept, so the user can
                        // retry.
                        ToastHelper.showShort(ModifyPersonalDataActivity.this, "修改失败，请稍后重试");
                    }

                    @Override
                    public void onNext(HttpResult<String> result) {
                        if (result.isSuccess()) {
                            if (isNickname) {
                                // Only the user object returned by UserManager is updated here.
                                UserManager.getInstance().getUser().setNickname(content);
                            } else {
                                UserManager.getInstance().getUser().setAddress(content);
                            }
                            ToastHelper.showShort(ModifyPersonalDataActivity.this, "修改成功");
                            ModifyPersonalDataActivity.this.finish();
                        } else {
                            // A reply that arrives but reports failure shows the server's message
                            // and also keeps the screen open.
                            ToastHelper.showShort(ModifyPersonalDataActivity.this, result.getMsg());
                        }
                    }
                });
    }
}
