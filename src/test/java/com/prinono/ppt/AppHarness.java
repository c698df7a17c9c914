package com.prinono.ppt;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jaiky.imagespickers.ImageSelectorActivity;
import com.prinono.ppt.Consts.Constants;
import com.prinono.ppt.Utils.MD5Utils;
import com.prinono.ppt.Utils.PreferenceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import server.PPTServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Shared set-up: a fresh server stand-in for each test, the app's screens built as the host builds
 * them, and a way to wait until the server's answer is shown.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
    protected PPTServer server;
    private final OkHttpClient client = new OkHttpClient();

    @Before
    public void startServer() throws IOException {
        server = new PPTServer(PPTServer.PORT);
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected <T extends Activity> T launch(Class<T> screen, Intent intent) {
        intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), screen);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    protected <T extends Activity> T launch(Class<T> screen) {
        return launch(screen, new Intent());
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, as the answers of the server arrive. */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("timed out");
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Taps the shown view with that text in the latest dialog. */
    protected static void clickInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = find(dialog.getWindow().getDecorView(), text);
        if (view == null) {
            fail("no " + text + " in the dialog");
        }
        view.performClick();
        idle();
    }

    private static View find(View root, Predicate<View> wanted) {
        if (wanted.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), wanted);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View find(View root, String text) {
        return find(root, view -> view instanceof TextView && text.equals(((TextView) view).getText().toString()));
    }

    /** Drags across the screen's refresh layout: down pulls to refresh, up loads more. */
    protected static void drag(Activity activity, float fromY, float toY) {
        View layout = activity.findViewById(R.id.swipe_refresh_layout);
        long time = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, 50, toY, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, 50, toY, 0));
    }

    protected static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    protected static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        layout(list);
    }

    protected static String rowTitle(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_ppt_title)).getText().toString();
    }

    /**
     * Picks pictures as the user does: the screen opens the picker, the first count pictures of the
     * Pictures folder are tapped (one alone picks at once, more are confirmed) and the answer goes
     * back to the screen.
     */
    protected static void pickPictures(Activity from, int count) throws IOException {
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        folder.mkdirs();
        for (int i = 0; i < count; i++) {
            picture("p" + i + ".png").renameTo(new File(folder, "p" + i + ".png"));
        }
        ShadowActivity.IntentForResult pick = shadowOf(from).getNextStartedActivityForResult();
        Activity picker = Robolectric.buildActivity(ImageSelectorActivity.class, pick.intent).setup().get();
        AdapterView<?> grid = (AdapterView<?>) find(picker.getWindow().getDecorView(), view -> view instanceof GridView);
        for (int i = 0; i < count; i++) {
            grid.performItemClick(null, i, i);
        }
        if (count > 1) {
            find(picker.getWindow().getDecorView(), "完成").performClick();
        }
        shadowOf(from).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Posts to the server's endpoint as the signed-in user; a file goes as a multipart part. */
    @SuppressWarnings("unchecked")
    protected Map<String, Object> api(File file, String... fields) throws IOException {
        RequestBody body;
        if (file == null) {
            FormBody.Builder form = new FormBody.Builder()
                    .add("userId", PreferenceUtils.GetUserId()).add("token", PreferenceUtils.GetUserToken());
            for (int i = 0; i < fields.length; i += 2) {
                form.add(fields[i], fields[i + 1]);
            }
            body = form.build();
        } else {
            MultipartBody.Builder parts = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/png"), file));
            for (int i = 0; i < fields.length; i += 2) {
                parts.addFormDataPart(fields[i], null, RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), fields[i + 1]));
            }
            body = parts.build();
        }
        Request request = new Request.Builder().url(Constants.BASE_URL + "api").post(body).build();
        return new Gson().fromJson(client.newCall(request).execute().body().string(), Map.class);
    }

    /** Signs a new user up through the server and saves the sign-in as the app does. */
    protected String signUp(String mobile, String name) throws IOException {
        api(null, "task", "sendVerification", "mobile", mobile, "countryCode", "+86",
                "verify", MD5Utils.GetMD5Value("VERIFY_SALT_PLACEHOLDER" + mobile));
        Map<String, Object> reply = api(picture("avatar.png"), "task", "register", "mobile", mobile,
                "code", server.codeFor(mobile), "userName", name);
        PreferenceUtils.SaveUserId((String) reply.get("userId"));
        PreferenceUtils.SaveUserToken((String) reply.get("desc"));
        return (String) reply.get("userId");
    }

    /** Publishes a PPT by link as the signed-in user; returns nothing, the server keeps it. */
    protected void publish(String title, String keyword) throws IOException {
        api(null, "task", "postPPTUrl", "pptUrl", "http://example.org/" + title, "pptTitle", title, "pptKeyword", keyword);
    }

    /** Publishes "ppt-from-" up to "ppt-to-" by link, all with keyword "k", the last one newest. */
    protected void publishNumbered(int from, int to) throws IOException {
        for (int i = from; i <= to; i++) {
            publish("ppt-" + i + "-", "k");
        }
    }

    /** The server's first published PPT whose title or keywords hold the word, as the user sees it. */
    @SuppressWarnings("unchecked")
    protected Map<String, Object> ppt(String word) throws IOException {
        java.util.List<Map<String, Object>> found = (java.util.List<Map<String, Object>>) api(null, "task", "querPPTList", "keyWord", word, "pageNum", "1").get("dataList");
        return found.isEmpty() ? null : found.get(0);
    }

    protected String pptId(String word) throws IOException {
        return (String) ppt(word).get("pptId");
    }

    /** Lets an answer that may come arrive. */
    protected static void settle() throws InterruptedException {
        Thread.sleep(500);
        idle();
    }

    /** A small picture file. */
    protected static File picture(String name) throws IOException {
        File file = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
