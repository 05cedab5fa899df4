/*
 * Calls LEDMusicFragment.nextTrack whenever the MediaPlayer finishes a track, so playback moves on
 * to the next one.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.media.MediaPlayer;

final class MusicCompletionListener implements MediaPlayer.OnCompletionListener {

    final LEDMusicFragment fragment;

    MusicCompletionListener(LEDMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaplayer) {
        fragment.nextTrack();
    }
}
