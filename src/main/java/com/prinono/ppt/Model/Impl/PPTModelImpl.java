/*
 * Builds the request side of the slide-deck calls. Most methods fill a new string map whose "task"
 * entry names the server action and add that action's arguments. Each then gets a PPTService from
 * ServiceFactory's shared instance and passes the map to the matching service method. Every
 * returned Observable is composed with TransformUtils.defaultSchedulers, so all callers get the
 * same scheduler setup. No state is kept between calls, and the last three methods forward a map
 * the caller built instead of building one.
 */
package com.prinono.ppt.Model.Impl;

import com.prinono.ppt.Api.PPTService;
import com.prinono.ppt.Model.Bean.BaseBean;
import com.prinono.ppt.Model.Bean.PPTBean;
import com.prinono.ppt.Model.Bean.PPTDetailBean;
import com.prinono.ppt.Model.Bean.PPTResponseBean;
import com.prinono.ppt.Model.Bean.ScorePPT;
import com.prinono.ppt.Model.IPPTModel;
import com.prinono.ppt.Utils.ServiceFactory;
import com.prinono.ppt.Utils.TransformUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * Implements IPPTModel by turning each model call into exactly one PPTService call; it holds no
 * fields, so calls share nothing.
 */
public class PPTModelImpl implements IPPTModel {
    @Override
    public Observable<PPTBean> RequestPPTStream(String keyWord, int pageNum) {
        // The "task" value picks the server action, and keyWord is stored as given, so a null
        // keyword becomes a null map value.
        HashMap<String,String> params=new HashMap<>();//参数map
        params.put("task","querPPTList");
        params.put("keyWord",keyWord);
        // Page numbers go out as decimal text, e.g. pageNum 3 becomes "3".
        params.put("pageNum",pageNum+"");
        return ServiceFactory.GetInstance()
                .createService(PPTService.class)
                .RequestPPTStream(params)
                .compose(TransformUtils.<PPTBean>defaultSchedulers());
    }

    @Override
    public Observable<PPTBean> RequestMyPublishStorePPTStream(int pageNum, boolean isMyPublish) {
        HashMap<String,String> params=new HashMap<>();//参数map
        // The flag only changes the task: true sends querMyPPTList, false sends querFavPPTList,
        // and the rest of the request is the same.
        if(isMyPublish){
            params.put("task","querMyPPTList");
        }else{
            params.put("task","querFavPPTList");
        }
        params.put("pageNum",pageNum+"");
        return ServiceFactory.GetInstance()
                .createService(PPTService.class)
                .RequestMyPublishStorePPTStream(params)
                .compose(TransformUtils.<PPTBean>defaultSchedulers());
    }

    @Override
    public Observable<ScorePPT> LikePPTPoint(int point, String ppid) {
        HashMap<String,String> params=new HashMap<>();//参数map
        params.put("task","likePPT");
        // The score is sent as text under key point, e.g. 5 becomes "5", together with the deck id
        // under pptId.
        params.put("point",point+"");
        params.put("pptId",ppid);
        return ServiceFactory.GetInstance()
                .createService(PPTService.class)
                .LikePPTPoint(params)
                .compose(TransformUtils.<ScorePPT>defaultSchedulers());
    }

    @Override
    public Observable<PPTDetailBean> QueryPPTDetail(String pptId) {
        HashMap<String,String> params=new HashMap<>();//参数map
        params.put("task","queryPPTDetail");
        params.put("pptId",pptId);
        return ServiceFactory.GetInstance()
                .createService(PPTService.class)
                .QueryPPTDetail(params)
                .compose(TransformUtils.<PPTDetailBean>defaultSchedulers());
    }

    @Override
    public Observable<BaseBean> FavPPT(String pptId, boolean isFav) {
        HashMap<String,String> params=new HashMap<>();//参数map
        // One method covers both directions: the flag picks favPPT or disFavPPT, and the pptId
        // entry is the same either way.
        if(isFav){
            params.put("task","favPPT");
        }else{
            params.put("task","disFavPPT");
        }
        params.put("pptId",pptId);
        return ServiceFactory.GetInstance()
                .createService(PPTService.class)
                .FavPPT(params)
                .compose(TransformUtils.<BaseBean>defaultSchedulers());
    }

    @Override
    public Observable<BaseBean> ReportPPT(String pptId) {
        HashMap<String,String> params=new HashMap<>();//参数map
        params.put("task","jubaoPPT");
        params.put("pptId",pptId);
        return ServiceFactory.GetInstance()
                .createService(PPTService.class)
                .ReportPPT(params)
                .compose(TransformUtils.<BaseBean>defaultSchedulers());
    }

    @Override
    public Observable<BaseBean> SubscribePPT(String toUserId) {
        HashMap<String,String> params=new HashMap<>();//参数map
        params.put("task","subscribePPTUser");
        // Keyed by a user id under toUserId rather than by a pptId like the other deck actions.
        params.put("toUserId",toUserId);
        return ServiceFactory.GetInstance()
                .createService(PPTService.class)
                .SubscribePPT(params)
                .compose(TransformUtils.<BaseBean>defaultSchedulers());
    }

    @Override
    public Observable<BaseBean> DeletePPT(String pptId) {
        HashMap<String,String> params=new HashMap<>();//参数map
        params.put("task","deletePPT");
        params.put("pptId",pptId);
        return ServiceFactory.GetInstance()
                .createService(PPTService.class)
                .DeletePPT(params)
                .compose(TransformUtils.<BaseBean>defaultSchedulers());
    }

    @Override
    public Observable<BaseBean> PublishPPTUrl(String pptUrl) {
        HashMap<String,String> params=new HashMap<>();//参数map
        params.put("task","postPPTUrl");
        // The url is sent as a plain string field, unlike PublishPPTWithPic, which takes
        // RequestBody values.
        params.put("pptUrl",pptUrl);
        return ServiceFactory.GetInstance()
                .createService(PPTService.class)
                .PublishPPTUrl(params)
                .compose(TransformUtils.<BaseBean>defaultSchedulers());
    }

    @Override
    public Observable<BaseBean> CommonRequest(HashMap<String, String> params) {
        // Sends the caller's map as it is, adding no entries, so any task entry has to come from
        // the caller.
        return ServiceFactory.GetInstance()
                .createService(PPTService.class)
                .CommonRequest(params)
                .compose(TransformUtils.<BaseBean>defaultSchedulers());
    }

    @Override
    public Observable<PPTResponseBean> RequestImageId(HashMap<String, String> params) {
        // Same pass-through as CommonRequest, but the response is typed as PPTResponseBean.
        return ServiceFactory.GetInstance()
                .createService(PPTService.class)
                .RequestImageId(params)
                .compose(TransformUtils.<PPTResponseBean>defaultSchedulers());
    }

    @Override
    public Observable<BaseBean> PublishPPTWithPic(Map<String, RequestBody> params) {

        // Takes okhttp RequestBody values instead of strings and forwards the map unchanged, with
        // no task added here.
        return ServiceFactory.GetInstance()
                .createService(PPTService.class)
                .PublishPPTWithPic(params)
                .compose(TransformUtils.<BaseBean>defaultSchedulers());

    }


}
