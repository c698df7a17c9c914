/*
 * Drives the publish flow through its screens: the photo picker, the title and keyword step and
 * the industry step, in both a link variant and a photo variant. titleStep fills the three text
 * fields and checks the extras that the title step passes on. It then starts the industry screen
 * from that same intent and waits until the industry label reads 互联网 before handing the screen
 * back. Tests that publish sign up first. Once the industry screen is finishing, they read the
 * stored record back with ppt, which looks records up by keyword.
 */
package com.prinono.ppt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.prinono.ppt.View.PPTTitleKeywordActivity;
import com.prinono.ppt.View.SelectPPTIndustry;
import com.prinono.ppt.View.SelectPhotoActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class PublishTest extends AppHarness {

    /**
     * Throws ClassCastException if the id belongs to a view that is not an EditText.
     */
    private static void enter(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Fills the title step and goes on; returns the industry step that it opens. */
    private SelectPPTIndustry titleStep(Intent extras) {
        // The extras are passed through so that one helper serves both the link flow and the photo
        // flow.
        PPTTitleKeywordActivity titles = launch(PPTTitleKeywordActivity.class, extras);
        enter(titles, R.id.edt_title, "季度汇报");
        enter(titles, R.id.edt_key_word, "汇报");
        enter(titles, R.id.edt_shares, "欢迎分享");
        click(titles, R.id.tv_next_step);
        // Robolectric returns the intent that the click started and removes it from its queue, so
        // a second call would not see it.
        Intent next = shadowOf(titles).getNextStartedActivity();
        assertEquals("汇报", next.getStringExtra("pptKeyWord"));
        assertEquals("欢迎分享", next.getStringExtra("shares"));
        // Starting from the same intent carries over every extra the title step set, including the
        // title, which is only checked later through the published record.
        final SelectPPTIndustry industry = launch(SelectPPTIndustry.class, next);
        // Callers click next only after this label has filled in; the photo test later replaces it
        // by choosing another industry.
        waitFor(() -> "互联网".equals(text(industry, R.id.tv_industry)));
        return industry;
    }

    @Test
    public void linkIsPublishedWithTitleKeywordsSharesAndIndustry() throws Exception {
        signUp("13800000001", "张三");
        SelectPPTIndustry industry = titleStep(new Intent().putExtra("pptUrl", "http://example.org/deck"));
        // With a default of true, this passes only when the title step wrote isSelectPhoto as
        // false into the intent, not when it left the extra out.
        assertFalse(industry.getIntent().getBooleanExtra("isSelectPhoto", true));
        click(industry, R.id.tv_next_step);
        // The industry screen finishing is the sign that publishing is done; only then is the
        // record looked up.
        waitFor(() -> industry.isFinishing());
        // Records are found by keyword, so 汇报 here matches the keyword entered in titleStep, not
        // the title 季度汇报.
        Map<String, Object> ppt = ppt("汇报");
        assertEquals("季度汇报", ppt.get("pptTitle"));
        assertEquals("http://example.org/deck", ppt.get("pptUrl"));
    }

    @Test
    public void aPhotoThatCannotBeCompressedIsReported() throws Exception {
        signUp("13800000001", "张三");
        File large = new File(RuntimeEnvironment.getApplication().getCacheDir(), "large.png");
        // 200 * 1024 gives a file of 204,800 bytes, used as the single photo.
        Files.write(large.toPath(), new byte[200 * 1024]);
        // the compressed copy has nowhere to go: PPTWorld is a file, not a folder
        Environment.getExternalStorageDirectory().mkdirs();
        new File(Environment.getExternalStorageDirectory(), "PPTWorld").createNewFile();
        SelectPPTIndustry industry = titleStep(new Intent().putExtra("isSelectPhoto", true).putExtra("photos", new String[]{large.getPath()}));
        click(industry, R.id.tv_next_step);
        // The report is the ppt_string_54 toast, and it is polled with waitFor rather than read
        // once.
        waitFor(() -> industry.getString(R.string.ppt_string_54).equals(ShadowToast.getTextOfLatestToast()));
        // After the report, the industry screen stays open.
        assertFalse(industry.isFinishing());
    }

    @Test
    public void titleAndKeywordAreRequired() {
        // No sign-up is needed, since neither click gets past the checks.
        PPTTitleKeywordActivity titles = launch(PPTTitleKeywordActivity.class, new Intent().putExtra("pptUrl", "http://example.org/deck"));
        click(titles, R.id.tv_next_step);
        // With both fields empty, the title message is the one shown, so the title is checked
        // before the keyword.
        assertEquals(titles.getString(R.string.ppt_string_48), ShadowToast.getTextOfLatestToast());
        enter(titles, R.id.edt_title, "季度汇报");
        click(titles, R.id.tv_next_step);
        assertEquals(titles.getString(R.string.ppt_string_51), ShadowToast.getTextOfLatestToast());
        // Neither refused click started a screen.
        assertNull(shadowOf(titles).getNextStartedActivity());
    }

    @Test
    public void photosArePickedAndOneDeletedBeforeTheTitleStep() throws Exception {
        SelectPhotoActivity photos = launch(SelectPhotoActivity.class);
        GridView grid = photos.findViewById(R.id.remaining_photo_grid);
        click(photos, R.id.tv_next_step);
        // With nothing picked, next starts no screen.
        assertNull(shadowOf(photos).getNextStartedActivity());
        click(photos, R.id.right_layout);
        pickPictures(photos, 3);
        // Three picked pictures give four cells, so the grid holds one cell more than there are
        // pictures; deleting one leaves three cells and two photos.
        assertEquals(4, grid.getAdapter().getCount());
        View first = grid.getAdapter().getView(0, null, grid);
        first.findViewById(R.id.adapter_delete_photo).performClick();
        assertEquals(3, grid.getAdapter().getCount());
        click(photos, R.id.tv_next_step);
        Intent next = shadowOf(photos).getNextStartedActivity();
        assertEquals(PPTTitleKeywordActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isSelectPhoto", false));
        // Only items 0 and 1 are sent, so the extra cell sits last and its item is not among the
        // photos.
        assertArrayEquals(new Object[]{grid.getAdapter().getItem(0), grid.getAdapter().getItem(1)}, next.getStringArrayExtra("photos"));
    }

    @Test
    public void photosAreUploadedAsOnePPTInTheChosenIndustry() throws Exception {
        signUp("13800000001", "张三");
        // This screen is opened only so the test can check that it closes too; the photos
        // themselves come from picture.
        SelectPhotoActivity photos = launch(SelectPhotoActivity.class);
        String[] files = {picture("a.png").getPath(), picture("b.png").getPath()};
        PPTTitleKeywordActivity titles = launch(PPTTitleKeywordActivity.class, new Intent().putExtra("isSelectPhoto", true).putExtra("photos", files));
        enter(titles, R.id.edt_title, "相册");
        enter(titles, R.id.edt_key_word, "旅行");
        click(titles, R.id.tv_next_step);
        final SelectPPTIndustry industry = launch(SelectPPTIndustry.class, shadowOf(titles).getNextStartedActivity());
        waitFor(() -> "互联网".equals(text(industry, R.id.tv_industry)));
        click(industry, R.id.layout_industry);
        // Picking 金融 in the dialog replaces the 互联网 shown at first.
        clickInDialog("金融");
        assertEquals("金融", text(industry, R.id.tv_industry));
        click(industry, R.id.tv_next_step);
        waitFor(() -> industry.isFinishing());
        // Finishing the industry step also closes the title screen and the photo screen.
        assertTrue(titles.isFinishing());
        assertTrue(photos.isFinishing());
        Map<String, Object> ppt = ppt("旅行");
        // The cover path begins with files/, the same prefix SignInTest expects of an uploaded
        // avatar.
        assertTrue(((String) ppt.get("pptImgUrl")).startsWith("files/"));
        String page = new OkHttpClient().newCall(new Request.Builder().url((String) ppt.get("pptUrl")).build()).execute().body().string();
        // split gives one part more than there are <img tags, so two photos mean three parts, and
        // 3 - 1 = 2.
        assertEquals(2, page.split("<img").length - 1);
    }
}
