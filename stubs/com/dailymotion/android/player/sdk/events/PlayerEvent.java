package com.dailymotion.android.player.sdk.events;

/**
 * Stand-in for the Dailymotion Android SDK's PlayerEvent: one event of the player, known by its
 * name ("apiready", "video_start", "play", "pause", "fullscreen_toggle_requested").
 */
public class PlayerEvent {

    private final String name;

    public PlayerEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
