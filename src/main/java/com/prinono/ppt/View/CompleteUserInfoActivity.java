/*
 * Collects a user name and an avatar image after a phone login, then sends them with the phone
 * number and verification code to register the account. setupData reads the mobile number and code
 * passed in by the login screen and closes the screen when either is missing. Tapping the round
 * header opens an image picker, and onActivityResult stores the picked file in avasterFile and
 * shows it. RegisterUser checks the name and avatar, builds a multipart parameter map and
 * subscribes to the register call. On success it stores the returned token and user id and closes
 * both this screen and the login screen.
 */
package com.prinono.ppt.View;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaiky.imagespickers.ImageConfig;
import com.jaiky.imagespickers.ImageSelector;
import com.prinono.ppt.App.App;
import com.prinono.ppt.Base.BaseActivity;
import com.prinono.ppt.Model.Bean.BaseBean;
import com.prinono.ppt.Model.Bean.SimpleUserInfoBean;
import com.prinono.ppt.Model.IUserModel;
import com.prinono.ppt.Model.Impl.UserModelImpl;
import com.prinono.ppt.R;
import com.prinono.ppt.Utils.CommonSubscriber;
import com.prinono.ppt.Utils.DeviceUtils;
import com.prinono.ppt.Utils.GlideLoader;
import com.prinono.ppt.Utils.GlideUtils;
import com.prinono.ppt.Utils.PreferenceUtils;
import com.prinono.ppt.Utils.RetrofitUploadFileParameterBuilder;
import com.prinono.ppt.Utils.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import rx.functions.Action0;

public class CompleteUserInfoActivity extends BaseActivity {
    @BindView(R.id.imv_circle_select_header)
    CircleImageView imv_circle_select_header;

    @BindView(R.id.edt_user_name)
    EditText edt_user_name;

    /**
     * Model that performs the register request; it is created in setupData, so clicks that come
     * before setupData has run would find it null.
     */
    private IUserModel userModel;
    /**
     * Phone number and verification code taken from the Intent extras "mobile" and "code"; both
     * are required and are sent back with the register request.
     */
    private String mobile;
    private String vericationCode;

    public final static int REQUEST_CODE = 123;
    private File avasterFile;

    @Override
    public int getLayoutId() {
        return R.layout.activity_complete_user_info;
    }

    @Override
    public void setupView() {
        ButterKnife.bind(this);
    }

    @Override
    public void setupData() {
        // LoginActivity fills these extras when the login call fails with code 2.
        mobile = getIntent().getStringExtra("mobile");
        vericationCode = getIntent().getStringExtra("code");
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(vericationCode)) {
            App.GetInstance().finishActivity(this);
        }
        userModel = new UserModelImpl();
    }

    @OnClick(value = {R.id.layout_back, R.id.tv_complete_user_info, R.id.imv_circle_select_header})
    void doClicks(View view) {
        switch (view.getId()) {
            case R.id.layout_back:
                App.GetInstance().finishActivity(this);
                break;
            case R.id.tv_complete_user_info:
                RegisterUser();
                break;
            case R.id.imv_circle_select_header:
                // The picker is set to single selection with cropping and a camera option, and its
                // result returns through onActivityResult under REQUEST_CODE.
                ImageConfig imageConfig
                        = new ImageConfig.Builder(new GlideLoader())
                        .steepToolBarColor(0xff1e3550)
                        .titleBgColor(0xff1e3550)
                        .titleSubmitTextColor(getResources().getColor(R.color.white))
                        .titleTextColor(getResources().getColor(R.color.white))
                        .singleSelect()
                        .crop(1, 1, 300, 300)
                        .showCamera()
                        .filePath("/link_ppt/pic")
                        .requestCode(REQUEST_CODE)
                        .build();

                ImageSelector.open(this, imageConfig);
                break;
            default:
                break;
        }
    }

    /**
     * Validates the form, then uploads the fields and the avatar file as one multipart request;
     * nothing is sent until both checks pass.
     */
    private void RegisterUser() {
        if (TextUtils.isEmpty(edt_user_name.getText().toString())) {
            ToastUtils.showShortToast(this, getResources().getString(R.string.ppt_string_15));
            return;
        }
        // An avatar is mandatory here, and avasterFile is set only by a successful pick in
        // onActivityResult.
        if (avasterFile == null) {
            ToastUtils.showShortToast(this, getResources().getString(R.string.ppt_string_16));
            return;
        }
        // Parameters held by the builder are cleared before this request's fields are added, so
        // the map carries only the values listed below.
        RetrofitUploadFileParameterBuilder.newBuilder().cleanParams();
        Map<String, RequestBody> params_requestbody = RetrofitUploadFileParameterBuilder.newBuilder()
                .addParameter("mobile", mobile)
                .addParameter("code", vericationCode)
                .addParameter("userName", edt_user_name.getText().toString())
                .addParameter("task", "register")
                .addParameter("f", "android")
                .addParameter("language", "zh_cn")
                .addParameter("countryCode", PreferenceUtils.GetUserCountryCode())
                .addParameter("version", DeviceUtils.getVersionName())
                .addParameter("userId", PreferenceUtils.GetUserId())
                .addParameter("token", PreferenceUtils.GetUserToken())
                .addParameter("file", avasterFile).bulider();

        // The progress indicator is shown on subscription and hidden in both callbacks, so each
        // outcome ends with it hidden.
        userModel.RegisterUser(params_requestbody)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        CompleteUserInfoActivity.this.showProgress();
                    }
                })
                .subscribe(new CommonSubscriber<SimpleUserInfoBean>() {
                    @Override
                    public void onSuccess(SimpleUserInfoBean response) {
                        CompleteUserInfoActivity.this.hideProgress();
                        // On success the response's desc field carries the session token, which is
                        // stored next to the returned user id.
                        PreferenceUtils.SaveUserToken(response.getDesc());
                        PreferenceUtils.SaveUserId(response.getUserId());
                        // LoginActivity is closed too, so after registering the user does not land
                        // back on the login form.
                        App.GetInstance().finishClassActivity(LoginActivity.class);
                        App.GetInstance().finishActivity(CompleteUserInfoActivity.this);
                    }

                    @Override
                    public void onFailure(BaseBean response) {
                        CompleteUserInfoActivity.this.hideProgress();
                        ToastUtils.showShortToast(CompleteUserInfoActivity.this, response.getDesc());
                    }

                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is accepted only when it answers this screen's picker request, the picker
        // reported RESULT_OK and data is present.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            List<String> pathList = data.getStringArrayListExtra("select_result");
            // Exactly one path is expected because the picker is single-select; an empty or longer
            // list leaves the current avatar as it was.
            if (pathList != null && pathList.size() == 1) {
                avasterFile = new File(pathList.get(0));
                GlideUtils.getInstance().loadSimpleContextVitMap(CompleteUserInfoActivity.this, pathList.get(0), imv_circle_select_header);
            }
        }
    }

}
