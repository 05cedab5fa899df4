/*
 * Renames the scene at a fixed list position when text is entered. It sets the name, saves the
 * item through its DAO, then reloads the fragment's scenes so the list shows the change.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.Data.SceneItem;
import com.Welrerio.LEDWifiMagicHome.Data.SceneItemDao;
import smb.android.controls.TextCallback;

final class SceneNameListener implements TextCallback {
    /**
     * Captured at creation, so the list must still hold an item at this index when the text
     * arrives.
     */
    private final int position;
    final LEDSceneFragment fragment;

    SceneNameListener(LEDSceneFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void onText(String text) {
        SceneItem item = this.fragment.scenes.get(this.position);
        item.setSceneName(text);
        new SceneItemDao(this.fragment.context).save(item);
        this.fragment.loadScenes();
    }
}
