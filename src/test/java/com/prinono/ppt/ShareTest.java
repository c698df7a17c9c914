/*
 * Checks the WeChat sharing paths: the PPT viewer's share sheet, both to moments and to a chat,
 * and the app-link share dialog. Each assertion reads the request that ShadowWXAPIFactory captured
 * from the app's sendReq call.
 */
package com.prinono.ppt;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.prinono.ppt.Consts.Constants;
import com.prinono.ppt.Utils.ShareDialogUtils;
import com.prinono.ppt.View.MainActivity;
import com.prinono.ppt.View.PPTWebviewActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Robolectric applies shadows only to classes it instruments, so the SDK's openapi package is
 * listed here for the factory shadow to take effect.
 */
@Config(shadows = ShadowWXAPIFactory.class, instrumentedPackages = "com.tencent.mm.opensdk.openapi")
public class ShareTest extends AppHarness {

    /**
     * The cast assumes the app sent a SendMessageToWX.Req; the field is static and holds the last
     * request sent in any test.
     */
    private static SendMessageToWX.Req sent() {
        return (SendMessageToWX.Req) ShadowWXAPIFactory.sent;
    }

    @Test
    public void pptIsSharedToMomentsAndToAChat() throws Exception {
        signUp("13800000001", "张三");
        publish("年终总结", "总结");
        final PPTWebviewActivity screen = launch(PPTWebviewActivity.class, new Intent().putExtra("pptId", pptId("年终总结")));
        // Waits until the PPT name has been filled in before opening the share sheet.
        waitFor(() -> !text(screen, R.id.tv_ppt_name).isEmpty());
        click(screen, R.id.right_layout);
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_share_to_circle).performClick();
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, sent().scene);
        assertEquals("年终总结", sent().message.title);
        // The shared link is example.org followed by the title published above.
        assertEquals("http://example.org/年终总结", ((WXWebpageObject) sent().message.mediaObject).webpageUrl);
        // The sheet is opened again for the second target; sent now holds the newer request.
        click(screen, R.id.right_layout);
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_share_to_friend).performClick();
        assertEquals(SendMessageToWX.Req.WXSceneSession, sent().scene);
    }

    @Test
    public void shareDialogSendsTheAppLink() {
        MainActivity main = launch(MainActivity.class);
        // There is no sign-up here: the app link is shared straight from the main screen.
        ShareDialogUtils.init().share(main, "http://example.org/app");
        ShadowDialog.getLatestDialog().findViewById(R.id.we_chat_layout_share).performClick();
        assertEquals(SendMessageToWX.Req.WXSceneSession, sent().scene);
        assertEquals("http://example.org/app", ((WXWebpageObject) sent().message.mediaObject).webpageUrl);
        // The factory was asked for an api under the app's configured WeChat id.
        assertEquals(Constants.WEIXIN_APPID, ShadowWXAPIFactory.appId);
    }
}
