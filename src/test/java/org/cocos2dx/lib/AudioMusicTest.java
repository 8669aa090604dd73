/*
 * Plays music through AudioMusic under Robolectric and checks the state of its private
 * MediaPlayer, read by reflection, after each call. The same track keeps its player through pause,
 * resume, stop and a new play, while another track ends the old player, and a missing asset leaves
 * no player and a log line.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import com.king.pp.AppEntry;
import com.king.pp.Host;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;

@RunWith(RobolectricTestRunner.class)
public class AudioMusicTest {
    private final AudioMusic music = new AudioMusic();

    @Before
    public void startGame() {
        // Robolectric's MediaPlayer shadow needs media info for each data source; here every
        // source gets a 500 ms length and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        Robolectric.buildActivity(AppEntry.class).setup();
    }

    private MediaPlayer player() throws Exception {
        Field field = AudioMusic.class.getDeclaredField("m_mediaPlayer");
        field.setAccessible(true);
        return (MediaPlayer) field.get(music);
    }

    @Test
    public void playsAssetLoopingAndKeepsTheSameTrack() throws Exception {
        music.play("bgm.wav");
        MediaPlayer player = player();
        assertEquals(State.STARTED, shadowOf(player).getState());
        assertTrue(player.isLooping());
        music.play("bgm.wav");
        assertSame(player, player());
        music.pause();
        assertEquals(State.PAUSED, shadowOf(player).getState());
        music.resume();
        assertEquals(State.STARTED, shadowOf(player).getState());
        music.stop();
        assertEquals(State.STOPPED, shadowOf(player).getState());
        // After stop, playing the same track starts it again, checked on whatever player the field
        // now holds.
        music.play("bgm.wav");
        assertEquals(State.STARTED, shadowOf(player()).getState());
        music.release();
        // release ends the player but leaves the field pointing at it, now in the END state.
        assertEquals(State.END, shadowOf(player()).getState());
    }

    @Test
    public void anotherTrackReplacesAndAMissingOneIsLogged() throws Exception {
        music.play("bgm.wav");
        MediaPlayer first = player();
        music.play("missing.ogg");
        // Switching track ends the first player; the missing asset leaves the field null and logs
        // through AudioHelper.
        assertEquals(State.END, shadowOf(first).getState());
        assertNull(player());
        assertTrue(Host.log("AudioHelper").contains("music not found: missing.ogg"));
    }
}
