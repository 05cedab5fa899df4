/*
 * Changes the selected flag of the dialog's tracks in the background, then refreshes the adapter
 * on the main thread. The mode arrives as the first execute parameter.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;

import com.Welrerio.LEDWifiMagicHome.Data.AudioTrack;

import java.util.ArrayList;

final class MusicSelectionTask extends AsyncTask {
    final MusicListDialog dialog;
    private final ArrayList<AudioTrack> snapshot;

    MusicSelectionTask(MusicListDialog dialog) {
        this.dialog = dialog;
        // The copy is taken on the main thread at construction, so the worker loop does not walk
        // the dialog's live list; the track objects are shared, so setSelected still changes what
        // the adapter shows.
        this.snapshot = new ArrayList<AudioTrack>(dialog.items);
    }

    // Mode 0 inverts each track's selection, 1 selects all, 2 deselects all.
    @Override
    protected final Object doInBackground(Object... params) {
        Integer[] modes = (Integer[]) params;
        ArrayList<AudioTrack> items = this.snapshot;
        int j = 0;
        while (j < items.size()) {
            // For mode 0, a selected track gets false and an unselected one gets true; any mode
            // other than 0, 1 or 2 leaves every track as it was.
            boolean deselect = true;
            AudioTrack item = items.get(j);
            if (modes[0].intValue() == 0) {
                if (item.isSelected()) {
                    deselect = false;
                }
                item.setSelected(deselect);
            } else if (modes[0].intValue() == 1) {
                item.setSelected(true);
            } else if (modes[0].intValue() == 2) {
                item.setSelected(false);
            }
            items.set(j, item);
            j++;
        }
        return items;
    }

    @Override
    protected final void onPostExecute(Object rawResult) {
        // The returned list is not used; notifying the adapter makes the list view redraw the
        // changed flags.
        this.dialog.adapter.notifyDataSetChanged();
    }
}
