/*
 * Pauses the MediaPlayer, disables the visualizer so no more waveform captures drive the lights,
 * and refreshes the playback controls.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

final class MusicPauseClickListener implements View.OnClickListener {

    final LEDMusicFragment fragment;

    MusicPauseClickListener(LEDMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.mediaPlayer.pause();
        fragment.visualizer.setEnabled(false);
        fragment.updatePlaybackUi();
    }
}
