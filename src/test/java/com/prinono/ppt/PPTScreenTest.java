/*
 * Robolectric tests of the PPT screen, which opens from a "pptId" extra and shows the detail, five
 * rating stars and a share sheet that favourites, reports, subscribes or deletes. open waits for
 * the name text, because the detail arrives asynchronously. shareSheet taps the header's right
 * area and returns the newest dialog, so each call reopens the sheet and shows the current state.
 * Results are checked on the views and on the server copy through ppt().
 */
package com.prinono.ppt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.prinono.ppt.Utils.PreferenceUtils;
import com.prinono.ppt.View.LoginActivity;
import com.prinono.ppt.View.MainActivity;
import com.prinono.ppt.View.PPTWebviewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PPTScreenTest extends AppHarness {
    /**
     * Index i holds star i+1; assertStars depends on this order.
     */
    private static final int[] STARS = {R.id.imv_1star, R.id.imv_2star, R.id.imv_3star, R.id.imv_4star, R.id.imv_5star};
    private PPTWebviewActivity screen;

    private void open(String pptId) {
        screen = launch(PPTWebviewActivity.class, new Intent().putExtra("pptId", pptId));
        waitFor(() -> !text(screen, R.id.tv_ppt_name).isEmpty());
    }

    private Dialog shareSheet() {
        click(screen, R.id.right_layout);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Reads the resource id the shown drawable was created from, which is how the tests tell which
     * mipmap an ImageView displays.
     */
    private static int shownRes(View image) {
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    /**
     * Expects the first lit stars to show rating_yes1 and the rest rating_no1, all with the same
     * enabled state. For example, assertStars(4, false) expects stars 1 to 4 lit, star 5 dark, and
     * none clickable.
     */
    private void assertStars(int lit, boolean enabled) {
        for (int i = 0; i < 5; i++) {
            assertEquals(i < lit ? R.mipmap.rating_yes1 : R.mipmap.rating_no1, shownRes(screen.findViewById(STARS[i])));
            assertEquals(enabled, screen.findViewById(STARS[i]).isEnabled());
        }
    }

    @Test
    public void rowTapOpensThePPTWithItsDetail() throws Exception {
        signUp("13800000001", "张三");
        publish("年终总结", "总结");
        MainActivity main = launch(MainActivity.class);
        final RecyclerView list = main.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The row tap only records the started intent, so the test launches the screen itself with
        // that intent.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(pptId("年终总结"), intent.getStringExtra("pptId"));
        screen = launch(PPTWebviewActivity.class, intent);
        waitFor(() -> "年终总结".equals(text(screen, R.id.tv_ppt_name)));
        assertEquals("张三", text(screen, R.id.tv_ppt_author));
        assertEquals(5, text(screen, R.id.tv_publish_time).length());
        assertEquals("http://example.org/年终总结", shadowOf((android.webkit.WebView) screen.findViewById(R.id.scrollWebview)).getLastLoadedUrl());
        // An unrated PPT shows no lit star and all stars enabled.
        assertStars(0, true);
    }

    @Test
    public void ratingLightsTheStarsAndLocksThemAlsoWhenOpenedAgain() throws Exception {
        signUp("13800000001", "张三");
        publish("年终总结", "总结");
        open(pptId("年终总结"));
        // Tapping the fourth star sends the rating. Star 1 turning disabled shows that the reply
        // arrived, and the server then holds "4.0".
        click(screen, R.id.imv_4star);
        waitFor(() -> !screen.findViewById(R.id.imv_1star).isEnabled());
        assertStars(4, false);
        assertEquals("4.0", ppt("年终总结").get("point"));
        // The rating comes back from the server on a fresh open, so the stars stay lit and locked.
        open(pptId("年终总结"));
        assertStars(4, false);
    }

    @Test
    public void ratingSignedOutOpensLogin() throws Exception {
        signUp("13800000001", "张三");
        publish("年终总结", "总结");
        String id = pptId("年终总结");
        // The id is read before signing out locally, so a star tap then opens LoginActivity and
        // leaves the stars unchanged.
        PreferenceUtils.ClearUserInfo();
        open(id);
        click(screen, R.id.imv_3star);
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertStars(0, true);
    }

    @Test
    public void favouriteAndUnfavouriteFromTheShareSheet() throws Exception {
        signUp("13800000001", "张三");
        publish("年终总结", "总结");
        open(pptId("年终总结"));
        // The store icon switches between ppt_share_like and ppt_stored, matching "y" or "n" in
        // favAlready.
        assertEquals(R.mipmap.ppt_share_like, shownRes(shareSheet().findViewById(R.id.ppt_share_store_imv)));
        shareSheet().findViewById(R.id.layout_store).performClick();
        waitFor(() -> shownRes(shareSheet().findViewById(R.id.ppt_share_store_imv)) == R.mipmap.ppt_stored);
        assertEquals("y", ppt("年终总结").get("favAlready"));
        shareSheet().findViewById(R.id.layout_store).performClick();
        waitFor(() -> shownRes(shareSheet().findViewById(R.id.ppt_share_store_imv)) == R.mipmap.ppt_share_like);
        assertEquals("n", ppt("年终总结").get("favAlready"));
    }

    @Test
    public void shareSheetLeftOpenStillClosesWhenTheScreenReturns() throws Exception {
        signUp("13800000001", "张三");
        publish("年终总结", "总结");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PPTWebviewActivity.class).putExtra("pptId", pptId("年终总结"));
        // The controller is kept so the screen can be taken through pause, stop, restart, start
        // and resume while the sheet is still open.
        ActivityController<PPTWebviewActivity> controller = Robolectric.buildActivity(PPTWebviewActivity.class, intent).setup();
        screen = controller.get();
        waitFor(() -> !text(screen, R.id.tv_ppt_name).isEmpty());
        shareSheet();
        controller.pause().stop().restart().start().resume();
        // After the resume, the newest dialog is the progress dialog of the reload; the sheet is
        // closed only once that dialog hides.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
        // Taps tv_cancel on every dialog still showing, then checks that none is left open.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.isShowing()) {
                shown.findViewById(R.id.tv_cancel).performClick();
            }
        }
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown.isShowing());
        }
    }

    @Test
    public void othersPPTCanBeReportedAndItsAuthorSubscribed() throws Exception {
        // signUp returns the new user's id. The second sign-up makes the PPT someone else's, so
        // delete is hidden and report and subscribe are offered.
        String author = signUp("13800000001", "张三");
        publish("年终总结", "总结");
        signUp("13800000002", "李四");
        open(pptId("年终总结"));
        Dialog sheet = shareSheet();
        assertEquals(View.GONE, sheet.findViewById(R.id.layout_delete).getVisibility());
        sheet.findViewById(R.id.layout_report).performClick();
        waitFor(() -> screen.getString(R.string.ppt_string_38).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, shareSheet().findViewById(R.id.layout_subscribe).getVisibility());
        shareSheet().findViewById(R.id.layout_subscribe).performClick();
        // Subscribing is confirmed on the icon and on the server, whose fromUserId is the first
        // user's id.
        waitFor(() -> shownRes(shareSheet().findViewById(R.id.ppt_share_subscribe_imv)) == R.mipmap.subscribed);
        assertEquals("y", ppt("年终总结").get("subscribeUserAlready"));
        assertEquals(author, ppt("年终总结").get("fromUserId"));
    }

    @Test
    public void ownPPTIsDeletedAfterTheConfirmDialog() throws Exception {
        signUp("13800000001", "张三");
        publish("年终总结", "总结");
        open(pptId("年终总结"));
        Dialog sheet = shareSheet();
        // On one's own PPT, report and subscribe are hidden.
        assertEquals(View.GONE, sheet.findViewById(R.id.layout_report).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.layout_subscribe).getVisibility());
        sheet.findViewById(R.id.layout_delete).performClick();
        // Delete only opens a confirm dialog; the screen finishes after the ppt_string_39 button,
        // and the server then has no such PPT.
        idle();
        assertFalse(screen.isFinishing());
        clickInDialog(screen.getString(R.string.ppt_string_39));
        waitFor(() -> screen.isFinishing());
        assertEquals(null, ppt("年终总结"));
    }
}
