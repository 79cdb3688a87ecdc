/*
 * Lets the user rate and review the item whose id arrives in the launching Intent, then posts the
 * review. The submit button is enabled only while there is both a nonzero star rating and
 * non-empty text. updateSubmitButton re-checks this at start-up, after every rating change and
 * after every edit. On submit, the rating, id, text, stored token and a fixed accessKey go into a
 * map that SignUtil signs. The request is sent on an IO thread and its result is handled on the
 * main thread: success closes the screen, and any other result toasts the server's message.
 */
package com.pelralia.jinyu.activity.mine.activity;

import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.activity.base.BaseActivity;
import com.pelralia.jinyu.network.https.ApiClient;
import com.pelralia.jinyu.network.https.HttpResult;
import com.pelralia.jinyu.network.https.ProgressSubscriber;
import com.pelralia.jinyu.network.https.ResultCallback;
import com.pelralia.jinyu.utils.SignUtil;
import com.pelralia.jinyu.utils.ToastHelper;
import com.pelralia.jinyu.utils.UserPrefs;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class JudgeActivity extends BaseActivity implements RatingBar.OnRatingBarChangeListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.id_et)
    TextInputEditText idEt;
    @BindView(R.id.layout_textinput)
    TextInputLayout layoutTextinput;
    @BindView(R.id.rb_rating)
    RatingBar rbRating;
    @BindView(R.id.btn_appointment)
    Button btnAppointment;
    /**
     * Whole stars taken from the RatingBar; 0 means nothing is chosen yet and keeps submit
     * disabled.
     */
    private int rating = 0;
    /**
     * Read from the "id" extra in initViews and sent as the id parameter.
     */
    private String targetId;

    /**
     * activated (appearance) and clickable (behaviour) are toggled together, so the button looks
     * disabled exactly when a tap cannot reach onViewClicked. Example: rating 3 with empty text
     * gives a disabled button, and rating 3 with "ok" gives an enabled one.
     */
    private void updateSubmitButton() {
        String content = idEt.getText().toString();
        // TextUtils.isEmpty only checks for null or zero length, so text made only of spaces
        // counts as content.
        if (rating == 0 || TextUtils.isEmpty(content)) {
            btnAppointment.setActivated(false);
            btnAppointment.setClickable(false);
        } else {
            btnAppointment.setClickable(true);
            btnAppointment.setActivated(true);
        }
    }

    private void submitAppraisal() {
        Map<String, String> params = new HashMap<>();
        params.put("accessKey", "YOUR_ACCESS_KEY");
        // Concatenating with an empty string turns the int into its decimal text; for example, 4
        // becomes "4".
        params.put("rating", "" + rating);
        params.put("id", targetId);
        params.put("content", idEt.getText().toString());
        params.put("token", UserPrefs.getToken());
        SignUtil.addSignature(params);
        ApiClient.getInstance()
                .apiService.appraiseAfterSale(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<HttpResult<String>>(new ResultCallback<HttpResult<String>>() {

                    @Override
                    public void onResult(HttpResult<String> result) {
                        if (result.isSuccess()) {
                            ToastHelper.showShort(JudgeActivity.this, "提交成功");
                            // Closing on success stops the same review from being sent again. On
                            // refusal the screen stays open so the user can retry.
                            JudgeActivity.this.finish();
                        } else {
                            ToastHelper.showShort(JudgeActivity.this, result.getMsg());
                        }
                    }
                }, this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_judge;
    }

    @Override
    protected void initViews() {
        tvTitleName.setText("评价");
        // Runs before any input, so the button starts disabled with rating 0 and empty text.
        updateSubmitButton();
        rbRating.setOnRatingBarChangeListener(this);
        targetId = getIntent().getStringExtra("id");
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
        // The float is truncated: 2.5 becomes 2, and 0.5 becomes 0, which disables submit.
        rating = (int) v;
        updateSubmitButton();
    }

    /**
     * Fires on every edit, including clearing the field, so emptying the text disables submit
     * again.
     */
    @OnTextChanged(R.id.id_et)
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        updateSubmitButton();
    }

    @OnClick({R.id.iv_back, R.id.btn_appointment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_appointment:
                submitAppraisal();
                break;
        }
    }
}
