/*
 * Lets a signed-in user change their name and, optionally, their avatar, reusing the registration
 * layout with a different title. setupData requires a "user_name" extra and closes the screen
 * without it. Tapping the header opens the image picker, and onActivityResult stores the chosen
 * file. completeUserInfo validates the form, builds one of two parameter maps depending on whether
 * a new avatar was picked, and submits them under the "modifyUserInfo" task. On success the screen
 * closes; on failure the server's message is shown.
 */
package com.prinono.ppt.View;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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

public class EditPersonalInfoActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.imv_circle_select_header)
    CircleImageView imv_circle_select_header;

    @BindView(R.id.edt_user_name)
    EditText edt_user_name;

    /**
     * Model that sends the update; it is created in setupData, so it is null before setupData has
     * run.
     */
    private IUserModel userModel;
    /**
     * Holds the "user_name" extra; setupData finishes the screen when it is empty or missing.
     */
    private String user_name;

    /**
     * Ties the picker opened from the header to the result handled in onActivityResult.
     */
    public final static int REQUEST_CODE = 123;
    /**
     * Set only by a successful single-image pick; while null, no new avatar is uploaded.
     */
    private File avasterFile;

    @Override
    public int getLayoutId() {
        // The layout is shared with CompleteUserInfoActivity, which is why the view ids and the
        // click handler match that screen.
        return R.layout.activity_complete_user_info;
    }

    @Override
    public void setupView() {
        ButterKnife.bind(this);
    }

    @Override
    public void setupData() {
        // The shared layout's title is replaced here so the screen reads as an edit form.
        tv_title.setText("修改个人信息");
        user_name = getIntent().getStringExtra("user_name");
        if (TextUtils.isEmpty(user_name)) {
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
                completeUserInfo();
                break;
            case R.id.imv_circle_select_header:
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
     * Validates the name and avatar, then sends the update; the two parameter maps differ only in
     * the "file" entry.
     */
    private void completeUserInfo() {
        if (TextUtils.isEmpty(edt_user_name.getText().toString())) {
            ToastUtils.showShortToast(this, getResources().getString(R.string.ppt_string_15));
            return;
        }
        // Without a new avatar the current one is kept; one must be picked only when none is known.
        if (avasterFile == null && TextUtils.isEmpty(getIntent().getStringExtra("user_avaster_url"))) {
            ToastUtils.showShortToast(this, getResources().getString(R.string.ppt_string_16));
            return;
        }
        Map<String, RequestBody> params_requestbody;
        // The builder's parameters are cleared before either branch adds its fields, so keys from
        // an earlier request are not carried over.
        RetrofitUploadFileParameterBuilder.newBuilder().cleanParams();
        if (avasterFile == null) {
            params_requestbody = RetrofitUploadFileParameterBuilder.newBuilder()
                    .addParameter("userName", edt_user_name.getText().toString())
                    .addParameter("task", "modifyUserInfo")
                    .addParameter("f", "android")
                    .addParameter("language", "zh_cn")
                    .addParameter("countryCode", PreferenceUtils.GetUserCountryCode())
                    .addParameter("version", DeviceUtils.getVersionName())
                    .addParameter("userId", PreferenceUtils.GetUserId())
                    .addParameter("token", PreferenceUtils.GetUserToken())
                    .addParameter("file", "").bulider();
        } else {
            params_requestbody = RetrofitUploadFileParameterBuilder.newBuilder()
                    .addParameter("userName", edt_user_name.getText().toString())
                    .addParameter("task", "modifyUserInfo")
                    .addParameter("f", "android")
                    .addParameter("language", "zh_cn")
                    .addParameter("countryCode", PreferenceUtils.GetUserCountryCode())
                    .addParameter("version", DeviceUtils.getVersionName())
                    .addParameter("userId", PreferenceUtils.GetUserId())
                    .addParameter("token", PreferenceUtils.GetUserToken())
                    .addParameter("file", avasterFile).bulider();
        }

        // The update goes through the same RegisterUser call as registration; the "task" parameter
        // is what makes it an edit.
        userModel.RegisterUser(params_requestbody)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        EditPersonalInfoActivity.this.showProgress();
                    }
                })
                .subscribe(new CommonSubscriber<SimpleUserInfoBean>() {
                    @Override
                    public void onSuccess(SimpleUserInfoBean response) {
                        EditPersonalInfoActivity.this.hideProgress();
                        // The token and user id stored in preferences are left unchanged after an
                        // edit.
                        App.GetInstance().finishActivity(EditPersonalInfoActivity.this);
                    }

                    @Override
                    public void onFailure(BaseBean response) {
                        EditPersonalInfoActivity.this.hideProgress();
                        ToastUtils.showShortToast(EditPersonalInfoActivity.this, response.getDesc());
                    }

                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to this screen's REQUEST_CODE that carries data is used.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            List<String> pathList = data.getStringArrayListExtra("select_result");
            // A list with other than exactly one path leaves avasterFile and the preview
            // unchanged.
            if (pathList != null && pathList.size() == 1) {
                avasterFile = new File(pathList.get(0));
                GlideUtils.getInstance().loadSimpleContextVitMap(EditPersonalInfoActivity.this, pathList.get(0), imv_circle_select_header);
            }
        }
    }

}
