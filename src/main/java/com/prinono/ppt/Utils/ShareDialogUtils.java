/*
 * Shows a bottom-anchored share dialog and sends a webpage link to WeChat through its Open SDK.
 * init returns one shared instance but clears the cached view. The next share() therefore inflates
 * the layout, wires its three buttons and builds a new Dialog for the given context. Later share()
 * calls reuse that dialog and replace only the link. Each share button dismisses the dialog and
 * sends the stored link to the timeline or to a chat, with the app icon as a 150-pixel thumbnail.
 */
package com.prinono.ppt.Utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.prinono.ppt.App.App;
import com.prinono.ppt.Consts.Constants;
import com.prinono.ppt.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class ShareDialogUtils {
    private static ShareDialogUtils instance;
    private Dialog dialog;
    private static View shareView;
    /**
     * The link from the latest share() call; the button handlers read it when they fire, not when
     * they were attached.
     */
    private String web;
    public static ShareDialogUtils init(){
        if(instance==null){
            instance=new ShareDialogUtils();
        }
        // Clearing the static view makes the next share() rebuild both the view and the dialog, so
        // a new context gets its own dialog.
        shareView=null;
        return instance;
    }


    public void share(Context context,String url){
        web=url;
        if(shareView==null){
            shareView=View.inflate(context, R.layout.dialog_share_layout,null);
            initViews(shareView);
            initShareDialog(context);
        }
        dialog.show();
    }


    private void initViews(View share_view){

        LinearLayout wechat_circle_layout_share=share_view.findViewById(R.id.wechat_circle_layout_share);
        LinearLayout we_chat_layout_share=share_view.findViewById(R.id.we_chat_layout_share);
        LinearLayout close_dialog_layout_share_share=share_view.findViewById(R.id.close_dialog_layout_share_share);

        close_dialog_layout_share_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        wechat_circle_layout_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                shareToWechat(true);
            }
        });

        we_chat_layout_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                shareToWechat(false);
            }
        });

    }

    private void initShareDialog(Context context) {
        dialog=new Dialog(context,R.style.Theme_Light_Dialog);
        Window window=dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Zero decor padding plus MATCH_PARENT width makes the dialog span the full screen width
        // at the bottom.
        window.getDecorView().setPadding(0,0,0,0);
        WindowManager.LayoutParams lp=window.getAttributes();
        lp.width= WindowManager.LayoutParams.MATCH_PARENT;
        lp.height= WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // A non-cancelable dialog ignores back presses and outside taps, so only the three buttons
        // close it.
        dialog.setCancelable(false);
        dialog.setContentView(shareView);
    }


    private void shareToWechat(boolean isTimeLine){
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = web;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title ="爱解梦";
        msg.description ="爱解梦是一个专注于利用人工智能记录梦境解析梦境的App";
        Bitmap bmp = BitmapFactory.decodeResource(App.GetInstance().getResources(), R.mipmap.ic_launcher);
        // Only the 150x150 copy is used, so the full-size icon bitmap is recycled right after
        // scaling.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
        bmp.recycle();
        msg.thumbData = FileUtils.bmpToByteArray(thumbBmp,true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Makes a distinct transaction id per request, e.g. "share_app" followed by the current
        // milliseconds.
        req.transaction = buildTransaction("share_app");
        req.message = msg;
        if(isTimeLine){
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }else{
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(App.GetInstance(), Constants.WEIXIN_APPID);
        api.sendReq(req);
    }

    private String buildTransaction(String type){
        // A null type yields only the millisecond count as text.
        return (type == null)?String.valueOf(System.currentTimeMillis()):type + System.currentTimeMillis();
    }

}
