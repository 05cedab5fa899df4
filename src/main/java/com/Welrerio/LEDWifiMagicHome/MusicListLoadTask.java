/*
 * Loads the track list off the main thread from the Context passed to execute. It then copies the
 * list into the dialog's items and refreshes the adapter on the main thread.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;
import android.os.AsyncTask;

import com.Welrerio.LEDWifiMagicHome.Data.AudioLibrary;
import com.Welrerio.LEDWifiMagicHome.Data.AudioTrack;

import java.util.ArrayList;

final class MusicListLoadTask extends AsyncTask {
    final MusicListDialog dialog;

    MusicListLoadTask(MusicListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // Expects one Context as the first parameter, as the dialog passes it.
        return AudioLibrary.loadTracks(((Context[]) params)[0]);
    }

    @Override
    protected final void onPostExecute(Object taskResult) {
        ArrayList<AudioTrack> tracks = (ArrayList) taskResult;
        // Clear followed by addAll keeps the same list instance the adapter holds.
        this.dialog.items.clear();
        this.dialog.items.addAll(tracks);
        this.dialog.adapter.notifyDataSetChanged();
        super.onPostExecute(tracks);
    }
}
