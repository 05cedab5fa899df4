/*
 * Mutable record of a saved scene: its unique id, display name, creation date and a default color
 * int, written and read by SceneItemDao.
 */
package com.Welrerio.LEDWifiMagicHome.Data;

import java.util.Date;

public final class SceneItem {
    private int defaultColor;
    private String sceneUniId;
    private String sceneName;
    private Date date;

    public final String getSceneUniId() {
        return this.sceneUniId;
    }

    public final void setSceneUniId(String sceneUniId) {
        this.sceneUniId = sceneUniId;
    }

    public final String getSceneName() {
        return this.sceneName;
    }

    public final void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public final Date getDate() {
        return this.date;
    }

    public final void setDate(Date date) {
        this.date = date;
    }

    public final int getDefaultColor() {
        return this.defaultColor;
    }

    public final void setDefaultColor(int color) {
        this.defaultColor = color;
    }

    /**
     * Leaves out date and defaultColor, so scenes that differ only in those fields print the same.
     */
    @Override
    public final String toString() {
        return "SceneItemBean [sceneUniId=" + sceneUniId + ", sceneName=" + sceneName + "]";
    }
}
