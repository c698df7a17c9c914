/*
 * Completes publishing a PPT. The user picks an industry from a list fetched through the user
 * model, then the next-step button publishes either a PPT URL in one request or a set of photos
 * one at a time. In photo mode it first asks the server for a pptId, then compresses and uploads
 * the first remaining path, removes that path on success, and calls itself again until the list is
 * empty. Intent extras read in setupView choose the mode and supply the title, keywords, shares
 * and URL or photo paths. On completion it closes itself and the earlier publishing screens
 * through the App singleton.
 */
package com.prinono.ppt.View;

import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.actionsheet.ActionSheet;
import com.prinono.ppt.App.App;
import com.prinono.ppt.Base.BaseActivity;
import com.prinono.ppt.Model.Bean.BaseBean;
import com.prinono.ppt.Model.Bean.ExpertFieldBean;
import com.prinono.ppt.Model.Bean.ExpertFieldEntity;
import com.prinono.ppt.Model.Bean.PPTResponseBean;
import com.prinono.ppt.Model.IPPTModel;
import com.prinono.ppt.Model.IUserModel;
import com.prinono.ppt.Model.Impl.PPTModelImpl;
import com.prinono.ppt.Model.Impl.UserModelImpl;
import com.prinono.ppt.R;
import com.prinono.ppt.Utils.CommonSubscriber;
import com.prinono.ppt.Utils.DeviceUtils;
import com.prinono.ppt.Utils.PreferenceUtils;
import com.prinono.ppt.Utils.RetrofitUploadFileParameterBuilder;
import com.prinono.ppt.Utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import rx.functions.Action0;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class SelectPPTIndustry extends BaseActivity {

    @BindView(R.id.layout_back)
    LinearLayout back_layout;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.layout_industry)
    RelativeLayout layout_industry;
    @BindView(R.id.tv_industry)
    TextView tv_industry;

    private IUserModel model;
    private IPPTModel pptModel;
    /**
     * Whole industry response. It is null until requestIndustry succeeds, which keeps
     * selectIndustry from opening the chooser.
     */
    private ExpertFieldBean industry;
    /**
     * Industry id sent with the publish request. It holds the long default 0 until the list loads
     * or the user picks an entry.
     */
    private long industryId;

    private String pptTitle;
    private String pptKeyWord;
    private String pptUrl;
    private boolean isSelectPhoto;
    private String[]photos;
    /**
     * Working queue of photo paths. The upload loop always takes index 0 and removes it only after
     * that upload succeeds.
     */
    private List<String> paths=new ArrayList<>();
    /**
     * Server-assigned id for an image PPT. It stays empty until the getImgPPTId call returns;
     * after that, requestPPTID goes straight to uploading.
     */
    private String pptId;
    private String shares="";
    @Override
    public int getLayoutId() {
        return R.layout.activity_select_industry_ppt;
    }

    @Override
    public void setupView() {
        ButterKnife.bind(this);
        tv_title.setText(getResources().getString(R.string.ppt_string_53));
        model=new UserModelImpl();
        pptModel=new PPTModelImpl();
        // The industry list loads asynchronously. Until it arrives, industryId stays 0 and tapping
        // the industry row does nothing.
        requestIndustry();
        // Photo mode is the default when the isSelectPhoto extra is absent.
        isSelectPhoto=getIntent().getBooleanExtra("isSelectPhoto",true);
        shares=getIntent().getStringExtra("shares");
        // A missing or empty shares extra becomes "", so the shares value sent later is never
        // null.
        if (TextUtils.isEmpty(shares)){
            shares="";
        }
        if (!isSelectPhoto){
            pptTitle=getIntent().getStringExtra("pptTitle");
            pptKeyWord=getIntent().getStringExtra("pptKeyWord");
            pptUrl=getIntent().getStringExtra("pptUrl");
        }else {
            pptTitle=getIntent().getStringExtra("pptTitle");
            pptKeyWord=getIntent().getStringExtra("pptKeyWord");
            photos=getIntent().getStringArrayExtra("photos");
            // The photos extra is required in this mode, because a null array makes
            // Collections.addAll throw.
            Collections.addAll(paths,photos);
        }

    }

    @Override
    public void setupData() {

    }

    /**
     * Loads the industry list and preselects its first entry. A response with a nonzero code is
     * handled like a failure, and only its desc is shown.
     */
    private void requestIndustry(){
        model.requestIndustry().doOnSubscribe(new Action0() {
            @Override
            public void call() {
                showProgress();
            }
        }).subscribe(new CommonSubscriber<ExpertFieldBean>() {
            @Override
            public void onSuccess(ExpertFieldBean response) {
                hideProgress();
                industry=response;
                if (industry.getCode()==0){
                    // With code 0 the first industry becomes the default, which expects at least
                    // one entry because get(0) on an empty list throws.
                    tv_industry.setText(industry.getIndustryList().get(0).getIndustryName());
                    industryId=industry.getIndustryList().get(0).getIndustryId();
                }else {
                    ToastUtils.showShortToast(SelectPPTIndustry.this,response.getDesc());
                }

            }

            @Override
            public void onFailure(BaseBean response) {
                hideProgress();
                ToastUtils.showShortToast(SelectPPTIndustry.this,response.getDesc());
            }
        });
    }

    /**
     * Dispatches clicks from the three bound views: next step publishes, the industry row opens
     * the chooser, and back closes this screen.
     */
    @OnClick({R.id.tv_next_step, R.id.layout_industry, R.id.layout_back})
      void doClicks(View view) {
        switch (view.getId()) {
            case R.id.tv_next_step:
                publishPPT();
                break;
            case R.id.layout_industry:
                selectIndustry();
                break;
            case R.id.layout_back:
                App.GetInstance().finishActivity(SelectPPTIndustry.this);
                break;
        }
    }

    /**
     * Builds the sheet titles in list order, so the which index from the callback maps straight
     * back to the same list entry. For example, tapping the third title gives which=2 and the
     * third entry's id. Nothing opens while the list is unloaded or empty.
     */
    private void selectIndustry(){
        if (industry!=null&&industry.getIndustryList().size()>0){
            String []mOtherButtonTitles=new String[industry.getIndustryList().size()];
            int index=0;
            for (ExpertFieldEntity entity:industry.getIndustryList()){
                mOtherButtonTitles[index]=entity.getIndustryName();
                index++;
            }

            ActionSheet.createBuilder(this, getSupportFragmentManager())
                    .setCancelButtonTitle(getResources().getString(R.string.ppt_string_40))
                    .setOtherButtonTitles(mOtherButtonTitles)
                    .setCancelableOnTouchOutside(true)
                    .setListener(new ActionSheet.ActionSheetListener() {
                        @Override
                        public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                        }

                        @Override
                        public void onOtherButtonClick(ActionSheet actionSheet, int which) {
                            // Both the id and the displayed name come from the same index, so they
                            // always stay in step.
                            industryId=industry.getIndustryList().get(which).getIndustryId();
                            tv_industry.setText(industry.getIndustryList().get(which).getIndustryName());
                        }
                    }).show();
        }
    }
    /**
     * URL mode sends one postPPTUrl request with every field as a string. Photo mode hands off to
     * requestPPTID.
     */
    private void publishPPT(){
        if (!isSelectPhoto){
            HashMap<String,String>params=new HashMap<>();
            params.put("task","postPPTUrl");
            params.put("pptTitle",pptTitle);
            params.put("pptKeyword",pptKeyWord);
            params.put("pptUrl",pptUrl);
            params.put("shares",shares);
            // The id is sent as text through concatenation (12 becomes "12"), and 0 is sent if no
            // industry was ever set.
            params.put("industryId",""+industryId);
            pptModel.CommonRequest(params).doOnSubscribe(new Action0() {
                @Override
                public void call() {
                    showProgress();
                }
            }).subscribe(new CommonSubscriber<BaseBean>() {
                @Override
                public void onSuccess(BaseBean response) {
                    hideProgress();
                    // On success both the title/keyword screen and this screen are closed.
                    App.GetInstance().finishClassActivity(PPTTitleKeywordActivity.class);
                    App.GetInstance().finishActivity(SelectPPTIndustry.this);
                }

                @Override
                public void onFailure(BaseBean response) {
                    hideProgress();
                    ToastUtils.showShortToast(SelectPPTIndustry.this,response.getDesc());
                }
            });


        }else {
            requestPPTID();
        }
    }

    /**
     * Returns the compression output directory under external storage and tries to create it
     * first. The mkdirs result is ignored, so the path string, which ends with a slash, is
     * returned whether or not the directory was just made.
     */
    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/PPTWorld/image/";
        File file = new File(path);
        if (file.mkdirs()) {
        }
        return path;
    }

    /**
     * Runs in two phases and calls itself. Without a pptId it requests one and calls itself again.
     * With a pptId it compresses and uploads paths.get(0), and each successful upload calls it
     * again until paths is empty. Uploads therefore run strictly one after another, in the order
     * of the photos extra, all under one pptId.
     */
    private void requestPPTID(){
        if (TextUtils.isEmpty(pptId)){
            HashMap<String,String>params=new HashMap<>();
            params.put("pptTitle",pptTitle);
            params.put("pptKeyword",pptKeyWord);
            params.put("industryId",""+industryId);
            params.put("shares",shares);
            params.put("task","getImgPPTId");
            // No progress indicator is shown for this call. On failure pptId stays empty, so the
            // next tap on next step starts again by requesting an id.
            pptModel.RequestImageId(params).subscribe(new CommonSubscriber<PPTResponseBean>() {
                @Override
                public void onSuccess(PPTResponseBean response) {
                    pptId=""+response.getPptId();
                    requestPPTID();
                }

                @Override
                public void onFailure(BaseBean response) {
                    ToastUtils.showShortToast(SelectPPTIndustry.this,response.getDesc());
                }
            });
        }else {
            // Always takes the head of the queue, because the upload success handler below removes
            // it. An empty queue makes get(0) throw.
            File upload_file = new File(paths.get(0));
            Luban.with(this)
                    .load(upload_file)                     //传人要压缩的图片
                    .ignoreBy(100)                                  //忽略不压缩图片的大小
                    .setTargetDir(getPath())                        //设置压缩后文件存储位置
                    .setCompressListener(new OnCompressListener() { //设置回调
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            String isLast;
                            // isLast is y only when this file is the only path left. With three
                            // photos, for example, the uploads send n, n, y.
                            if (paths.size() == 1) {
                                isLast = "y";
                            } else {
                                isLast = "n";
                            }
                            RetrofitUploadFileParameterBuilder.newBuilder().cleanParams();
                            // The multipart body sends the compressed file, not the original, and
                            // pptId ties every image to the same PPT.
                            Map<String, RequestBody> params_requestbody = RetrofitUploadFileParameterBuilder.newBuilder()
                                    .addParameter("pptId", pptId)
                                    .addParameter("file", file)
                                    .addParameter("isLast", isLast)
                                    .addParameter("task", "postPPTImg")
                                    .addParameter("f", "android")
                                    .addParameter("language", "zh_cn")
                                    .addParameter("countryCode", "+86")
                                    .addParameter("version", DeviceUtils.getVersionName())
                                    .addParameter("userId", PreferenceUtils.GetUserId())
                                    .addParameter("token", PreferenceUtils.GetUserToken())
                                    .addParameter("phoneId", DeviceUtils.GetDevcieId())
                                    .addParameter("appVersion", DeviceUtils.getVersionName())
                                    .bulider();
                            pptModel.PublishPPTWithPic(params_requestbody).doOnSubscribe(new Action0() {
                                @Override
                                public void call() {
                                    showProgress();
                                }
                            }).subscribe(new CommonSubscriber<BaseBean>(){
                                @Override
                                public void onSuccess(BaseBean response) {
                                    // The path is removed only after success, so a failed upload
                                    // leaves the same photo at the head and keeps pptId. Tapping
                                    // next step again retries that photo.
                                    paths.remove(0);
                                    // More photos remain, so the next one goes through the same
                                    // compress-and-upload cycle. The progress indicator is hidden
                                    // only after the last one.
                                    if (paths.size()>0){
                                        requestPPTID();
                                    }else {
                                        hideProgress();
                                        // After the last image, the title/keyword screen, this
                                        // screen and the photo picker are all closed.
                                        App.GetInstance().finishClassActivity(PPTTitleKeywordActivity.class);
                                        App.GetInstance().finishActivity(SelectPPTIndustry.this);
                                        App.GetInstance().finishClassActivity(SelectPhotoActivity.class);
                                    }
                                }

                                @Override
                                public void onFailure(BaseBean response) {
                                    hideProgress();
                                    ToastUtils.showShortToast(SelectPPTIndustry.this,response.getDesc());
                                }
                            });

                        }

                        @Override
                        public void onError(Throwable e) {
                            hideProgress();
                            ToastUtils.showShortToast(SelectPPTIndustry.this, getResources().getString(R.string.ppt_string_54));
                        }
                    }).launch();    //启动压缩
        }
    }
}
