/*
 * Edits the user's job. It reuses a generic personal-data layout, sets its title and hint, and
 * limits input through LimitTextWatcher. On save it posts the text together with the stored token
 * and a fixed accessKey, after SignUtil signs the map. The request runs on an IO thread and
 * delivers results on the main thread. A successful result closes the screen, a server refusal
 * toasts the server's message, and a stream error toasts a generic failure. The clear button only
 * empties the field.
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
 * 修改职业
 */

public class ModifyCareerActivity extends BaseActivity {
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

    @Override
    protected int getLayoutId() {
        // The layout is generic; the title and hint set in initViews are what make it the career
        // screen.
        return R.layout.activity_modify_personal_data;
    }

    @Override
    protected void initViews() {
        titleTv.setText("职业");
        contentEt.setHint("请输入职业");
        // Attached once, so it sees typed text, pasted text and the empty string written by the
        // clear button.
        contentEt.addTextChangedListener(new LimitTextWatcher(contentEt));
    }

    @OnClick({R.id.back_btn, R.id.save_tv, R.id.clear_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.save_tv:
                saveCareer();
                break;
            case R.id.clear_btn:
                contentEt.setText("");
                break;
        }
    }

    private void saveCareer() {
        String job = contentEt.getText().toString();
        // Empty text is stopped locally with a toast and no request. Text made only of spaces is
        // not empty here and is sent.
        if (TextUtils.isEmpty(job)) {
            ToastHelper.showShort(this, "请输入工作");
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("accessKey", "YOUR_ACCESS_KEY");
            params.put("job", job);
            params.put("token", UserPrefs.getToken());
            SignUtil.addSignature(params);
            ApiClient.getInstance().apiService.modifyJob(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver<HttpResult<String>>() {
                        // Nothing to do on completion, because onNext already handled the single
                        // result.
                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Reached when the stream itself fails. A reply whose isSuccess is
                            // false arrives in onNext instead.
                            ToastHelper.showShort(ModifyCareerActivity.this, "修改失败");
                        }

                        @Override
                        public void onNext(HttpResult<String> result) {
                            if (result.isSuccess()) {
                                ToastHelper.showShort(ModifyCareerActivity.this, "修改成功");
                                ModifyCareerActivity.this.finish();
                            } else {
                                ToastHelper.showShort(ModifyCareerActivity.this, result.getMsg());
                            }
                        }
                    });
        }
    }

}
