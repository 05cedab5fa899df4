/*
 * Alert dialog that lists audio tracks with checkboxes and hands the checked ones to a callback
 * when confirmed. The constructor builds the view, wires the select-all and invert boxes, and
 * starts a background load that fills the shared items list and refreshes the adapter. The
 * adapter, list and both boxes are package-visible so that the load task, the listeners and the
 * selection task can reach them.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.Welrerio.LEDWifiMagicHome.Data.AudioTrack;
import com.Welrerio.LEDWifiMagicHome.adapter.MusicListAdapter;

import java.util.ArrayList;

public final class MusicListDialog extends AlertDialog implements DialogInterface.OnClickListener {
    MusicListAdapter adapter;
    CheckBox selectAllBox;
    /**
     * Backing list shared with the adapter; tasks replace its contents in place rather than the
     * reference, so the adapter keeps seeing the same list.
     */
    ArrayList<AudioTrack> items = new ArrayList<>();
    ListView listView;
    MusicSelectionCallback callback;
    CheckBox invertBox;

    public MusicListDialog(Context context, MusicSelectionCallback callback) {
        super(context);
        this.callback = callback;
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_music_list, null);
        setView(view);
        this.listView = (ListView) view.findViewById(R.id_activity_music_list.lstView);
        this.selectAllBox = (CheckBox) view.findViewById(R.id.activity_music_checkBox1);
        this.invertBox = (CheckBox) view.findViewById(R.id.activity_music_checkBox2);
        this.adapter = new MusicListAdapter(getContext(), this.items);
        this.listView.setAdapter(this.adapter);
        this.invertBox.setOnClickListener(new MusicInvertListener(this));
        this.selectAllBox.setOnClickListener(new MusicSelectAllListener(this));
        // -1 and -2 are the positive and negative button slots; cancel has no listener, so it
        // closes the dialog without calling back.
        setButton(-1, getContext().getString(R.string.str_confirm), (DialogInterface.OnClickListener) this);
        setButton(-2, getContext().getString(R.string.str_cancel), (DialogInterface.OnClickListener) null);
        // Loading starts as soon as the dialog is built, before it is shown, and the list stays
        // empty until the task posts its result.
        new MusicListLoadTask(this).execute(new Context[]{getContext()});
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Reached only from the confirm button.
        this.callback.onSelectionChanged(this.adapter.getCheckedItems());
    }
}
