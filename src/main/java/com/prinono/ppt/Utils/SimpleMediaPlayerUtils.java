/*
 * Plays one audio url at a time with a single MediaPlayer and reports state changes to a
 * caller-supplied callback. play() has three cases. With no current url it loads and starts the
 * new one. With a different url it tells the old callback that playback completed, switches to the
 * new callback and reloads. With the same url it toggles between pause and resume.
 * releaseMediaPlayer frees the player and clears the track and callback, so the next play() starts
 * fresh.
 */
package com.prinono.ppt.Utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;

import java.io.IOException;

public class SimpleMediaPlayerUtils {
    private static SimpleMediaPlayerUtils instance = null;
    private MediaPlayer player = null;
    private VoicePlayInterface callback;
    private String voiceUrl = "";
    private static Context context;
    private SimpleMediaPlayerUtils(){
    }

    public static SimpleMediaPlayerUtils getInstance(Context context){
        if(instance == null) {
            // The context is stored only on the first call; later calls ignore their argument, and
            // toasts use the first context.
            SimpleMediaPlayerUtils.context = context;
            instance = new SimpleMediaPlayerUtils();
        }
        return instance;
    }

    public void play(String voice, VoicePlayInterface call) {
        // The player is created lazily, e.g. again after releaseMediaPlayer set it to null.
        player = player == null ? new MediaPlayer() : player;

        // A missing callback or an empty url shows a toast and returns without touching the
        // current track or callback.
        if (call == null) {
            ToastUtils.showShortToast(context, "请完善回调接口");
            return;
        }

        if(TextUtils.isEmpty(voice)) {
            ToastUtils.showShortToast(context, "音频地址不能为空");
            return;
        }

        // The listener reads the callback field when playback ends, so it notifies whichever
        // callback is current then, which may differ from call.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                callback.onPlayCompleted();
            }
        });

        if(TextUtils.isEmpty(voiceUrl)) {
            callback = call;
            voiceUrl = voice;
            callback.onStartPlaying();
            try {
                player.setDataSource(voice);
                // prepare is synchronous, so play() blocks until the source is ready.
                player.prepare();
                player.start();
            } catch (IOException e) {
                e.printStackTrace();
                // Nothing is loaded, so the next play() loads the url again. The callback hears
                // that playback stopped.
                player.reset();
                voiceUrl = "";
                callback.onPlayCompleted();
            }
            return;
        }

        if(!voiceUrl.equals(voice)) {
            voiceUrl = voice;
            callback.onPlayCompleted();
            callback = call;
            callback.onStartPlaying();
            // The player already holds a source here, and reset returns it to the idle state so
            // setDataSource can be called again.
            player.reset();
            try {
                player.setDataSource(voice);
                player.prepare();
                player.start();
            } catch (IOException e) {
                e.printStackTrace();
                // Nothing is loaded, so the next play() loads the url again. The callback hears
                // that playback stopped.
                player.reset();
                voiceUrl = "";
                callback.onPlayCompleted();
            }
            return;
        }

        // Same url: a playing track pauses; a paused one resumes, and one that has finished starts
        // again from the beginning.
        if(player.isPlaying()) {
            player.pause();
            callback.onPause();
        } else {
            callback.onStartPlaying();
            player.start();
        }
    }

    public void releaseMediaPlayer(){
        if(player != null) {
            player.release();
            player = null;
        }
        callback = null;
        voiceUrl = "";
    }

    public interface VoicePlayInterface {
        void onPause();
        void onPlayCompleted();
        void onStartPlaying();
    }
}
