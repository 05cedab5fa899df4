/*
 * Starts or resumes playback on click, but only when trackIndex points inside the track list;
 * otherwise it shows the music_select toast.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;
import android.widget.Toast;

final class MusicPlayClickListener implements View.OnClickListener {

    final LEDMusicFragment fragment;

    MusicPlayClickListener(LEDMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // With 3 tracks, any index of 3 or more is rejected; an empty list rejects index 0 because
        // size - 1 is -1.
        if (fragment.trackIndex > fragment.tracks.size() - 1) {
            Toast.makeText(fragment.self.getActivity(), fragment.self.getActivity().getString(R.string.music_select), Toast.LENGTH_SHORT).show();
        } else {
            // Resume from the saved position if there is one
            if (fragment.playPosition > 0) {
                fragment.seekAndPlay(fragment.playPosition);
            } else {
                fragment.playTrack(fragment.tracks.get(fragment.trackIndex));
            }
            fragment.updatePlaybackUi();
        }
    }
}
