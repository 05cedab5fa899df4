/*
 * Confirm handler for a scene-name dialog. It writes the entered text into the fragment's
 * pendingScene, then opens SceneActivity with the scene id, name, device type, address list and
 * remote flag, and expects a result under request code 4.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

final class SceneNameClickListener implements DialogInterface.OnClickListener {
    final LEDSceneFragment fragment;
    private final EditText nameInput;

    SceneNameClickListener(LEDSceneFragment t, EditText edittext) {
        fragment = t;
        nameInput = edittext;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        // The name is set before the extras are read back, so the activity receives the new name.
        // pendingScene must be non-null when this runs, and empty text is stored as it is.
        fragment.pendingScene.setSceneName(nameInput.getText().toString());
        Intent intent = new Intent(fragment.context, SceneActivity.class);
        intent.putExtra("SceneUniId", fragment.pendingScene.getSceneUniId());
        intent.putExtra("SceneName", fragment.pendingScene.getSceneName());
        intent.putExtra("DeviceType", fragment.deviceType);
        intent.putExtra("AddressList", fragment.deviceAddresses);
        intent.putExtra("isRemote", fragment.isRemoteControl);
        fragment.startActivityForResult(intent, 4);
    }
}
