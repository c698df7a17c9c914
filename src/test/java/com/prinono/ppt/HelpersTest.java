/*
 * Robolectric unit tests of the app's helpers and one screen: the register screen's heading, the
 * shared media player's play, pause and switch callbacks (including a source that fails to load),
 * the key-counter event on the default EventBus, how CommonSubscriber routes a success, a refused
 * code and a transport error, the three forms TimeUtils shows, and the device and preference
 * helpers. Each test calls a helper directly and compares what it recorded or returned. The media
 * test's expected callback string depends on the exact order of its play and release calls.
 */
package com.prinono.ppt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.prinono.ppt.Model.Action.KeyCounterAction;
import com.prinono.ppt.Model.Bean.BaseBean;
import com.prinono.ppt.Utils.CommonSubscriber;
import com.prinono.ppt.Utils.DeviceUtils;
import com.prinono.ppt.Utils.KeyCounterUtils;
import com.prinono.ppt.Utils.PreferenceUtils;
import com.prinono.ppt.Utils.RandomColorUtils;
import com.prinono.ppt.Utils.SimpleMediaPlayerUtils;
import com.prinono.ppt.Utils.TimeUtils;
import com.prinono.ppt.View.RegisterPhoneActivity;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void registerPhoneActivityShowsItsLayout() {
        // setup() runs create, start and resume, so the layout is inflated; the first child of
        // android.R.id.content is the content view's root, and that root's first child must be the
        // heading TextView.
        RegisterPhoneActivity screen = Robolectric.buildActivity(RegisterPhoneActivity.class).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("手机号注册", ((TextView) root.getChildAt(0)).getText().toString());
    }

    @Test
    public void mediaPlayerTogglesSwitchesAndReleases() {
        // Every Voice appends to this shared log, and the assertions compare its toString with the
        // exact callback sequence.
        final List<String> heard = new ArrayList<>();
        // Tags each callback with a name, so the log shows which play call's callback fired.
        class Voice implements SimpleMediaPlayerUtils.VoicePlayInterface {
            final String name;

            Voice(String name) {
                this.name = name;
            }

            public void onPause() {
                heard.add(name + " paused");
            }

            public void onPlayCompleted() {
                heard.add(name + " completed");
            }

            public void onStartPlaying() {
                heard.add(name + " playing");
            }
        }
        for (String url : new String[]{"http://127.0.0.1/a.mp3", "http://127.0.0.1/b.mp3"}) {
            // ShadowMediaPlayer only accepts a data source that has media info registered; this
            // gives each URL a 1000 ms duration and no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        SimpleMediaPlayerUtils player = SimpleMediaPlayerUtils.getInstance(RuntimeEnvironment.getApplication());
        // An empty URL is refused with a toast and logs no callback.
        player.play("", new Voice("a"));
        assertEquals("音频地址不能为空", ShadowToast.getTextOfLatestToast());
        player.play("http://127.0.0.1/a.mp3", null);
        assertEquals("请完善回调接口", ShadowToast.getTextOfLatestToast());
        // The first tap on a logs "a playing", the second tap on the same URL logs "a paused", and
        // the third logs "a playing" again; the switch to b then logs "a completed" before "b
        // playing".
        player.play("http://127.0.0.1/a.mp3", new Voice("a"));
        player.play("http://127.0.0.1/a.mp3", new Voice("a"));
        player.play("http://127.0.0.1/a.mp3", new Voice("a"));
        player.play("http://127.0.0.1/b.mp3", new Voice("b"));
        // No "b completed" appears in the expected log, so release stops b without calling its
        // callback; a later play starts fresh as "c playing".
        player.releaseMediaPlayer();
        player.play("http://127.0.0.1/b.mp3", new Voice("c"));
        player.releaseMediaPlayer();
        assertEquals("[a playing, a paused, a playing, a completed, b playing, c playing]", heard.toString());
        heard.clear();
        // an address that cannot be loaded is reported as stopped, and a tap on it loads it again
        ShadowMediaPlayer.addException(DataSource.toDataSource("http://127.0.0.1/gone.mp3"), new IOException("unreachable"));
        // Each tap on the failing source logs "playing" then "completed", so a second tap reloads
        // it instead of pausing. Switching from a to e logs "a completed" first.
        player.play("http://127.0.0.1/gone.mp3", new Voice("d"));
        player.play("http://127.0.0.1/gone.mp3", new Voice("d"));
        player.play("http://127.0.0.1/a.mp3", new Voice("a"));
        player.play("http://127.0.0.1/gone.mp3", new Voice("e"));
        player.play("http://127.0.0.1/gone.mp3", new Voice("e"));
        player.releaseMediaPlayer();
        assertEquals("[d playing, d completed, d playing, d completed, a playing, a completed, e playing, e completed, e playing, e completed]", heard.toString());
    }

    /**
     * This EventBus calls public methods named onEvent that take the posted type, so the class and
     * its method are public.
     */
    public static class Counter {
        String key;

        public void onEvent(KeyCounterAction action) {
            key = action.getKey();
        }
    }

    @Test
    public void keyCounterPostsTheKeyOnTheDefaultBus() {
        Counter counter = new Counter();
        EventBus.getDefault().register(counter);
        KeyCounterUtils.SendKeyCounter("share");
        // The key is asserted only after unregistering, so the test needs delivery to finish
        // before SendKeyCounter returns.
        EventBus.getDefault().unregister(counter);
        assertEquals("share", counter.key);
    }

    @Test
    public void commonSubscriberSplitsSuccessFailureAndTransportError() {
        final List<BaseBean> results = new ArrayList<>();
        CommonSubscriber<BaseBean> subscriber = new CommonSubscriber<BaseBean>() {
            public void onSuccess(BaseBean result) {
                results.add(result);
            }

            public void onFailure(BaseBean basebean) {
                results.add(basebean);
                basebean.setDesc("failed: " + basebean.getDesc());
            }
        };
        // A bean with no code set is routed to onSuccess unchanged, which is why assertSame holds.
        BaseBean ok = new BaseBean();
        BaseBean refused = new BaseBean();
        refused.setCode(3);
        refused.setDesc("请先登录");
        subscriber.onNext(ok);
        subscriber.onNext(refused);
        // A transport error arrives as a new bean with code -1 and the network message. onFailure
        // changes the desc after storing the bean, and the list holds the same object, so the
        // asserted desc carries the "failed: " prefix.
        subscriber.onError(new java.io.IOException());
        assertSame(ok, results.get(0));
        assertEquals("failed: 请先登录", results.get(1).getDesc());
        assertEquals(-1, results.get(2).getCode());
        assertEquals("failed: 网络链接错误,请重试", results.get(2).getDesc());
    }

    @Test
    public void formatTimeShowsTimeDayOrDate() {
        SimpleDateFormat full = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar when = Calendar.getInstance();
        // Today at 08:05 is shown as the time alone, "08:05".
        when.set(Calendar.HOUR_OF_DAY, 8);
        when.set(Calendar.MINUTE, 5);
        assertEquals("08:05", TimeUtils.formatTime(full.format(when.getTime())));
        // Moves to another day of the same year (day 1, or day 2 when today is day 1), which is
        // shown as month and day. For example, a date moved to January 1 shows "01-01".
        when.set(Calendar.DAY_OF_YEAR, when.get(Calendar.DAY_OF_YEAR) == 1 ? 2 : 1);
        assertEquals(new SimpleDateFormat("MM-dd").format(when.getTime()), TimeUtils.formatTime(full.format(when.getTime())));
        // A date in another year is shown as the full date. Empty or unparseable input gives "".
        assertEquals("2019-03-04", TimeUtils.formatTime("2019-03-04 10:00:00"));
        assertEquals("", TimeUtils.formatTime(""));
        assertEquals("", TimeUtils.formatTime("yesterday"));
    }

    @Test
    public void deviceAndPreferenceHelpers() {
        assertEquals("1.0", DeviceUtils.getVersionName());
        assertEquals("1", DeviceUtils.getVersionCode());
        // Requires "#35#" between two non-empty parts of the device string.
        assertTrue(DeviceUtils.getDeviceInfo().matches(".+#35#.+"));
        assertFalse(DeviceUtils.GetDevcieId().isEmpty());
        assertTrue(RandomColorUtils.RandomColor().matches("#[0-9a-f]{6}"));
        // "+86" is the value read before any country code is saved.
        assertEquals("+86", PreferenceUtils.GetUserCountryCode());
        PreferenceUtils.SaveCountryCode("+852");
        PreferenceUtils.SaveUserToken("t");
        PreferenceUtils.SaveUserId("7");
        PreferenceUtils.SetStartCount(3);
        // Values are saved first, so this proves ClearUserInfo resets token, id, start count and
        // country code to their defaults.
        PreferenceUtils.ClearUserInfo();
        assertEquals("", PreferenceUtils.GetUserToken());
        assertEquals("", PreferenceUtils.GetUserId());
        assertEquals(0, PreferenceUtils.GetStartCount());
        assertEquals("+86", PreferenceUtils.GetUserCountryCode());
    }
}
