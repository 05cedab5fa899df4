/*
 * Lets the user place a lamp marker for each LED device of a scene over a picture, and colours
 * each device from the picture pixel under its marker. onCreate loads the scene's saved picture
 * and each device's stored detail, or builds a default one, then groups details that share a
 * point; loadLamps turns each group into a SceneLampView. moveLamp handles one drag step: it
 * samples the picture at the lamp's tip, snaps onto nearby lamps, updates the magnifier and, when
 * the scene is not remote, sends colour or brightness to matching devices. mergeLamp joins lamps
 * and splitLampGroup spreads a group out again, all sharing lampViews, selectedLamp and
 * backgroundBitmap.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.Welrerio.LEDWifiMagicHome.COMM.LedDeviceManager;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LedCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LegacyCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.Common.App;
import com.Welrerio.LEDWifiMagicHome.Common.AppPrefs;
import com.Welrerio.LEDWifiMagicHome.Data.SceneDeviceDetail;
import com.Welrerio.LEDWifiMagicHome.Data.SceneDeviceDetailDao;
import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.UserControl.ActionSheetPopup;
import com.Welrerio.LEDWifiMagicHome.View.SceneLampView;
import com.Welrerio.LEDWifiMagicHome.View.SceneShaderView;
import com.Welrerio.LEDWifiMagicHome.View.SceneView;
import com.all.crop.CropUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import smb.android.controls.AutofitTextView;
import smb.android.controls.SMBActivityBase;

public class SceneActivity extends SMBActivityBase {
    /**
     * Self-reference so the static helpers below, which receive the scene as a parameter, can
     * reach it as a Context.
     */
    final SceneActivity activity = this;
    /**
     * Unselected lamp size, 50dp rounded to pixels; selectLamp enlarges a lamp to 62dp and
     * deselectLamp restores this size.
     */
    static final int lampWidth;
    static final int lampHeight;
    boolean isRemote;
    /**
     * Becomes true only once setSceneBitmap accepts a non-null picture; a bitmap loaded from
     * preferences in onCreate does not set it.
     */
    boolean imageLoaded = false;
    String sceneUniId;
    private int deviceType;
    /**
     * Device addresses passed in the intent; each yields one SceneDeviceDetail in onCreate, and
     * moveLamp only snaps and updates badges when there is more than one.
     */
    String[] addressList;
    RelativeLayout contentLayout;
    SceneView sceneView;
    SceneShaderView shaderView;
    /**
     * Each lamp view holds the details of every device drawn at its point; stays null when
     * onCreate receives no addresses.
     */
    List<SceneLampView> lampViews;
    /**
     * Picture sampled for lamp colours; null means colours are taken from the stored details
     * instead.
     */
    Bitmap backgroundBitmap;
    SeekBar brightnessBar;
    SceneLampView selectedLamp;
    /**
     * The same listener instances are attached to every lamp view created in loadLamps and
     * splitLampGroup.
     */
    View.OnClickListener lampClickListener = new ScenePopupClickListener(this);
    View.OnTouchListener lampTouchListener = new SceneTouchListener(this);

    static {
        lampWidth = (int) App.getInstance().dpToPxRounded(50f);
        lampHeight = (int) App.getInstance().dpToPxRounded(50f);
    }

    // 2 when the point lies above the square picture area at the bottom of the scene view, otherwise 1
    private int getZoneType(float y) {
        int result;

        float width = this.sceneView.getWidth();
        float height = this.sceneView.getHeight();

        if (y > height)
            y = height;

        if (y < 0)
            y = 0;

        if (y < height - width)
            result = 2;
        else
            result = 1;

        return result;
    }

    /**
     * Maps a scene-view point to the pixel of backgroundBitmap under it, using the same bottom
     * square as getZoneType. Above the square the plain value 255 is returned instead of a pixel.
     * Both axes scale by bitmap width over view width. For example, with a 1080x1800 view and a
     * 540x540 bitmap, point (540, 1260) gives bX = 540*540/1080 = 270 and bY =
     * (1260-1800+1080)*540/1080 = 270. Requires backgroundBitmap to be non-null in the square.
     */
    private int getPixelColor(float x, float y) {
        int result;

        float width = this.sceneView.getWidth();
        float height = this.sceneView.getHeight();

        if (y > height)
            y = height;

        if (y < 0)
            y = 0;

        if (y < height - width)
            result = 255;
        else {
            int bWidth = this.backgroundBitmap.getWidth();
            int bHeight = this.backgroundBitmap.getHeight();
            int bX = (int) ((x * bWidth) / width);
            int bY = (int) (((y - height + width) * bWidth) / width);

            // Clamps indices at the right and bottom edges, where x equal to the view width or a
            // tall bitmap would land one past the last pixel.
            if (bX >= bWidth)
                bX = bWidth - 1;

            if (bY >= bHeight)
                bY = bHeight - 1;

            result = this.backgroundBitmap.getPixel(bX, bY);
        }

        return result;
    }

    /**
     * Returns the HSV value of the colour as a 0 to 100 percent, so 0xFF808080 gives
     * round(0.502*100) = 50. A value of exactly 0 is treated as full, so pure black yields 100
     * rather than 0.
     */
    private static int getBrightnessPercent(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        float v = hsv[2];
        if (v == 0) v = 1f;
        return Math.round(v * 100);
    }

    /**
     * Package-level bridge that gives code outside this class access to the private getPixelColor.
     */
    static int getPixelColorOf(SceneActivity scene, float x, float y) {
        return scene.getPixelColor(x, y);
    }

    /**
     * Buckets details by exact (pointX, pointY), each bucket keyed by its first element's point. A
     * new bucket forms only when no existing one matches, so bucket points stay distinct and every
     * detail lands in exactly one bucket. Null or empty input returns null, which loadLamps treats
     * as nothing to load.
     */
    private static List<ArrayList<SceneDeviceDetail>> groupLamps(List<SceneDeviceDetail> details) {
        if (details != null && details.size() > 0) {
            List<ArrayList<SceneDeviceDetail>> result = new ArrayList<>(4);

            for (SceneDeviceDetail detail : details) {
                if (result.size() > 0) {
                    boolean group = false;
                    for (int i = 0; i < result.size(); i++) {
                        ArrayList<SceneDeviceDetail> sddList = result.get(i);
                        if (detail.getPointX() == sddList.get(0).getPointX() &&
                                detail.getPointY() == sddList.get(0).getPointY()) {
                            sddList.add(detail);
                            result.set(i, sddList);
                            group = true;
                        }
                    }

                    if (!group) {
                        ArrayList<SceneDeviceDetail> sddList = new ArrayList<>(4);
                        sddList.add(detail);
                        result.add(sddList);
                    }
                } else {
                    ArrayList<SceneDeviceDetail> sddList = new ArrayList<>(4);
                    sddList.add(detail);
                    result.add(sddList);
                }
            }

            return result;
        }
        return null;
    }

    /**
     * Splits the ARGB colour into channels and builds the command for the device type. Types 68
     * and 84 get an RGBW command with the white channel at 0, type 20 gets the legacy setting
     * command, and any other type sends nothing.
     */
    private void sendColor(int rgb, String deviceUniId) {
        int r = Color.red(rgb);
        int g = Color.green(rgb);
        int b = Color.blue(rgb);

        byte[] cmds;

        if (deviceType == 68 || deviceType == 84) {
            cmds = LedCommandBuilder.getRgbwCommand(r, g, b, 0, false);
            LedDeviceManager.getInstance().sendTo(deviceUniId, cmds);
        } else if (deviceType == 20) {
            cmds = LegacyCommandBuilder.getSettingCommand(r, g, b);
            LedDeviceManager.getInstance().sendTo(deviceUniId, cmds);
        }
    }

    /**
     * Installs a newly picked picture and recolours the lamps from it. A null bitmap, such as a
     * failed decode, leaves everything as it was.
     */
    private void setSceneBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            this.backgroundBitmap = bitmap;
            this.sceneView.setBackgroundImage(this.backgroundBitmap);
            this.imageLoaded = true;

            for (int i = 0; this.lampViews != null && i < this.lampViews.size(); i++) {
                SceneLampView lampView = this.lampViews.get(i);
                List<SceneDeviceDetail> details = lampView.getDetails();
                // Samples at the lamp's bottom-centre, the same tip point moveLamp uses, so
                // colours agree before and after a drag.
                int photoColor = this.getPixelColor(lampView.getX() + lampView.getWidth() / 2, lampView.getY() +
                        lampView.getHeight());
                float lampCenterX = lampView.getX() + lampView.getWidth() / 2;
                float lampCenterY = lampView.getY() + lampView.getHeight();
                int zoneType = this.getZoneType(lampCenterY);
                // Lamps in zone 2, above the picture, keep their existing colour; only zone 1
                // lamps and their details take the sampled pixel.
                if (zoneType == 1) {
                    lampView.setLampColor(photoColor);
                }

                for (int ii = 0; ii < details.size(); ii++) {
                    SceneDeviceDetail detail = details.get(ii);
                    if (zoneType == 1) {
                        detail.setColor(photoColor);
                        details.set(ii, detail);
                    }
                }

                lampView.setDetails(details);
            }
        }
    }

    /**
     * Package-level bridge to the private sendColor.
     */
    static void sendColorTo(SceneActivity scene, int rgb, String deviceUniId) {
        scene.sendColor(rgb, deviceUniId);
    }

    // joins the dropped lamp into another lamp lying at nearly the same place
    static void mergeLamp(SceneActivity scene, View view) {
        // Needs at least two lamps. The dropped view's position is compared with the first detail
        // point of each other lamp, within 15dp on both axes, and the first match wins.
        if (scene.lampViews.size() > 1) {
            List<SceneLampView> others = new ArrayList<>(4);
            others.addAll(scene.lampViews);
            others.remove(view);
            for (int i = 0; i < others.size(); i++) {
                SceneDeviceDetail detail = others.get(i).getDetails().get(0);
                float pointX = detail.getPointX();
                float pointY = detail.getPointY();
                if (Math.abs(view.getX() - pointX) < App.getInstance().dpToPxRounded(15f)
                        && Math.abs(view.getY() - pointY) < App.getInstance().dpToPxRounded(15f)) {
                    // Both lamps leave the list and only the dropped view leaves the layout. The
                    // target gains the dropped lamp's details, is re-added at the end of lampViews
                    // and becomes the selected lamp.
                    scene.lampViews.remove(view);
                    scene.lampViews.remove(others.get(i));
                    scene.contentLayout.removeView(view);
                    SceneLampView target = others.get(i);
                    List<SceneDeviceDetail> merged = target.getDetails();
                    merged.addAll(((SceneLampView) view).getDetails());
                    target.setDetails(merged);
                    scene.lampViews.add(target);
                    scene.selectLamp(target);
                    return;
                }
            }
        }
    }

    // moves the lamp with the finger, picks its colour and shows the magnified area under it
    static void moveLamp(SceneActivity scene, View view, MotionEvent event, int[] offset) {
        // offset[1] is subtracted from the raw touch y before the lamp is placed. rawY is then
        // clamped between the lamp height and the scene view height, so the lamp's tip never
        // leaves the scene view vertically.
        float rawX = event.getRawX();
        float rawY = event.getRawY() - offset[1];
        if (rawY < 0f + view.getHeight()) {
            rawY = view.getHeight();
        }
        if (rawY > scene.sceneView.getHeight()) {
            rawY = scene.sceneView.getHeight();
        }
        // Places the lamp so its bottom-centre sits under the finger, matching the tip point used
        // for colour sampling.
        float lampX = rawX - view.getWidth() / 2;
        float lampY = rawY - view.getHeight();
        // Undoes any hiding from an earlier snap in the same drag.
        view.setVisibility(View.VISIBLE);
        view.setX(lampX);
        view.setY(lampY);

        // Badges are refreshed on each move: "G" for lamps that already hold a group, blank for
        // single ones. A lamp whose point is within 15dp of the dragged lamp also shows "G", and
        // the dragged view is snapped onto that point and hidden as a preview of the merge.
        if (scene.addressList.length > 1) {
            List<SceneLampView> others = new ArrayList<>(4);
            others.addAll(scene.lampViews);
            others.remove(view);
            for (int i = 0; i < others.size(); i++) {
                SceneLampView other = others.get(i);
                List<SceneDeviceDetail> details = other.getDetails();
                if (details.size() <= 1) {
                    other.setBadgeText("");
                } else {
                    other.setBadgeText("G");
                }
                float pointX = details.get(0).getPointX();
                float pointY = details.get(0).getPointY();
                if (Math.abs(lampX - pointX) < App.getInstance().dpToPxRounded(15f)
                        && Math.abs(lampY - pointY) < App.getInstance().dpToPxRounded(15f)) {
                    view.setX(pointX);
                    view.setY(pointY);
                    view.setVisibility(View.INVISIBLE);
                    other.setBadgeText("G");
                }
            }
        }

        // Every device on the dragged lamp gets the new point, with or without a picture.
        for (SceneDeviceDetail detail : ((SceneLampView) view).getDetails()) {
            detail.setPointX(view.getX());
            detail.setPointY(view.getY());
        }

        // Without a picture only the points change; colour, magnifier and device commands are
        // skipped.
        if (scene.backgroundBitmap != null) {
            int photoColor = scene.getPixelColor(view.getX() + view.getWidth() / 2, view.getY() + view.getHeight());
            float lampCenterX = view.getX() + view.getWidth() / 2;
            int zoneType = scene.getZoneType(view.getY() + view.getHeight());
            if (zoneType == 1) {
                ((SceneLampView) view).setLampColor(photoColor);
                scene.brightnessBar.setProgress(getBrightnessPercent(photoColor));
            } else if (zoneType == 2) {
                ((SceneLampView) view).setLampColor(0xFFFFFF00);
                scene.brightnessBar.setProgress(100);
            }

            // Centres the magnifier on the finger, raised by one lamp height so the finger does
            // not cover it.
            scene.shaderView.setX(rawX - scene.shaderView.getWidth() / 2);
            scene.shaderView.setY(rawY - scene.shaderView.getHeight() / 2 - view.getHeight());

            View content = scene.contentLayout;
            content.buildDrawingCache();
            Bitmap drawingCache = content.getDrawingCache();
            // Builds a white-margined copy of the content layout, border/2 on each side, so a
            // border-sized crop centred on any point of the content stays inside the bitmap.
            int border = (int) App.getInstance().dpToPxRounded(100f);
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            Bitmap framed = Bitmap.createBitmap(drawingCache.getWidth() + border, drawingCache.getHeight() + border,
                    Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(framed);
            canvas.drawColor(Color.WHITE);
            canvas.drawRect(0f, 0f, drawingCache.getWidth() + border, border / 2, paint);
            canvas.drawRect(0f, border / 2, border / 2, drawingCache.getHeight() + border / 2, paint);
            canvas.drawRect(drawingCache.getWidth() + border / 2, drawingCache.getWidth() + border,
                    drawingCache.getHeight() + border / 2, drawingCache.getHeight() + border / 2, paint);
            canvas.drawRect(0f, border / 2 + drawingCache.getHeight(), drawingCache.getWidth() + border,
                    drawingCache.getHeight() + border, paint);
            canvas.drawBitmap(drawingCache, border / 2, border / 2, null);

            // Because size equals border, the crop's left edge is clampedX in framed coordinates.
            // The finger at content x maps to framed x + border/2, so the crop is centred on it.
            // For example, with border = size = 300px and rawX = 0, the crop spans 0..300 and its
            // centre 150 is the content's left edge.
            float clampedX = rawX < 0f ? 0f : rawX;
            int size = (int) App.getInstance().dpToPxRounded(100f);
            float cropCenterX = clampedX + size / 2;
            float cropCenterY = rawY + size / 2;
            Bitmap magnified = Bitmap.createBitmap(framed, (int) cropCenterX - size / 2, (int) cropCenterY - size / 2,
                    size, size, null, false);
            scene.shaderView.setShaderBitmap(magnified);
            scene.shaderView.setVisibility(View.VISIBLE);

            // Every device on the dragged lamp gets the new zone. Commands go out only
            // when the scene is not remote. They go to each device whose id equals the detail's
            // deviceUniId, which onCreate sets from the address list.
            List<SceneDeviceDetail> details = ((SceneLampView) view).getDetails();
            for (int i = 0; i < details.size(); i++) {
                SceneDeviceDetail detail = details.get(i);
                detail.setColorType(zoneType);
                if (zoneType == 1) {
                    detail.setColor(photoColor);
                    if (!scene.isRemote) {
                        for (LedDeviceInfo info : LedDeviceManager.getInstance().getAllDevices()) {
                            if (detail.getDeviceUniId().equals(info.getDeviceId())) {
                                scene.sendColor(photoColor, info.getDeviceId());
                            }
                        }
                    }
                } else if (zoneType == 2) {
                    detail.setWarmBrightness(photoColor);
                    if (!scene.isRemote) {
                        for (LedDeviceInfo info : LedDeviceManager.getInstance().getAllDevices()) {
                            if (detail.getDeviceUniId().equals(info.getDeviceId())) {
                                scene.sendBrightness(photoColor, info.getDeviceId());
                            }
                        }
                    }
                }
                details.set(i, detail);
            }
            ((SceneLampView) view).setDetails(details);
        }
    }

    /**
     * Opens a new DAO on the scene's context for each call and persists a single detail.
     */
    static void saveDetail(SceneActivity scene, SceneDeviceDetail detail) {
        new SceneDeviceDetailDao(scene.activity).save(detail);
    }

    // keeps the first device on the lamp and places every other device of the group on a lamp of its own
    static void splitLampGroup(SceneActivity scene, SceneLampView lampView) {
        List<SceneDeviceDetail> details = lampView.getDetails();
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(lampWidth, lampHeight);
        float x = lampView.getX();
        float y = lampView.getY();
        for (int i = 0; i < details.size(); i++) {
            List<SceneDeviceDetail> single = new ArrayList<>(4);
            // The original view keeps only the first detail, so it stays on screen and in
            // lampViews without being recreated.
            if (i == 0) {
                single.add(details.get(i));
                lampView.setDetails(single);
            } else {
                SceneDeviceDetail detail = details.get(i);
                if (lampView.getX() > scene.contentLayout.getWidth() / 2) {
                    x -= App.getInstance().dpToPxRounded(50f);
                } else {
                    x += App.getInstance().dpToPxRounded(50f);
                }
                detail.setPointX(x);
                int photoColor = scene.backgroundBitmap != null
                        ? scene.getPixelColor(detail.getPointX() + lampView.getWidth() / 2,
                        detail.getPointY() + lampView.getHeight()) : detail.getColor();
                float lampCenterX = detail.getPointX() + lampView.getWidth() / 2;
                int zoneType = scene.getZoneType(detail.getPointY() + lampView.getHeight());
                detail.setColorType(zoneType);
                if (zoneType == 1) {
                    detail.setColor(photoColor);
                }
                single.add(detail);
                // Each new lamp gets the shared touch and click listeners and joins lampViews, so
                // it can be dragged, merged and selected like the others.
                SceneLampView newLamp = new SceneLampView(scene.activity);
                scene.contentLayout.addView(newLamp, lp);
                newLamp.setX(detail.getPointX());
                newLamp.setY(detail.getPointY());
                newLamp.setDetails(single);
                if (zoneType == 1) {
                    newLamp.setLampColor(photoColor);
                } else if (zoneType == 2) {
                    newLamp.setLampColor(0xFFFFFF00);
                }
                newLamp.setOnTouchListener(scene.lampTouchListener);
                newLamp.setOnClickListener(scene.lampClickListener);
                scene.lampViews.add(newLamp);
            }
        }
    }

    /**
     * Enlargement happens only when there is more than one lamp. Growing 12dp on each axis while
     * shifting 6dp left and 12dp up keeps the bottom-centre tip in place; deselectLamp applies the
     * exact reverse.
     */
    private void selectLamp(SceneLampView lampView) {
        if (this.lampViews.size() > 1) {
            ViewGroup.LayoutParams lp = lampView.getLayoutParams();
            lp.height = (int) App.getInstance().dpToPxRounded(62f);
            lp.width = (int) App.getInstance().dpToPxRounded(62f);
            lampView.setX(lampView.getX() - App.getInstance().dpToPxRounded(6f));
            lampView.setY(lampView.getY() - App.getInstance().dpToPxRounded(12f));
            lampView.setLayoutParams(lp);
        }

        this.selectedLamp = lampView;
        // The brightness bar reflects the group's first detail. Colour type 1 uses its HSV value
        // and type 2 scales warm brightness from 0..255 to 0..100, so 128 gives 50; any other type
        // shows 0.
        SceneDeviceDetail detail = this.selectedLamp.getDetails().get(0);
        int brightness = 0;
        if (detail.getColorType() == 1)
            brightness = getBrightnessPercent(detail.getColor());
        else if (detail.getColorType() == 2)
            brightness = detail.getWarmBrightness() * 100 / 255;
        this.brightnessBar.setProgress(brightness);
    }

    /**
     * Types 68 and 84 get an RGBW command with only the white channel set, type 20 gets the legacy
     * value command, and other types send nothing.
     */
    final void sendBrightness(int brightness, String deviceUniId) {
        byte[] cmds;

        if (deviceType == 68 || deviceType == 84) {
            cmds = LedCommandBuilder.getRgbwCommand(0, 0, 0, brightness, false);
            LedDeviceManager.getInstance().sendTo(deviceUniId, cmds);
        } else if (deviceType == 20) {
            cmds = LegacyCommandBuilder.getValueCommand(brightness);
            LedDeviceManager.getInstance().sendTo(deviceUniId, cmds);
        }
    }

    /**
     * Package-level bridge to the private selectLamp.
     */
    static void selectLampOf(SceneActivity scene, SceneLampView lampView) {
        scene.selectLamp(lampView);
    }

    /**
     * Null or empty input leaves the current lamps untouched. Otherwise every existing lamp view
     * is removed from the layout before the new ones are added, so reloading never duplicates
     * markers.
     */
    private void loadLamps(List<ArrayList<SceneDeviceDetail>> detailsList) {
        if (detailsList != null && detailsList.size() > 0) {
            if (this.lampViews != null) {
                for (SceneLampView lampView : this.lampViews) {
                    this.contentLayout.removeView(lampView);
                }

                this.lampViews.clear();
            } else {
                this.lampViews = new ArrayList<>(4);
            }

            // One layout params instance is shared by all new views; selectLamp later resizes the
            // selected view through its own params.
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(lampWidth, lampHeight);

            for (ArrayList<SceneDeviceDetail> details : detailsList) {
                SceneLampView lampView = new SceneLampView(this.activity);
                this.contentLayout.addView(lampView, lp);
                lampView.setX(details.get(0).getPointX());
                lampView.setY(details.get(0).getPointY());
                lampView.setDetails(details);
                // Colour type 1 shows the stored colour and type 2 the fixed yellow; other types
                // keep the view's default colour.
                if (details.get(0).getColorType() == 1)
                    lampView.setLampColor(details.get(0).getColor());
                else if (details.get(0).getColorType() == 2)
                    lampView.setLampColor(0xFFFFFF00);
                lampView.setOnTouchListener(this.lampTouchListener);
                lampView.setOnClickListener(this.lampClickListener);
                this.lampViews.add(lampView);
            }

            // Each group comes from groupLamps and has at least one detail, so get(0) on the
            // details and on lampViews is valid here.
            this.selectLamp(this.lampViews.get(0));
        }
    }

    /**
     * Reverses selectLamp's resize and shift under the same more-than-one-lamp condition;
     * selectedLamp itself keeps pointing at the lamp.
     */
    static void deselectLamp(SceneActivity scene) {
        if (scene.selectedLamp != null && scene.lampViews.size() > 1) {
            ViewGroup.LayoutParams lp = scene.selectedLamp.getLayoutParams();
            lp.height = lampHeight;
            lp.width = lampWidth;
            scene.selectedLamp.setX(scene.selectedLamp.getX() + App.getInstance().dpToPxRounded(6f));
            scene.selectedLamp.setY(scene.selectedLamp.getY() + App.getInstance().dpToPxRounded(12f));
            scene.selectedLamp.setLayoutParams(lp);
        }
    }

    /**
     * Builds a two-entry action sheet, value 1 for the first string resource and 2 for the second,
     * and shows it anchored to the content layout.
     */
    static void showPictureSourcePopup(SceneActivity scene) {
        ArrayList<ListValueItem> items = new ArrayList<>();
        items.add(new ListValueItem(1, (String) scene.activity.getText(R.string.scene_profiles_selectedepot)));
        items.add(new ListValueItem(2, (String) scene.activity.getText(R.string.scene_profiles_selectecamera)));
        ActionSheetPopup popup = new ScenePhotoPickerListener(scene, scene.activity);
        popup.setItems(items);
        popup.showPopup(scene.contentLayout);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1 reads temp.jpg from the external storage root without checking resultCode,
        // deletes it, and installs the decoded picture.
        if (requestCode == 1) {
            File tempFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
            Uri imageFileUri = Uri.fromFile(tempFile);
            try (InputStream is = this.activity.getContentResolver().openInputStream(imageFileUri)) {
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                tempFile.delete();
                this.setSceneBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            Uri imageFileUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
                    "temp.jpg"));
            Uri outputFileUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
                    "temp1.jpg"));
            this.startActivityForResult(CropUtils.createCropIntent(imageFileUri, outputFileUri), 3);
        } else if (requestCode == 3) {
            File tempFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
            if (tempFile.exists()) tempFile.delete();
            tempFile = new File(Environment.getExternalStorageDirectory(), "temp1.jpg");
            Uri imageFileUri = Uri.fromFile(tempFile);
            try (InputStream is = this.activity.getContentResolver().openInputStream(imageFileUri)) {
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                tempFile.delete();
                this.setSceneBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (requestCode == 25) {
            if (data == null) return;
            Uri imageFileUri = data.getData();

            String[] filePathColumns = {MediaStore.Images.Media.DATA};
            Cursor c = this.activity.getContentResolver().query(imageFileUri, filePathColumns, null, null, null);
            if (c == null) return;
            c.moveToFirst();
            int columnIndex = c.getColumnIndex(filePathColumns[0]);
            String imagePath = c.getString(columnIndex);
            c.close();

            if (imagePath != null) {
                File imageFile = new File(imagePath);
                File outputFile = new File(Environment.getExternalStorageDirectory(),
                        "temp1.jpg");
                this.startActivityForResult(CropUtils.createCropIntent(Uri.fromFile(imageFile),
                        Uri.fromFile(outputFile)), 3);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_scene_layout);

        // Without a device manager or an external pictures directory the screen cannot work, so it
        // closes before reading any extras.
        if (LedDeviceManager.getInstance() == null) {
            this.activity.finish();
            return;
        }

        File saveDir = this.activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        if (saveDir == null) {
            this.activity.finish();
            return;
        }

        // getCharSequenceExtra is converted with toString, so the intent must carry SceneUniId and
        // SceneName.
        sceneUniId = this.getIntent().getCharSequenceExtra("SceneUniId").toString();
        deviceType = this.getIntent().getIntExtra("DeviceType", 0);
        addressList = this.getIntent().getStringArrayExtra("AddressList");
        isRemote = this.getIntent().getBooleanExtra("isRemote", false);

        // The saved picture is looked up by scene id in the pictures directory; a null result
        // means lamps keep their stored colours.
        backgroundBitmap = AppPrefs.getInstance().loadBitmapByName(sceneUniId, saveDir);

        this.contentLayout = this.findViewById(R.id.activity_scene_layout_Content);
        this.sceneView = this.findViewById(R.id.activity_scene_layout_SceneView1);
        this.shaderView = this.findViewById(R.id.activity_scene_layout_ShaderView1);

        ImageButton btnBack = this.findViewById(R.id.activity_scene_layout_btnBack);
        ImageButton btnSelPic = this.findViewById(R.id.activity_scene_layout_btnSelPic);

        AutofitTextView tvTitle = this.findViewById(R.id.activity_scene_layout_tvTitle);
        tvTitle.setText(this.activity.getIntent().getCharSequenceExtra("SceneName").toString());

        Button btnSave = this.findViewById(R.id.activity_scene_layout_btnSave);

        this.brightnessBar = this.findViewById(R.id.activity_scene_layout_seekBar1);

        if (this.backgroundBitmap != null) {
            this.sceneView.setBackgroundImage(this.backgroundBitmap);
        }

        btnBack.setOnClickListener(new SceneFinishClickListener(this));
        this.brightnessBar.setOnSeekBarChangeListener(new SceneBrightnessSeekListener(this));
        btnSelPic.setOnClickListener(new SceneStorageClickListener(this));
        btnSave.setOnClickListener(new SceneSaveClickListener(this));

        List<SceneDeviceDetail> detailList = null;

        // No addresses leaves detailList null, so groupLamps returns null and no lamps are
        // created.
        if (this.addressList == null || this.addressList.length <= 0) {
        } else {
            detailList = new ArrayList<>(4);
            SceneDeviceDetailDao dao = new SceneDeviceDetailDao(this.activity);
            DisplayMetrics metrics = new DisplayMetrics();
            this.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // New devices are cascaded diagonally, starting at x=80 and just above the picture
            // square, then stepping a tenth of the screen width and height for each new detail.
            // For example, on 1080x2160 at density 3, y starts at 2160-1080-411 = 669 and the next
            // new detail sits at (188, 885).
            int x = 80;
            int y = metrics.heightPixels - metrics.widthPixels -
                    (int) App.getInstance().dpToPxRounded(137f);
            int offsetY = 0;
            for (String address : this.addressList) {
                String deviceUniId;
                // Remote scenes key devices by address, and local ones by the id of the device at
                // that address.
                if (isRemote)
                    deviceUniId = address;
                else
                    deviceUniId = LedDeviceManager.getInstance().findDevice(address).getDeviceId();
                // A stored detail for this scene and device is used as is; only a missing one gets
                // the defaults and cascade position below.
                SceneDeviceDetail detail = dao.findBySceneAndDevice(sceneUniId, deviceUniId);
                if (detail == null) {
                    detail = new SceneDeviceDetail();
                    detail.setPointX(x);
                    detail.setPointY(y);
                    detail.setUniId(UUID.randomUUID().toString());
                    detail.setSceneUniId(sceneUniId);
                    detail.setEnabled(true);
                    detail.setDeviceUniId(deviceUniId);
                    detail.setColorType(1);
                    detail.setWarmBrightness(0);
                    detail.setCoolBrightness(0);

                    int centerX = lampWidth / 2;
                    int centerY = lampHeight;

                    centerX += x;
                    centerY += offsetY;

                    // -1 is opaque white as an ARGB int, used when there is no picture to sample.
                    int color = -1;
                    if (this.backgroundBitmap != null) {
                        int bWidth = this.backgroundBitmap.getWidth();
                        int bHeight = this.backgroundBitmap.getHeight();
                        // Both axes scale by the screen width, since the picture is shown as a
                        // width-by-width square.
                        int bX = (centerX * bWidth) / metrics.widthPixels;
                        int bY = (centerY * bHeight) / metrics.widthPixels;
                        if (bX >= bWidth)
                            bX = bWidth - 1;
                        if (bY >= bHeight)
                            bY = bHeight - 1;
                        color = this.backgroundBitmap.getPixel(bX, bY);
                    }
                    detail.setColor(color);

                    offsetY += metrics.heightPixels / 10;
                    x += metrics.widthPixels / 10;
                    y += metrics.heightPixels / 10;
                }
                detailList.add(detail);
            }
        }

        // Grouping by identical points restores any merged lamps from earlier saves as single
        // views.
        this.loadLamps(groupLamps(detailList));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;

        // Back is consumed and replaced by a yes/no dialog warning that changes are not saved;
        // other keys fall through to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.showYesNoDialog(this.activity.getString(R.string.scene_notSave),
                    this.activity.getString(R.string.scene_notSaveContent), new SceneFinishCallback(this));
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }
}
