/*
 * On click, opens a MusicListDialog with a MusicListReceiver that points back to this listener, so
 * the chosen list reaches the fragment through its fragment field.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

final class MusicListDialogClickListener implements View.OnClickListener {
    final LEDMusicFragment fragment;

    MusicListDialogClickListener(LEDMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        MusicListReceiver task =new  MusicListReceiver(this);
        MusicListDialog dialog=new MusicListDialog(fragment.self.getActivity(),task);
        dialog.show();
    }
}
