/*
 * Plays one looping background track from the app's "Sounds/" assets through a single MediaPlayer,
 * and keeps the loaded track's name so that calling play again for the same track leaves it
 * running. play frees any other player, then calls load to build and prepare a new one, then
 * starts it looping. stop, pause, resume and release act on the current player and do nothing when
 * none is held.
 */
package org.cocos2dx.lib;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

public class AudioMusic {
    private MediaPlayer m_mediaPlayer = null;
    private String m_name = null;

    public void load(String soundFile) {
        try {
            AssetFileDescriptor afd = Cocos2dxActivity.getContext().getAssets().openFd("Sounds/" + soundFile);
            if (afd != null) {
                m_name = soundFile;
                m_mediaPlayer = new MediaPlayer();
                m_mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // The offset and length pick out just this asset's bytes, since the descriptor can
                // point into a larger file.
                m_mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
                // prepare blocks until the player is ready, so play() can start it as soon as load
                // returns.
                m_mediaPlayer.prepare();
            } else {
                AudioHelper.logDebug("music not found: " + soundFile);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A half-built player is freed, so play() neither starts it nor skips this name later.
            if (m_mediaPlayer != null) {
                m_mediaPlayer.release();
                m_mediaPlayer = null;
            }
            m_name = null;
            AudioHelper.logDebug("music not found: " + soundFile);
        }
    }

    public void play(String soundFile) {
        try {
            // Keep the current track running if it is already loaded
            if (m_name == soundFile || (m_name != null && m_name.equals(soundFile))) {
                return;
            }
            if (m_mediaPlayer != null) {
                m_mediaPlayer.release();
                m_mediaPlayer = null;
                m_name = null;
            }

            // A failed load leaves the player null, so the start below is skipped.
            load(soundFile);

            if (m_mediaPlayer != null) {
                m_mediaPlayer.start();
                m_mediaPlayer.setLooping(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AudioHelper.logDebug("play fail: " + soundFile);
        }
    }

    public void stop() {
        if (m_mediaPlayer != null) {
            m_mediaPlayer.stop();
            // A stopped player can't start again, so the next play() of this name loads it anew.
            m_name = null;
        }
    }

    public void pause() {
        if (m_mediaPlayer != null) {
            m_mediaPlayer.pause();
        }
    }

    public void resume() {
        if (m_mediaPlayer != null) {
            // Starting a paused player continues from where pause left it.
            m_mediaPlayer.start();
        }
    }

    public void release() {
        if (m_mediaPlayer != null) {
            m_mediaPlayer.release();
        }
    }
}
