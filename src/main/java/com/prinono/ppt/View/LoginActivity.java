/*
 * Logs a user in with a phone number and an SMS verification code, with a country code picked from
 * a fixed action sheet. The verification-code button sends the request, stays disabled while it
 * runs and, on success, shows a countdown that keeps it disabled until the countdown completes.
 * login sends the phone number and code. Success stores the country code, user id and token and
 * closes the screen, while failure code 2 moves on to CompleteUserInfoActivity for registration.
 * The countdown subscription is kept in a field so that onDestroy can stop it.
 */
package com.prinono.ppt.View;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.actionsheet.ActionSheet;
import com.prinono.ppt.App.App;
import com.prinono.ppt.Base.BaseActivity;
import com.prinono.ppt.Model.Bean.BaseBean;
import com.prinono.ppt.Model.Bean.SimpleUserInfoBean;
import com.prinono.ppt.Model.IUserModel;
import com.prinono.ppt.Model.Impl.UserModelImpl;
import com.prinono.ppt.R;
import com.prinono.ppt.Utils.CommonSubscriber;
import com.prinono.ppt.Utils.PreferenceUtils;
import com.prinono.ppt.Utils.RxCountDown;
import com.prinono.ppt.Utils.ToastUtils;

import rx.Observer;
import rx.Subscription;
import rx.functions.Action0;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.edt_input_phone)
    EditText edt_input_phone;

    @BindView(R.id.edt_input_verification_code)
    EditText edt_input_verification_code;

    @BindView(R.id.tv_get_verification_code)
    TextView tv_get_verification_code;

    @BindView(R.id.tv_select_country_code)
    TextView tv_select_country_code;

    @BindView(R.id.layout_get_verification_code)
    RelativeLayout layout_get_verification_code;

    @BindView(R.id.tv_login)
    TextView tv_login;

    /**
     * Model used for both the verification-code request and the login request; it is created in
     * setupData.
     */
    private IUserModel userModel;

    /**
     * Holds the running countdown so onDestroy can stop it; it is null until the first successful
     * code request.
     */
    private Subscription subscription;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void setupView() {
        ButterKnife.bind(this);
    }

    @Override
    public void setupData() {
        userModel = new UserModelImpl();
    }

    @OnClick(value = {R.id.layout_get_verification_code, R.id.layout_select_country_code, R.id.tv_login, R.id.layout_back})
    void doClicks(View view) {
        switch (view.getId()) {
            case R.id.layout_back:
                App.GetInstance().finishActivity(this);
                break;
            case R.id.tv_login:
                login();
                break;
            case R.id.layout_select_country_code:
                // The listed titles map by position to the country code text: index 0 gives "+86",
                // 1 gives "+001" and 2 gives "+852". Cancel and touches outside leave the current
                // text unchanged.
                ActionSheet.createBuilder(this, getSupportFragmentManager())
                        .setCancelButtonTitle(getResources().getString(R.string.ppt_string_13))
                        .setOtherButtonTitles("+86", "+001", "+852")
                        .setCancelableOnTouchOutside(true)
                        .setListener(new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                            }

                            @Override
                            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                                if (index == 0)
                                    tv_select_country_code.setText("+86");
                                if (index == 1)
                                    tv_select_country_code.setText("+001");
                                if (index == 2)
                                    tv_select_country_code.setText("+852");
                            }
                        }).show();
                break;
            case R.id.layout_get_verification_code:
                // An empty phone number stops here with a toast, and the button stays enabled.
                if (TextUtils.isEmpty(edt_input_phone.getText().toString())) {
                    ToastUtils.showShortToast(LoginActivity.this, getResources().getString(R.string.ppt_string_11));
                    return;
                }
                // The phone number and the country code currently shown are sent together to
                // request the code.
                userModel.GetVerificationCode(edt_input_phone.getText().toString(), tv_select_country_code.getText().toString())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                LoginActivity.this.showProgress();
                                // Disabling the button on subscription blocks repeat requests
                                // while one is pending; both callbacks below re-enable it, either
                                // directly or when the countdown ends.
                                layout_get_verification_code.setEnabled(false);
                            }
                        })
                        .subscribe(new CommonSubscriber<BaseBean>() {
                            @Override
                            public void onSuccess(BaseBean response) {
                                LoginActivity.this.hideProgress();
                                // A screen closed meanwhile gets no countdown, since onDestroy
                                // could not stop it.
                                if (isDestroyed())
                                    return;
                                // Each emitted integer becomes the button label with an "S"
                                // suffix, so 42 reads "42S"; the original label returns only in
                                // onCompleted.
                                subscription = RxCountDown.countdown(60).subscribe(new Observer<Integer>() {
                                    @Override
                                    public void onCompleted() {
                                        //倒计时结束时，可点击
                                        layout_get_verification_code.setEnabled(true);
                                        tv_get_verification_code.setText(getResources().getString(R.string.ppt_string_3));
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // An error in the countdown re-enables the button but
                                        // leaves the last countdown text on it.
                                        layout_get_verification_code.setEnabled(true);
                                    }

                                    @Override
                                    public void onNext(Integer integer) {
                                        //不可点击
                                        layout_get_verification_code.setEnabled(false);
                                        tv_get_verification_code.setText(integer + "S");
                                    }
                                });
                            }

                            @Override
                            public void onFailure(BaseBean response) {
                                LoginActivity.this.hideProgress();
                                // A failed request re-enables the button right away, so the user
                                // can retry without waiting.
                                layout_get_verification_code.setEnabled(true);
                                ToastUtils.showShortToast(LoginActivity.this, response.getDesc());
                            }

                        });
                break;
            default:
                break;
        }
    }

    /**
     * Both fields must be filled; otherwise a toast is shown and no request is sent.
     */
    private void login() {
        if (TextUtils.isEmpty(edt_input_phone.getText().toString())) {
            ToastUtils.showShortToast(LoginActivity.this, getResources().getString(R.string.ppt_string_11));
            return;
        }

        if (TextUtils.isEmpty(edt_input_verification_code.getText().toString())) {
            ToastUtils.showShortToast(LoginActivity.this, getResources().getString(R.string.ppt_string_12));
            return;
        }

        // Only the phone number and code go to the login call; the selected country code is saved
        // to preferences only after a response.
        userModel.LoginByCode(edt_input_phone.getText().toString(), edt_input_verification_code.getText().toString())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        LoginActivity.this.showProgress();
                    }
                })
                .subscribe(new CommonSubscriber<SimpleUserInfoBean>() {
                    @Override
                    public void onSuccess(SimpleUserInfoBean response) {
                        LoginActivity.this.hideProgress();
                        PreferenceUtils.SaveCountryCode(tv_select_country_code.getText().toString());
                        PreferenceUtils.SaveUserId(response.getUserId());
                        // The token is taken from the response's desc field, the same convention
                        // the registration screen uses.
                        PreferenceUtils.SaveUserToken(response.getDesc());
                        App.GetInstance().finishActivity(LoginActivity.this);
                    }

                    @Override
                    public void onFailure(BaseBean response) {
                        LoginActivity.this.hideProgress();
                        // Code 2 is treated as "not yet registered": the phone number and code are
                        // passed as the "mobile" and "code" extras that CompleteUserInfoActivity
                        // requires, and this screen stays open so that registration can close it.
                        // Every other failure shows the server's desc.
                        if (response.getCode() == 2) {
                            PreferenceUtils.SaveCountryCode(tv_select_country_code.getText().toString());
                            Intent intent = new Intent(LoginActivity.this, CompleteUserInfoActivity.class);
                            intent.putExtra("mobile", edt_input_phone.getText().toString());
                            intent.putExtra("code", edt_input_verification_code.getText().toString());
                            LoginActivity.this.startActivity(intent);
                        } else
                            ToastUtils.showShortToast(LoginActivity.this, response.getDesc());
                    }

                });
    }

    @Override
    protected void onDestroy() {
        // Stops a countdown that is still running, so its callbacks do not update views after the
        // screen is gone.
        if (subscription != null)
            subscription.unsubscribe();
        super.onDestroy();
    }

}
