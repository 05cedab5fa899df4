/*
 * Per-device settings for one scene. Each entry links a scene (sceneUniId) to a device
 * (deviceUniId) under its own uniId and records a color, warm and cool brightness, a color type, a
 * point (pointX, pointY) and an enabled flag. SceneDeviceDetailDao stores the enabled flag as a
 * 1/0 integer and reads the point back as doubles narrowed to float.
 */
package com.Welrerio.LEDWifiMagicHome.Data;

public final class SceneDeviceDetail {
    private String uniId;
    private String sceneUniId;
    private String deviceUniId;
    private int color;
    private int warmBrightness;
    private int coolBrightness;
    private int colorType;
    private float pointX;
    private float pointY;
    private boolean enabled;

    public final String getUniId() {
        return this.uniId;
    }

    public final void setUniId(String uniId) {
        this.uniId = uniId;
    }

    public final String getSceneUniId() {
        return this.sceneUniId;
    }

    public final void setSceneUniId(String sceneUniId) {
        this.sceneUniId = sceneUniId;
    }

    public final String getDeviceUniId() {
        return this.deviceUniId;
    }

    public final void setDeviceUniId(String deviceUniId) {
        this.deviceUniId = deviceUniId;
    }

    public final int getColor() {
        return this.color;
    }

    public final void setColor(int color) {
        this.color = color;
    }

    public final int getWarmBrightness() {
        return this.warmBrightness;
    }

    public final void setWarmBrightness(int warmBrightness) {
        this.warmBrightness = warmBrightness;
    }

    public final int getCoolBrightness() {
        return this.coolBrightness;
    }

    public final void setCoolBrightness(int coolBrightness) {
        this.coolBrightness = coolBrightness;
    }

    public final int getColorType() {
        return this.colorType;
    }

    public final void setColorType(int colorType) {
        this.colorType = colorType;
    }

    public final float getPointX() {
        return this.pointX;
    }

    public final void setPointX(float pointX) {
        this.pointX = pointX;
    }

    public final float getPointY() {
        return this.pointY;
    }

    public final void setPointY(float pointY) {
        this.pointY = pointY;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Leaves out uniId, sceneUniId, coolBrightness and enabled, so two details that differ only in
     * those fields print the same.
     */
    @Override
    public final String toString() {
        return "deviceUniId=" + deviceUniId + ", color=" + color + ", warm=" + warmBrightness + ", colorType=" + colorType + ", pX=" + pointX + ", pY=" + pointY;
    }
}
