/*
 * Action sheet for a single scene in the list. It remembers the position it was opened for, and
 * when an item is chosen it dispatches on the item's value (1 rename, 2 edit, 3 delete) to the
 * matching static LEDSceneFragment operation.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;

import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.UserControl.ActionSheetPopup;

final class SceneItemMenuDialog extends ActionSheetPopup {
    final SceneItemClickListener owner;
    /**
     * The position is fixed at construction, so every choice acts on the scene that was
     * long-pressed when the sheet opened.
     */
    private final int position;

    SceneItemMenuDialog(SceneItemClickListener sceneitemclicklistener, Context context, int i) {
        super(context);
        owner = sceneitemclicklistener;
        position = i;
    }

    @Override
    public final void onItemChosen(int i, ListValueItem listvalueitem) {
        if (listvalueitem.value == 1) {
            LEDSceneFragment.renameScene(owner.fragment, position);
        } else if (listvalueitem.value == 2) {
            LEDSceneFragment.editScene(owner.fragment, position);
        } else if (listvalueitem.value == 3) {
            // Values other than 1, 2 and 3 fall through and do nothing.
            LEDSceneFragment.deleteScene(owner.fragment, position);
        }
    }
}
