package crtv.crtvnews.utilis;

import crtv.crtvnews.commons.ui.RadioPlayer;
import crtv.crtvnews.models.requests.EventRequest;

import api.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import responses.ActionResponse;

/**
 * Reports the play of what the player bar is playing, each time the streaming alarm fires.
 */
public class StreamTracker {

    /**
     * Returns at once: the VIEW event is sent in the background and its result is ignored. Nothing
     * is sent while no player exists or nothing plays.
     */
    public static void trackStreaming() {
        RadioPlayer player = RadioPlayer.getInstance();
        if (player == null || !player.isPlaying()) {
            return;
        }
        EventRequest eventRequest = new EventRequest();
        eventRequest.setEventType("VIEW");
        eventRequest.setItemId(player.getItemId());
        ApiClient.getService().sendEvent(eventRequest).enqueue(new Callback<ActionResponse>() {
            @Override
            public void onResponse(Call<ActionResponse> call, Response<ActionResponse> response) {}

            @Override
            public void onFailure(Call<ActionResponse> call, Throwable t) {}
        });
    }
}
