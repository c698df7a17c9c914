/*
 * Declares the Retrofit calls for PPTs: each method posts to the same relative path "api" under
 * the base URL, and Gson turns the JSON reply into the named bean, which arrives through an rx
 * Observable. The form methods send a string map that ServiceFactory's interceptor extends with
 * the common fields; PublishPPTWithPic sends multipart parts, which that interceptor passes on
 * unchanged.
 */
package com.prinono.ppt.Api;

import com.prinono.ppt.Model.Bean.BaseBean;
import com.prinono.ppt.Model.Bean.PPTBean;
import com.prinono.ppt.Model.Bean.PPTDetailBean;
import com.prinono.ppt.Model.Bean.PPTResponseBean;
import com.prinono.ppt.Model.Bean.ScorePPT;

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
public interface PPTService {
    /**
     * The matching PPTs come back in PPTBean's dataList.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<PPTBean> RequestPPTStream(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api")
    Observable<PPTBean> RequestMyPublishStorePPTStream(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api")
    Observable<ScorePPT> LikePPTPoint(@FieldMap Map<String, String> params);

    /**
     * PPTDetailBean is a PPTBean, so the one PPT also arrives in dataList.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<PPTDetailBean> QueryPPTDetail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api")
    Observable<BaseBean> FavPPT(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api")
    Observable<BaseBean> ReportPPT(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api")
    Observable<BaseBean> SubscribePPT(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api")
    Observable<BaseBean> DeletePPT(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api")
    Observable<BaseBean> PublishPPTUrl(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api")
    Observable<BaseBean> CommonRequest(@FieldMap Map<String, String> params);

    /**
     * Besides code and desc, the reply carries only a pptId.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<PPTResponseBean> RequestImageId(@FieldMap Map<String, String> params);

    /**
     * Multipart, so no common fields are added on the way; the caller must put them among the
     * parts itself.
     */
    @Multipart
    @POST("api")
    Observable<BaseBean> PublishPPTWithPic(@PartMap Map<String, RequestBody> params);
}
