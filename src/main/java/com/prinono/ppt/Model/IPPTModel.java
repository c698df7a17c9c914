/*
 * Declares the PPT operations in terms of plain arguments; each method has a PPTService call of
 * the same name and reply type. Three of them take a ready map instead, and PublishPPTWithPic's
 * multipart parts must already hold the common fields.
 */
package com.prinono.ppt.Model;

import com.prinono.ppt.Model.Bean.BaseBean;
import com.prinono.ppt.Model.Bean.PPTBean;
import com.prinono.ppt.Model.Bean.PPTDetailBean;
import com.prinono.ppt.Model.Bean.PPTResponseBean;
import com.prinono.ppt.Model.Bean.ScorePPT;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;
import rx.Observable;

public interface IPPTModel {
    /**
     * keyWord filters the list and pageNum picks the page wanted.
     */
    Observable<PPTBean> RequestPPTStream(String keyWord, int pageNum);

    Observable<PPTBean> RequestMyPublishStorePPTStream(int pageNum, boolean isMyPublish);

    Observable<ScorePPT> LikePPTPoint(int point, String ppid);

    Observable<PPTDetailBean> QueryPPTDetail(String pptId);

    Observable<BaseBean> FavPPT(String pptId, boolean isFav);

    Observable<BaseBean> ReportPPT(String pptId);

    Observable<BaseBean> SubscribePPT(String toUserId);

    Observable<BaseBean> DeletePPT(String pptId);

    Observable<BaseBean> PublishPPTUrl(String pptUrl);

    Observable<BaseBean> CommonRequest(HashMap<String, String> params);

    Observable<PPTResponseBean> RequestImageId(HashMap<String, String> params);

    Observable<BaseBean> PublishPPTWithPic(Map<String, RequestBody> params);
}
