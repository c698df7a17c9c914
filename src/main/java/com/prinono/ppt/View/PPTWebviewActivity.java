/*
 * Shows one PPT in a scrolling web view, with its title, author avatar, publish time and a
 * five-star rating row, and a bottom sheet for sharing to WeChat, favouriting, reporting,
 * subscribing to the author or deleting. Each onResume fetches the detail by the pptId extra. The
 * result is stored in entity, the shared state that the rating and sheet actions read. After a
 * rating, favourite or subscription succeeds, entity is patched locally and initViews runs again,
 * redrawing the stars and rebuilding the sheet without a refetch. Tapping a star or the sheet
 * button without a stored token opens LoginActivity instead.
 */
package com.prinono.ppt.View;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.prinono.ppt.App.App;
import com.prinono.ppt.Base.BaseActivity;
import com.prinono.ppt.Consts.Constants;
import com.prinono.ppt.Model.Bean.BaseBean;
import com.prinono.ppt.Model.Bean.PPTDetailBean;
import com.prinono.ppt.Model.Bean.PPTEntity;
import com.prinono.ppt.Model.Bean.ScorePPT;
import com.prinono.ppt.Model.IPPTModel;
import com.prinono.ppt.Model.Impl.PPTModelImpl;
import com.prinono.ppt.R;
import com.prinono.ppt.Utils.CommonSubscriber;
import com.prinono.ppt.Utils.DisplayUtil;
import com.prinono.ppt.Utils.FileUtils;
import com.prinono.ppt.Utils.GlideUtils;
import com.prinono.ppt.Utils.PreferenceUtils;
import com.prinono.ppt.Utils.TimeUtils;
import com.prinono.ppt.Utils.ToastUtils;
import com.prinono.ppt.Widget.ScrollWebview;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.hdodenhof.circleimageview.CircleImageView;

import rx.functions.Action0;

public class PPTWebviewActivity extends BaseActivity {

    @BindView(R.id.scrollWebview)
    ScrollWebview scrollWebview;

    /**
     * Read once from the intent in setupView, and sent with every detail request.
     */
    private String pptId;
    /**
     * Null until the first detail request succeeds. Each reload replaces it, and the action
     * callbacks change it in place.
     */
    private PPTEntity entity;
    private IPPTModel pptModel;

    @BindView(R.id.right_layout)
    LinearLayout right_layout;

    /**
     * PPT 分享相关
     */
    private Dialog shareDialog;
    /**
     * Content of the share sheet. initDialoigViews inflates a new one on each call and
     * initShareDialog wraps it in a new Dialog.
     */
    private View bottom_view;

    private LinearLayout layout_share_to_circle;
    private LinearLayout layout_share_to_friend;
    private LinearLayout layout_store;
    private LinearLayout layout_report;
    private LinearLayout layout_subscribe;
    private LinearLayout layout_delete;

    private TextView tv_cancel;
    private CircleImageView ppt_share_store_imv;
    private CircleImageView ppt_share_subscribe_imv;

    /**
     * 评分相关
     */
    @BindView(R.id.imv_1star)
    ImageView imv_1star;
    @BindView(R.id.imv_2star)
    ImageView imv_2star;
    @BindView(R.id.imv_3star)
    ImageView imv_3star;
    @BindView(R.id.imv_4star)
    ImageView imv_4star;
    @BindView(R.id.imv_5star)
    ImageView imv_5star;

