package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.adapter.SceneActionListener;

import java.util.ArrayList;

final class SceneItemClickListener implements SceneActionListener {
    final LEDSceneFragment fragment;

    SceneItemClickListener(LEDSceneFragment t) {
        fragment = t;
    }

    @Override
    public final void onSceneClick(int i, boolean flag) {
        // When flag is true (the last, "+" cell), a click or long click adds a new scene. When it
        // is false, a click plays the scene and a long click opens the menu.
        if (flag) {
            LEDSceneFragment.addScene(fragment);
        } else {
            LEDSceneFragment.applyScene(fragment, i);
        }
    }

    @Override
    public final void onSceneLongClick(int i, boolean flag) {
        if (!flag) {
            SceneItemMenuDialog scenemenu = new SceneItemMenuDialog(this, fragment.context, i);
            ArrayList<ListValueItem> arraylist = new ArrayList<ListValueItem>();
            // Ids 1, 2 and 3 must match the ids SceneItemMenuDialog maps to rename, edit and
            // delete.
            arraylist.add(new ListValueItem(1, fragment.getString(R.string.txt_Rename)));
            arraylist.add(new ListValueItem(2, fragment.getString(R.string.txt_Edit)));
            arraylist.add(new ListValueItem(3, fragment.getString(R.string.txt_delete)));
            scenemenu.setItems(arraylist);
            scenemenu.showPopup(fragment.rootLayout);
        } else {
            LEDSceneFragment.addScene(fragment);
        }
    }
}
