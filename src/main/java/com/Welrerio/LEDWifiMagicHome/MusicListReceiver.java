/*
 * Stores the track list chosen in the music dialog in the fragment. If the list is not empty, it
 * resets the index and starts that track from the beginning.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.util.Log;

import com.Welrerio.LEDWifiMagicHome.Data.AudioTrack;

import java.util.ArrayList;

final class MusicListReceiver implements MusicSelectionCallback {

    final MusicListDialogClickListener task;

    MusicListReceiver(MusicListDialogClickListener task) {
        this.task = task;
    }

    @Override
    public final void onSelectionChanged(ArrayList<AudioTrack> arrayList) {
        task.fragment.tracks = arrayList;
        if (task.fragment.tracks.size() > 0) {
            LEDMusicFragment.resetTrackIndex(task.fragment);
            // Clearing playPosition makes the next play press start the track fresh instead of
            // seeking.
            task.fragment.playPosition = 0;
            task.fragment.playTrack(task.fragment.tracks.get(task.fragment.trackIndex));
            task.fragment.updatePlaybackUi();
        }
        // An empty list is still stored and logged but starts nothing.
        Log.d("LedControl", (new StringBuilder("musicList size:")).append(arrayList.size()).toString());
    }
}