    /**
     * 评分监听
     */
    private View.OnClickListener listener;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.imv_header)
    CircleImageView imv_header;
    @BindView(R.id.tv_ppt_name)
    TextView tv_ppt_name;
    @BindView(R.id.tv_ppt_author)
    TextView tv_ppt_author;
    @BindView(R.id.tv_publish_time)
    TextView tv_publish_time;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ppt_webview;
    }

    @Override
    public void setupView() {
        ButterKnife.bind(this);

        // 获取pptId
        pptId = getIntent().getStringExtra("pptId");
        // An empty id asks App to close this screen, but the rest of setupView still runs.
        if (TextUtils.isEmpty(pptId))
            App.GetInstance().finishActivity(this);

        // One listener serves all five stars, and the switch maps a star's id to its score, so
        // tapping the third star sends 3. Once entity says the PPT is already liked, a tap sends
        // nothing.
        listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(PreferenceUtils.GetUserToken())) {
                    Intent intent = new Intent(PPTWebviewActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    switch (v.getId()) {
                        case R.id.imv_1star:
                            if (!entity.isLiked())
                                scorePPT(1);
                            break;
                        case R.id.imv_2star:
                            if (!entity.isLiked())
                                scorePPT(2);
                            break;
                        case R.id.imv_3star:
                            if (!entity.isLiked())
                                scorePPT(3);
                            break;
                        case R.id.imv_4star:
                            if (!entity.isLiked())
                                scorePPT(4);
                            break;
                        case R.id.imv_5star:
                            if (!entity.isLiked())
                                scorePPT(5);
                            break;
                    }
                }
            }
        };

        right_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(PreferenceUtils.GetUserToken())) {
                    Intent intent = new Intent(PPTWebviewActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else if (shareDialog != null) {
                    shareDialog.show();
                }
            }
        });

        pptModel = new PPTModelImpl();
    }

    /**
     * Builds the sheet's content from entity's current flags. The store and subscribe icons show
     * the filled state when entity is already faved or subscribed. When the stored user id equals
     * the author id, the user sees delete instead of report and subscribe.
     */
    private void initDialoigViews() {
        bottom_view = View.inflate(this, R.layout.dailog_ppt_share, null);
        layout_share_to_circle = bottom_view.findViewById(R.id.layout_share_to_circle);
        layout_share_to_friend = bottom_view.findViewById(R.id.layout_share_to_friend);
        layout_store = bottom_view.findViewById(R.id.layout_store);
        layout_report = bottom_view.findViewById(R.id.layout_report);
        layout_subscribe = bottom_view.findViewById(R.id.layout_subscribe);
        layout_delete = bottom_view.findViewById(R.id.layout_delete);
        ppt_share_store_imv = bottom_view.findViewById(R.id.ppt_share_store_imv);
        ppt_share_subscribe_imv = bottom_view.findViewById(R.id.ppt_share_subscribe_imv);
        tv_cancel = bottom_view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareDialog.dismiss();
            }
        });
        layout_share_to_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareToWechat(true);
                shareDialog.dismiss();
            }
        });
        layout_share_to_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareToWechat(false);
                shareDialog.dismiss();
            }
        });

        layout_store.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareDialog.dismiss();
                // Toggles the favourite: a faved PPT is unfavourited, otherwise it is favourited.
                if (entity.isFaved())
                    starPPT(false);
                else
                    starPPT(true);
            }
        });
        layout_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareDialog.dismiss();
                reportPPT(entity.getPptId() + "");
            }
        });
        layout_subscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the user is already subscribed, the tap is ignored and the sheet stays
                // open.
                if (!entity.isSubscribed()) {
                    shareDialog.dismiss();
                    subscribePPT();
                }
            }
        });

        layout_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletion asks for confirmation first. Only the positive button closes the sheet
                // and sends the delete.
                new MaterialDialog.Builder(PPTWebviewActivity.this)
                        .content(getResources().getString(R.string.ppt_string_37))
                        .positiveText(getResources().getString(R.string.ppt_string_39))
                        .negativeText(getResources().getString(R.string.ppt_string_40))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                shareDialog.dismiss();
                                doDeletePPT(entity.getPptId() + "");
                            }
                        })
                        .show();
            }
        });

        if (entity.isFaved())
            ppt_share_store_imv.setImageResource(R.mipmap.ppt_stored);
        else
            ppt_share_store_imv.setImageResource(R.mipmap.ppt_share_like);

        if (entity.isSubscribed())
            ppt_share_subscribe_imv.setImageResource(R.mipmap.subscribed);
        else
            ppt_share_subscribe_imv.setImageResource(R.mipmap.ppt_share_susbcribe);

        // Without a stored user id none of these visibilities are set, so the layout's own
        // defaults remain.
        if (!TextUtils.isEmpty(PreferenceUtils.GetUserId())) {
            if (entity.getFromUserId().equals(PreferenceUtils.GetUserId())) {
                layout_report.setVisibility(View.GONE);
                layout_subscribe.setVisibility(View.GONE);
                layout_delete.setVisibility(View.VISIBLE);
            } else {
                layout_report.setVisibility(View.VISIBLE);
                layout_subscribe.setVisibility(View.VISIBLE);
                layout_delete.setVisibility(View.GONE);

                if (TextUtils.isEmpty(entity.getFromUserId()))
                    layout_subscribe.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sends the PPT's URL as a web-page message through the WeChat open SDK. isTimeLine selects
     * the timeline scene, and false selects a chat session.
     */
    private void shareToWechat(boolean isTimeLine) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = entity.getPptUrl();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = entity.getPptTitle();
        msg.description = getResources().getString(R.string.ppt_string_36);
        Bitmap bmp = BitmapFactory.decodeResource(App.GetInstance().getResources(), R.mipmap.app_icon);
        // The thumbnail is the app icon scaled to 150 by 150 pixels. The full-size bitmap is
        // recycled right away because only the thumbnail is sent.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
        bmp.recycle();
        msg.thumbData = FileUtils.bmpToByteArray(thumbBmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "share_ppt";
        req.message = msg;
        if (isTimeLine)
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        else
            req.scene = SendMessageToWX.Req.WXSceneSession;
        IWXAPI api = WXAPIFactory.createWXAPI(App.GetInstance(), Constants.WEIXIN_APPID);
        api.sendReq(req);
    }

    private void initShareDialog() {
        // A sheet still open from before the reload is closed, and the new one shown in its place.
        boolean showing = shareDialog != null && shareDialog.isShowing();
        if (showing)
            shareDialog.dismiss();
        // Each call builds a new Dialog around the freshly inflated bottom_view. The window is
        // pinned to the bottom, its decor padding is removed and its width is set to the display
        // width, so the sheet spans the screen.
        shareDialog = new Dialog(this, R.style.Theme_Light_Dialog);
        Window window = shareDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DisplayUtil.GetDisplayWidth();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // Not cancelable, so neither the back key nor an outside tap closes it. Only cancel or one
        // of the actions dismisses it.
        shareDialog.setCancelable(false);
        shareDialog.setContentView(bottom_view);
        if (showing)
            shareDialog.show();
    }

    @Override
    public void setupData() {
    }

    // 清除评分
    private void clearScores() {
        imv_1star.setImageResource(R.mipmap.rating_no1);
        imv_2star.setImageResource(R.mipmap.rating_no1);
        imv_3star.setImageResource(R.mipmap.rating_no1);
        imv_4star.setImageResource(R.mipmap.rating_no1);
        imv_5star.setImageResource(R.mipmap.rating_no1);
    }

    /**
     * Disabled stars receive no clicks, which is how initViews locks the row once the user has
     * rated.
     */
    private void setAllEnable(boolean isable) {
        imv_1star.setEnabled(isable);
        imv_2star.setEnabled(isable);
        imv_3star.setEnabled(isable);
        imv_4star.setEnabled(isable);
        imv_5star.setEnabled(isable);
    }

    /**
     * Bound by ButterKnife. The back row asks App to finish this screen.
     */
    @OnClick({R.id.back_layout})
    void doClicks(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                App.GetInstance().finishActivity(this);
                break;
        }
    }

    /**
     * 给PPT评分
     */
    private void scorePPT(final int score) {
        // showProgress runs when the request is subscribed, and both callbacks hide it again.
        pptModel.LikePPTPoint(score, entity.getPptId()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                showProgress();
            }
        }).subscribe(new CommonSubscriber<ScorePPT>() {
            @Override
            public void onSuccess(ScorePPT response) {
                hideProgress();
                // On success the server's new point total is kept, the user's own score is stored
                // and the PPT is marked as liked. The redraw then fills the stars up to that score
                // and disables them: a score of 3 lights stars 1 to 3.
                entity.setPoint(response.getPoint());
                entity.setMyLikePoint(score);
                entity.setLikeAlready("y");
                initViews();
            }

            @Override
            public void onFailure(BaseBean response) {
                hideProgress();
                ToastUtils.showShortToast(PPTWebviewActivity.this, response.getDesc());
            }
        });

    }

    /**
     * star true favourites and false unfavourites. On success the local flag follows the request,
     * so the store icon flips on the redraw.
     */
    private void starPPT(final boolean star) {
        pptModel.FavPPT(entity.getPptId(), star).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                showProgress();
            }
        }).subscribe(new CommonSubscriber<BaseBean>() {
            @Override
            public void onSuccess(BaseBean response) {
                hideProgress();
                if (star)
                    entity.setFavAlready("y");
                else
                    entity.setFavAlready("n");

                initViews();
            }

            @Override
            public void onFailure(BaseBean response) {
                hideProgress();
                ToastUtils.showShortToast(PPTWebviewActivity.this, response.getDesc());
            }
        });

    }

    /**
     * 删除PPT
     */
    private void doDeletePPT(String pptId) {
        pptModel.DeletePPT(pptId).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                showProgress();
            }
        }).subscribe(new CommonSubscriber<BaseBean>() {
            @Override
            public void onSuccess(BaseBean response) {
                hideProgress();
                // After a successful delete the screen closes, since there is nothing left to
                // show.
                App.GetInstance().finishActivity(PPTWebviewActivity.this);
            }

            @Override
            public void onFailure(BaseBean response) {
                hideProgress();
                ToastUtils.showShortToast(PPTWebviewActivity.this, response.getDesc());
            }
        });

    }

    /**
     * Subscribes to the PPT's author by fromUserId, not to the PPT. On success the local flag is
     * set, so the rebuilt sheet shows the subscribed icon.
     */
    private void subscribePPT() {
        pptModel.SubscribePPT(entity.getFromUserId()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                showProgress();
            }
        }).subscribe(new CommonSubscriber<BaseBean>() {
            @Override
            public void onSuccess(BaseBean response) {
                hideProgress();
                entity.setSubscribeUserAlready("y");
                initViews();
            }

            @Override
            public void onFailure(BaseBean response) {
                hideProgress();
                ToastUtils.showShortToast(PPTWebviewActivity.this, response.getDesc());
            }
        });

    }

    private void reportPPT(String pptId) {
        pptModel.ReportPPT(pptId).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                showProgress();
            }
        }).subscribe(new CommonSubscriber<BaseBean>() {
            // A report changes nothing in entity, so success only shows a confirmation toast and
            // no redraw follows.
            @Override
            public void onSuccess(BaseBean response) {
                hideProgress();
                ToastUtils.showShortToast(PPTWebviewActivity.this, getResources().getString(R.string.ppt_string_38));
            }

            @Override
            public void onFailure(BaseBean response) {
                hideProgress();
                ToastUtils.showShortToast(PPTWebviewActivity.this, response.getDesc());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, for example after returning from LoginActivity, so the stars
        // and sheet match the current login state.
        requestPPTDetail();
    }

    /**
     * 获取 PPT 详情
     */
    private void requestPPTDetail() {
        pptModel.QueryPPTDetail(pptId).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                showProgress();
            }
        }).subscribe(new CommonSubscriber<PPTDetailBean>() {
            @Override
            public void onSuccess(PPTDetailBean response) {
                // Only the first item of the data list is used. Replacing entity drops any local
                // changes made by earlier action callbacks.
                entity = response.getDataList().get(0);
                // The page is loaded again each time a detail arrives, including on each resume.
                scrollWebview.loadUrl(entity.getPptUrl());
                initViews();
                hideProgress();
            }

            @Override
            public void onFailure(BaseBean response) {
                ToastUtils.showShortToast(PPTWebviewActivity.this, response.getDesc());
                hideProgress();
            }
        });
    }

    /**
     * Redraws the screen from entity, covering the rating row, share sheet, title, avatar, author
     * name and publish time.
     */
    private void initViews() {
        tv_title.setText("PPT");
        clearScores();

        // The sheet is rebuilt only when an author id is present. Otherwise any sheet built
        // earlier stays as it was.
        if (!TextUtils.isEmpty(entity.getFromUserId())) {
            initDialoigViews();
            initShareDialog();
        }

        // Listeners are attached again on every redraw, always with the same listener object.
        imv_1star.setOnClickListener(listener);
        imv_2star.setOnClickListener(listener);
        imv_3star.setOnClickListener(listener);
        imv_4star.setOnClickListener(listener);
        imv_5star.setOnClickListener(listener);

        // The stars stay empty and tappable when the user is logged out or has not rated yet.
        // Otherwise stars 1 through myLikePoint are filled and all five are disabled: a point of 4
        // fills four stars and leaves the fifth empty.
        if (TextUtils.isEmpty(PreferenceUtils.GetUserToken()) || !entity.isLiked()) {
            clearScores();
            setAllEnable(true);
        } else {
            if (entity.getMyLikePoint() >= 1)
                imv_1star.setImageResource(R.mipmap.rating_yes1);
            if (entity.getMyLikePoint() >= 2)
                imv_2star.setImageResource(R.mipmap.rating_yes1);
            if (entity.getMyLikePoint() >= 3)
                imv_3star.setImageResource(R.mipmap.rating_yes1);
            if (entity.getMyLikePoint() >= 4)
                imv_4star.setImageResource(R.mipmap.rating_yes1);
            if (entity.getMyLikePoint() >= 5)
                imv_5star.setImageResource(R.mipmap.rating_yes1);

            setAllEnable(false);
        }

        tv_ppt_name.setText(entity.getPptTitle());

        // The avatar address is entity's head image path appended to BASE_URL, and the default
        // header image is passed for both fallback arguments.
        GlideUtils.getInstance().LoadContextBitmap(this, Constants.BASE_URL + entity.getHeadImgUrl(), imv_header, R.mipmap.default_comment_header, R.mipmap.default_comment_header, GlideUtils.LOAD_BITMAP);
        tv_ppt_author.setText(entity.getFromUserName());
        tv_publish_time.setText(TimeUtils.formatTime(entity.getCreateTime()));
    }

}
