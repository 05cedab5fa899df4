/*
 * Closes the scene screen on click by finishing the activity held in SceneActivity's activity
 * field.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

final class SceneFinishClickListener implements View.OnClickListener {
    final SceneActivity activity;

    SceneFinishClickListener(SceneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.activity.finish();
    }
}
