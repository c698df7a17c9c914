/*
 * Robolectric tests of the personal info screen, the profile edit screen and StorePublishActivity,
 * which lists one's own PPTs when "isMyPublishPPT" is true and favourites when it is false. Each
 * test seeds data through the harness, drives clicks and drags, and checks the started intents'
 * extras, the shown text and the user data the server returns for queryUserInfo.
 */
package com.prinono.ppt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.prinono.ppt.View.EditPersonalInfoActivity;
import com.prinono.ppt.View.PersonalInfoActivity;
import com.prinono.ppt.View.StorePublishActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class PersonalInfoTest extends AppHarness {

    @Test
    public void personalInfoShowsTheUserAndOpensItsLists() throws Exception {
        signUp("13800000001", "张三");
        PersonalInfoActivity info = launch(PersonalInfoActivity.class);
        waitFor(() -> "张三".equals(text(info, R.id.tv_user_name)));
        click(info, R.id.layout_ppt_stars);
        // Each getBooleanExtra default is the opposite of the expected value, so a missing extra
        // fails the check.
        Intent stars = shadowOf(info).getNextStartedActivity();
        assertEquals(StorePublishActivity.class.getName(), stars.getComponent().getClassName());
        assertFalse(stars.getBooleanExtra("isMyPublishPPT", true));
        click(info, R.id.layout_ppt_publishs);
        assertEquals(true, shadowOf(info).getNextStartedActivity().getBooleanExtra("isMyPublishPPT", false));
        click(info, R.id.imv_user_header);
        // The edit screen receives the current name as user_name.
        Intent edit = shadowOf(info).getNextStartedActivity();
        assertEquals(EditPersonalInfoActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("张三", edit.getStringExtra("user_name"));
    }

    @Test
    public void editedNameAndAvatarAreSentAndShownOnReturn() throws Exception {
        signUp("13800000001", "张三");
        Object oldAvatar = api(null, "task", "queryUserInfo").get("headImgUrl");
        // The controller is kept so that a pause and resume later make the info screen reload and
        // show the new name.
        ActivityController<PersonalInfoActivity> controller = Robolectric.buildActivity(PersonalInfoActivity.class).setup();
        PersonalInfoActivity info = controller.get();
        waitFor(() -> "张三".equals(text(info, R.id.tv_user_name)));
        click(info, R.id.imv_user_header);
        EditPersonalInfoActivity edit = launch(EditPersonalInfoActivity.class, shadowOf(info).getNextStartedActivity());
        ((EditText) edit.findViewById(R.id.edt_user_name)).setText("张三丰");
        click(edit, R.id.imv_circle_select_header);
        // One picture is picked as the new avatar. Completing sends both changes, and the edit
        // screen finishes once they are saved.
        pickPictures(edit, 1);
        click(edit, R.id.tv_complete_user_info);
        waitFor(() -> edit.isFinishing());
        controller.pause().resume();
        waitFor(() -> "张三丰".equals(text(info, R.id.tv_user_name)));
        assertFalse(oldAvatar.equals(api(null, "task", "queryUserInfo").get("headImgUrl")));
    }

    @Test
    public void nameAloneIsSavedAndTheAvatarKept() throws Exception {
        signUp("13800000001", "张三");
        Object avatar = api(null, "task", "queryUserInfo").get("headImgUrl");
        PersonalInfoActivity info = launch(PersonalInfoActivity.class);
        waitFor(() -> "张三".equals(text(info, R.id.tv_user_name)));
        click(info, R.id.imv_user_header);
        EditPersonalInfoActivity edit = launch(EditPersonalInfoActivity.class, shadowOf(info).getNextStartedActivity());
        ((EditText) edit.findViewById(R.id.edt_user_name)).setText("张三丰");
        // A name change alone keeps the stored headImgUrl.
        click(edit, R.id.tv_complete_user_info);
        waitFor(() -> edit.isFinishing());
        assertEquals("张三丰", api(null, "task", "queryUserInfo").get("trueName"));
        assertEquals(avatar, api(null, "task", "queryUserInfo").get("headImgUrl"));
        // without a known avatar one must be picked
        EditPersonalInfoActivity unknown = launch(EditPersonalInfoActivity.class, new Intent().putExtra("user_name", "张三丰"));
        ((EditText) unknown.findViewById(R.id.edt_user_name)).setText("张三丰");
        click(unknown, R.id.tv_complete_user_info);
        assertEquals(unknown.getString(R.string.ppt_string_16), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedLoadMoreOnMyListCanBeTriedAgain() throws Exception {
        signUp("13800000001", "张三");
        publishNumbered(1, 11);
        StorePublishActivity mine = launch(StorePublishActivity.class, new Intent().putExtra("isMyPublishPPT", true));
        RecyclerView list = mine.findViewById(R.id.recycle_content);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        // The page-2 request fails while the server is down, and no count changes, so the test
        // settles instead of waiting. After the restart, a retry still loads the eleventh row.
        server.stop();
        scrollToEnd(list);
        drag(mine, 600, 200);
        settle();
        server.start();
        scrollToEnd(list);
        drag(mine, 600, 200);
        waitFor(() -> list.getAdapter().getItemCount() == 11);
    }

    @Test
    public void myPublishedPagesAndOpensAPPTAndFavouritesShowTheFavourite() throws Exception {
        signUp("13800000001", "张三");
        // ppt-3- is favourited for the favourites list checked below.
        publishNumbered(1, 11);
        api(null, "task", "favPPT", "pptId", pptId("ppt-3-"));
        StorePublishActivity mine = launch(StorePublishActivity.class, new Intent().putExtra("isMyPublishPPT", true));
        // ppt_string_18 is the title for one's own list.
        assertEquals(mine.getString(R.string.ppt_string_18), text(mine, R.id.tv_title));
        RecyclerView list = mine.findViewById(R.id.recycle_content);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        scrollToEnd(list);
        drag(mine, 600, 200);
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        scrollToEnd(list);
        // This drag gets an empty page 3, so load-more stays off even after 20 more PPTs are
        // published.
        drag(mine, 600, 200);
        settle();
        publishNumbered(12, 31);
        // the empty page turned load-more off: pages 3 and 4 that now exist are not asked for
        scrollToEnd(list);
        drag(mine, 600, 200);
        settle();
        assertEquals(11, list.getAdapter().getItemCount());
        scrollToEnd(list);
        // Rows run newest first, so position 10 is the oldest, "ppt-1-".
        list.findViewHolderForAdapterPosition(10).itemView.performClick();
        assertEquals(pptId("ppt-1-"), shadowOf(mine).getNextStartedActivity().getStringExtra("pptId"));
        list.scrollToPosition(0);
        layout(list);
        // Refreshing from the top reloads page 1 from 31 PPTs, giving ten rows headed by
        // "ppt-31-".
        drag(mine, 100, 500);
        waitFor(() -> list.getAdapter().getItemCount() == 10 && "ppt-31-".equals(rowTitle(list, 0)));

        StorePublishActivity favourites = launch(StorePublishActivity.class, new Intent().putExtra("isMyPublishPPT", false));
        // ppt_string_17 is the favourites title, and only ppt-3- is listed.
        assertEquals(favourites.getString(R.string.ppt_string_17), text(favourites, R.id.tv_title));
        RecyclerView favs = favourites.findViewById(R.id.recycle_content);
        waitFor(() -> favs.getAdapter().getItemCount() == 1);
        assertEquals("ppt-3-", rowTitle(favs, 0));
        api(null, "task", "disFavPPT", "pptId", pptId("ppt-3-"));
        // After the favourite is removed on the server, a refresh empties the list.
        drag(favourites, 100, 500);
        waitFor(() -> favs.getAdapter().getItemCount() == 0);
    }
}
