/*
 * Tap and long-press callbacks for scene cells; isAddScene marks the last cell.
 */
package com.Welrerio.LEDWifiMagicHome.adapter;

public abstract interface SceneActionListener {
	public abstract void onSceneClick(int position, boolean isAddScene);
	public abstract void onSceneLongClick(int position, boolean isAddScene);
}
