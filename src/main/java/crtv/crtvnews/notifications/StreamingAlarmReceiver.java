package crtv.crtvnews.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import crtv.crtvnews.utilis.StreamTracker;

/**
 * Answers each broadcast it receives by logging and calling StreamTracker.trackStreaming, without
 * reading the intent.
 */
public class StreamingAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("Alarm", "Started");
        StreamTracker.trackStreaming();
    }
}
