/*
 * Builds the user and login requests. Each method puts a "task" entry plus its arguments into a
 * string map, or takes a caller-built RequestBody map. The map goes to the matching UserService
 * method from ServiceFactory's shared instance, and the result is composed with
 * TransformUtils.defaultSchedulers. Requesting a verification code and logging in with it are
 * separate calls. The login and registration calls both yield a SimpleUserInfoBean.
 */
package com.prinono.ppt.Model.Impl;

import com.prinono.ppt.Api.UserService;
import com.prinono.ppt.Model.Bean.BaseBean;
import com.prinono.ppt.Model.Bean.ExpertFieldBean;
import com.prinono.ppt.Model.Bean.PersonalInfoBean;
import com.prinono.ppt.Model.Bean.SimpleUserInfoBean;
import com.prinono.ppt.Model.IUserModel;
import com.prinono.ppt.Utils.MD5Utils;
import com.prinono.ppt.Utils.ServiceFactory;
import com.prinono.ppt.Utils.TransformUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Observable;

public class UserModelImpl implements IUserModel {
    @Override
    public Observable<BaseBean> GetVerificationCode(String mobile, String countryCode) {
        HashMap<String,String> params=new HashMap<>();
        params.put("mobile",mobile);
        params.put("countryCode",countryCode);
        // verify is the MD5 of a fixed prefix followed by the mobile number, so it differs per
        // number; countryCode is sent beside it but is not hashed.
        params.put("verify", MD5Utils.GetMD5Value("VERIFY_SALT_PLACEHOLDER"+mobile));
        params.put("type","mobileLogin");
        params.put("task","sendVerification");
        return ServiceFactory
                .GetInstance()
                .createService(UserService.class)
                .GetVerificationCode(params)
                .compose(TransformUtils.<BaseBean>defaultSchedulers());
    }

    @Override
    public Observable<SimpleUserInfoBean> LoginByCode(String mobile, String verificationCode) {
        HashMap<String,String> params=new HashMap<>();
        params.put("task","loginByCode");
        params.put("mobile",mobile);
        // The typed code goes under key code, paired with the mobile number under mobile.
        params.put("code",verificationCode);
        return ServiceFactory
                .GetInstance()
                .createService(UserService.class)
                .LoginByCode(params)
                .compose(TransformUtils.<SimpleUserInfoBean>defaultSchedulers());
    }

    @Override
    public Observable<SimpleUserInfoBean> RegisterUser(Map<String, RequestBody> params) {
        return ServiceFactory
                .GetInstance()
                .createService(UserService.class)
                .RegisterUser(params)
                .compose(TransformUtils.<SimpleUserInfoBean>defaultSchedulers());
    }

    @Override
    public Observable<ExpertFieldBean> requestIndustry() {
        // The task is the only entry; the list request takes no arguments.
        HashMap<String,String> params=new HashMap<>();
        params.put("task","queryIndustryList");
        return ServiceFactory
                .GetInstance()
                .createService(UserService.class)
                .requestIndustry(params)
                .compose(TransformUtils.<ExpertFieldBean>defaultSchedulers());
    }

    @Override
    public Observable<PersonalInfoBean> RequestUserInfo() {
        // Only the task is sent; no entry here names which user to return.
        HashMap<String,String> params=new HashMap<>();
        params.put("task","queryUserInfo");
        return ServiceFactory
                .GetInstance()
                .createService(UserService.class)
                .RequestUserInfo(params)
                .compose(TransformUtils.<PersonalInfoBean>defaultSchedulers());
    }

    @Override
    public Observable<BaseBean> EditUserInfo(Map<String, RequestBody> params) {
        return ServiceFactory
                .GetInstance()
                .createService(UserService.class)
                .EditUserInfo(params)
                .compose(TransformUtils.<BaseBean>defaultSchedulers());
    }
}
