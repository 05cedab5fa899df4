/*
 * On click, steps back to the previous track and refreshes the controls, after the same trackIndex
 * bounds check the play button uses; if the index is out of range it shows the music_select toast
 * instead.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;
import android.widget.Toast;

final class MusicSaveClickListener implements View.OnClickListener {

    final LEDMusicFragment fragment;

    MusicSaveClickListener(LEDMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (fragment.trackIndex > fragment.tracks.size() - 1) {
            Toast.makeText(fragment.self.getActivity(), fragment.self.getActivity().getString(R.string.music_select), Toast.LENGTH_SHORT).show();
        } else {
            fragment.previousTrack();
            fragment.updatePlaybackUi();
        }
    }
}
