/*
 * Checks that AudioPlayerService, once created and given a start command, returns START_NOT_STICKY
 * and has built exactly one MediaPlayer. That player must use media usage with music content
 * attributes and have the service itself as its prepared listener. Every player Robolectric
 * creates is added to a list through the create listener, which the After step clears so that no
 * later test adds to a stale list.
 */
package crtv.crtvnews.commons.services;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.media.*;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class AudioPlayerServiceTest {

    @After
    public void forgetPlayers() {
        ShadowMediaPlayer.setCreateListener(null);
    }

    @Test
    public void startCommandSetsUpAPlayerForMusic() {
        List<MediaPlayer> players = new ArrayList<>();
        // The listener is registered before the service is built, so a player made in onCreate is
        // counted as well; a count of 1 covers onCreate and onStartCommand together.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        Intent start = new Intent(RuntimeEnvironment.getApplication(), AudioPlayerService.class);
        AudioPlayerService service = Robolectric.buildService(AudioPlayerService.class, start).create().get();
        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(start, 0, 1));
        assertEquals(1, players.size());
        ShadowMediaPlayer player = shadowOf(players.get(0));
        assertEquals(AudioAttributes.CONTENT_TYPE_MUSIC, player.getAudioAttributes().getContentType());
        assertEquals(AudioAttributes.USAGE_MEDIA, player.getAudioAttributes().getUsage());
        assertSame(service, player.getOnPreparedListener());
    }
}
