package com.dailymotion.android.player.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.dailymotion.android.player.sdk.events.PlayerEvent;

import java.util.Map;

/**
 * Stand-in for the Dailymotion Android SDK's PlayerWebView: a web view that loads no player page.
 * load reports "apiready" and, unless the "autoplay" parameter is false, "video_start" and
 * "play"; pause reports "pause"; a click on the view stands for the player's fullscreen button
 * and reports "fullscreen_toggle_requested". Events reach the listener on the main thread.
 */
public class PlayerWebView extends WebView {

    public interface EventListener {

        void onEvent(PlayerEvent event);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private EventListener eventListener;
    private boolean loaded;

    public PlayerWebView(Context context) {
        super(context);
    }

    public PlayerWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEventListener(EventListener listener) {
        eventListener = listener;
    }

    public void load(Map<String, ?> params) {
        loaded = true;
        report("apiready");
        if (params == null || !"false".equals(String.valueOf(params.get("autoplay")))) {
            report("video_start");
            report("play");
        }
    }

    public void pause() {
        if (loaded) {
            report("pause");
        }
    }

    /** The stand-in draws no controls, so the button's state changes nothing. */
    public void setFullscreenButton(boolean fullscreen) {
    }

    @Override
    public boolean performClick() {
        report("fullscreen_toggle_requested");
        return super.performClick();
    }

    private void report(String name) {
        handler.post(() -> {
            if (eventListener != null) {
                eventListener.onEvent(new PlayerEvent(name));
            }
        });
    }
}
