/*
 * Lets the user drag lamps on the scene canvas. A down event deselects and records the start
 * point; moves past a threshold mark a drag and move the lamp; the up event selects the lamp and,
 * after a drag, hides the shader view and merges the lamp. hasMoved and dragStarted carry state
 * across the events of one gesture, and the threshold is checked only until dragStarted is set.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.MotionEvent;
import android.view.View;

import com.Welrerio.LEDWifiMagicHome.Common.App;
import com.Welrerio.LEDWifiMagicHome.View.SceneLampView;

final class SceneTouchListener implements View.OnTouchListener {
    final SceneActivity activity;
    boolean hasMoved = false;
    float downX = 0.0f;
    float downY = 0.0f;
    boolean dragStarted = false;

    SceneTouchListener(SceneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent evt) {
        int[] contentLocation = new int[2];
        // The content layout's screen position is read again on every event and passed to
        // moveLamp.
        this.activity.contentLayout.getLocationOnScreen(contentLocation);
        // 0, 1 and 2 are ACTION_DOWN, ACTION_UP and ACTION_MOVE.
        switch (evt.getAction()) {
            case 0:
                SceneActivity.deselectLamp(this.activity);
                this.downX = evt.getX();
                this.downY = evt.getY();
                break;
            case 1:
                this.dragStarted = false;
                // Up selects the touched lamp whether it moved or not.
                SceneActivity.selectLampOf(this.activity, (SceneLampView) v);
                if (this.hasMoved) {
                    this.activity.shaderView.setVisibility(View.GONE);
                    this.hasMoved = false;
                    SceneActivity.mergeLamp(this.activity, v);
                    // Returning true after a merge consumes the up event, so the view's own click
                    // handling does not run; without a drag, false lets it run.
                    return true;
                }
                this.hasMoved = false;
                return false;
            case 2:
                if (this.activity.selectedLamp.equals(v)) {
                    // The selected lamp needs a larger move before a drag starts.
                    if (!this.dragStarted) {
                        // The threshold is 15 dp on either axis; once it is passed, dragStarted
                        // skips this check for the rest of the gesture.
                        float distanceX = Math.abs(evt.getX() - this.downX);
                        App.getInstance();
                        if (!(distanceX > App.dpToPxRounded(15.0f))) {
                            float distanceY = Math.abs(evt.getY() - this.downY);
                            App.getInstance();
                            if (!(distanceY > App.dpToPxRounded(15.0f))) {
                                break;
                            }
                        }
                    }
                    this.hasMoved = true;
                    this.dragStarted = true;
                    SceneActivity.moveLamp(this.activity, v, evt, contentLocation);
                    break;
                }
                // Lamps other than the selected one start dragging after 10 raw pixels on either
                // axis, a value not converted from dp.
                if (!(Math.abs(evt.getX() - this.downX) > 10.0f) && !(Math.abs(evt.getY() - this.downY) > 10.0f)) {
                    break;
                }
                this.hasMoved = true;
                this.dragStarted = true;
                SceneActivity.moveLamp(this.activity, v, evt, contentLocation);
                break;
            default:
                break;
        }
        // Down and move events are never consumed.
        return false;
    }
}
