/*
 * Robolectric tests of the main list screen, run against the server that AppHarness manages. Each
 * test seeds data through harness calls (signUp, publish, api), then drives MainActivity with
 * clicks, drags and editor actions. Because loading is asynchronous, each check waits until the
 * adapter count, a row title or a toast matches. openMain must run before the row helpers, since
 * it sets main and list.
 */
package com.prinono.ppt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RatingBar;

import com.prinono.ppt.App.App;
import com.prinono.ppt.View.LoginActivity;
import com.prinono.ppt.View.MainActivity;
import com.prinono.ppt.View.SelectPhotoActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends AppHarness {

    private MainActivity main;
    private RecyclerView list;

    private void openMain() {
        main = launch(MainActivity.class);
        list = main.findViewById(R.id.recycler_view);
    }

    private void waitForRows(final int rows) {
        waitFor(() -> list.getAdapter().getItemCount() == rows);
    }

    /**
     * Passes this screen's list to the harness overload.
     */
    private String rowTitle(int position) {
        return rowTitle(list, position);
    }

    @Test
    public void hostStartsAppAndMainActivityShowsTheFirstPage() throws Exception {
        signUp("13800000001", "张三");
        publish("年终总结", "总结");
        openMain();
        // The Application that Robolectric built from the manifest is the one App hands out.
        assertSame(RuntimeEnvironment.getApplication(), App.GetInstance());
        waitForRows(1);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("年终总结", rowTitle(0));
        assertEquals("张三", ((android.widget.TextView) row.findViewById(R.id.tv_publish_name)).getText().toString());
        // A PPT published today shows a five-character time such as "08:05".
        assertEquals(5, ((android.widget.TextView) row.findViewById(R.id.tv_publish_time)).getText().length());
        // An unrated PPT hides its rating bar.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.ratingbar_score).getVisibility());
    }

    @Test
    public void rowShowsTheRating() throws Exception {
        signUp("13800000001", "张三");
        publish("年终总结", "总结");
        // The rating of 4 is stored on the server before the list loads, so the first page already
        // carries it.
        api(null, "task", "likePPT", "pptId", pptId("年终总结"), "point", "4");
        openMain();
        waitForRows(1);
        RatingBar rating = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ratingbar_score);
        assertEquals(View.VISIBLE, rating.getVisibility());
        assertEquals(4f, rating.getRating(), 0.01);
    }

    @Test
    public void loadMoreAppendsThenAnEmptyPageTurnsItOffUntilRefresh() throws Exception {
        signUp("13800000001", "张三");
        // There are eleven PPTs and a page holds ten, newest first, so row 0 is "ppt-11-". A drag
        // at the end loads page 2 with one row (11 rows in all), and the next drag gets an empty
        // page 3.
        publishNumbered(1, 11);
        openMain();
        waitForRows(10);
        assertEquals("ppt-11-", rowTitle(0));
        scrollToEnd(list);
        drag(main, 600, 200);
        waitForRows(11);
        scrollToEnd(list);
        drag(main, 600, 200);
        // The empty page changes no count, so the test just lets the reply arrive.
        settle();
        publishNumbered(12, 21);
        // page 3 was empty, so load-more is off: the page 3 that now exists is not asked for
        scrollToEnd(list);
        drag(main, 600, 200);
        settle();
        assertEquals(11, list.getAdapter().getItemCount());
        // Scrolling back to the top and laying out lets the downward drag act as a refresh. That
        // reloads page 1 from the 21 PPTs now stored: ten rows headed by "ppt-21-" replace the
        // eleven.
        list.scrollToPosition(0);
        layout(list);
        drag(main, 100, 500);
        waitFor(() -> "ppt-21-".equals(rowTitle(0)));
        assertEquals(10, list.getAdapter().getItemCount());
    }

    @Test
    public void searchReloadsPageOneForTheKeyword() throws Exception {
        signUp("13800000001", "张三");
        publish("年终总结", "总结");
        publish("产品发布会", "发布");
        openMain();
        waitForRows(2);
        EditText key = main.findViewById(R.id.edt_search_key);
        key.setText("发布");
        // The search action reloads page 1 for the keyword; only "产品发布会" matches. A keyword with
        // no match empties the list.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForRows(1);
        assertEquals("产品发布会", rowTitle(0));
        key.setText("无此词");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForRows(0);
    }

    @Test
    public void aFailedLoadMoreCanBeTriedAgain() throws Exception {
        signUp("13800000001", "张三");
        publishNumbered(1, 11);
        openMain();
        waitForRows(10);
        // The server is down for the page-2 request, so the transport toast appears. Unlike an
        // empty page, this failure must leave load-more on, because the retry after restart
        // reaches 11 rows.
        server.stop();
        scrollToEnd(list);
        drag(main, 600, 200);
        waitFor(() -> "网络链接错误,请重试".equals(ShadowToast.getTextOfLatestToast()));
        server.start();
        scrollToEnd(list);
        drag(main, 600, 200);
        waitForRows(11);
    }

    @Test
    public void publishByLinkChecksTheLinkThenReloadsTheList() throws Exception {
        signUp("13800000001", "张三");
        openMain();
        click(main, R.id.floating_btn_publish);
        // layout_method_1 is the link option in the publish dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_method_1).performClick();
        EditText url = ShadowDialog.getLatestDialog().findViewById(R.id.edt_publish_url);
        View send = ShadowDialog.getLatestDialog().findViewById(R.id.tv_publish_url);
        // An empty link is refused with ppt_string_44.
        send.performClick();
        assertEquals(main.getString(R.string.ppt_string_44), ShadowToast.getTextOfLatestToast());
        url.setText("www.example.org/a.pptx");
        // The toast is reset, so the next assertion proves a new toast for a link with no scheme.
        ShadowToast.reset();
        send.performClick();
        assertEquals(main.getString(R.string.ppt_string_44), ShadowToast.getTextOfLatestToast());
        url.setText("https://example.org/a.pptx");
        // An https link is accepted. The list reloads with the link as the row title, and the
        // field is cleared.
        send.performClick();
        waitForRows(1);
        assertEquals("https://example.org/a.pptx", rowTitle(0));
        assertEquals("", url.getText().toString());
    }

    @Test
    public void publishSignedOutOpensLoginAndPhotosOpenThePicker() throws Exception {
        openMain();
        // While signed out, publish opens LoginActivity instead of the dialog. After signUp,
        // layout_method_2 starts SelectPhotoActivity.
        click(main, R.id.floating_btn_publish);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        signUp("13800000001", "张三");
        click(main, R.id.floating_btn_publish);
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_method_2).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SelectPhotoActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void backAsksThenConfirmFinishesEveryActivity() {
        openMain();
        // A second activity is opened so the test can show that the confirm button finishes every
        // activity, not only main. Back alone is consumed and only asks.
        LoginActivity login = launch(LoginActivity.class);
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(main.isFinishing());
        clickInDialog("确定");
        assertTrue(main.isFinishing());
        assertTrue(login.isFinishing());
    }

    @Test
    public void aFailedRequestShowsTheTransportError() {
        // With the server stopped before the first load, opening the screen gives the transport
        // toast.
        server.stop();
        openMain();
        waitFor(() -> "网络链接错误,请重试".equals(ShadowToast.getTextOfLatestToast()));
    }
}
