/*
 * Declares the Retrofit calls for sign-in and the user's profile, posting to the same "api" path
 * as PPTService and returning Gson-built beans through rx Observables. The form calls get the
 * common fields from ServiceFactory's interceptor; the multipart ones must carry them in their
 * parts.
 */
package com.prinono.ppt.Api;

import com.prinono.ppt.Model.Bean.BaseBean;
import com.prinono.ppt.Model.Bean.ExpertFieldBean;
import com.prinono.ppt.Model.Bean.PersonalInfoBean;
import com.prinono.ppt.Model.Bean.SimpleUserInfoBean;

import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import rx.Observable;

/**
 * Every call posts to the one server endpoint; the "task" field picks the action.
 */
public interface UserService {
    @FormUrlEncoded
    @POST("api")
    Observable<BaseBean> GetVerificationCode(@FieldMap Map<String, String> params);

    /**
     * The reply gives userId, and its desc holds the token, as SimpleUserInfoBean notes.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<SimpleUserInfoBean> LoginByCode(@FieldMap Map<String, String> params);

    @Multipart
    @POST("api")
    Observable<SimpleUserInfoBean> RegisterUser(@PartMap Map<String, RequestBody> params);

    @FormUrlEncoded
    @POST("api")
    Observable<ExpertFieldBean> requestIndustry(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api")
    Observable<PersonalInfoBean> RequestUserInfo(@FieldMap Map<String, String> params);

    @Multipart
    @POST("api")
    Observable<BaseBean> EditUserInfo(@PartMap Map<String, RequestBody> params);
}
