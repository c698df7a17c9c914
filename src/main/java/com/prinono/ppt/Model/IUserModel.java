/*
 * Declares the sign-in and profile operations with plain arguments, each matching a UserService
 * call of the same name and reply type; the two multipart ones take parts built beforehand, for
 * instance with RetrofitUploadFileParameterBuilder.
 */
package com.prinono.ppt.Model;

import com.prinono.ppt.Model.Bean.BaseBean;
import com.prinono.ppt.Model.Bean.ExpertFieldBean;
import com.prinono.ppt.Model.Bean.PersonalInfoBean;
import com.prinono.ppt.Model.Bean.SimpleUserInfoBean;

import java.util.Map;

import okhttp3.RequestBody;
import rx.Observable;

public interface IUserModel {
    Observable<BaseBean> GetVerificationCode(String mobile, String countryCode);

    Observable<SimpleUserInfoBean> LoginByCode(String mobile, String verificationCode);

    Observable<SimpleUserInfoBean> RegisterUser(Map<String, RequestBody> params);

    Observable<ExpertFieldBean> requestIndustry();

    Observable<PersonalInfoBean> RequestUserInfo();

    Observable<BaseBean> EditUserInfo(Map<String, RequestBody> params);
}
