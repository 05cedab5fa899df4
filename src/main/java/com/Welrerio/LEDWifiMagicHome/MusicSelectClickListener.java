/*
 * On click, skips to the next track and refreshes the controls; if trackIndex is past the end of
 * the track list it shows the music_select toast instead.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;
import android.widget.Toast;

final class MusicSelectClickListener implements View.OnClickListener {

    final LEDMusicFragment fragment;

    MusicSelectClickListener(LEDMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (fragment.trackIndex > fragment.tracks.size() - 1) {
            Toast.makeText(fragment.self.getActivity(), fragment.self.getActivity().getString(R.string.music_select), Toast.LENGTH_SHORT).show();
        } else {
            fragment.nextTrack();
            fragment.updatePlaybackUi();
        }
    }
}
