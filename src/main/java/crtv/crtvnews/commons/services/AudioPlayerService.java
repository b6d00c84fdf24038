/*
 * Unbound service that holds one MediaPlayer set up for music playback. Each start command
 * replaces the player with a fresh one that uses media audio attributes and has this service as
 * its prepared and error listener. onDestroy releases whichever player is current.
 */
package crtv.crtvnews.commons.services;

import android.app.Service;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.IBinder;

import crtv.crtvnews.models.requests.EventRequest;

public class AudioPlayerService extends Service implements MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {

    private MediaPlayer mediaPlayer;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start this service, never bind to it.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command builds a new player and releases the one held before.
        if (mediaPlayer != null) mediaPlayer.release();
        mediaPlayer = new MediaPlayer();
        AudioAttributes attributes = (new AudioAttributes.Builder())
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build();
        mediaPlayer.setAudioAttributes(attributes);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnErrorListener(this);
        // START_NOT_STICKY: if the system kills the service, it is not restarted until another
        // start command arrives.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (mediaPlayer != null) mediaPlayer.release();
        super.onDestroy();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false marks the error as unhandled, so MediaPlayer goes on to call its
        // completion listener.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        EventRequest request = new EventRequest();
        request.setEventType("VIEW");
        throw null;
    }
}
