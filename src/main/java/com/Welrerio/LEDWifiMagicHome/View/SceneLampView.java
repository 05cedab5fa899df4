/*
 * Draws a lamp marker: a filled circle in the lamp colour with a dark grey outline, its radius 35%
 * of the smaller side, and, when the badge text is not empty, a small red circle with white text
 * near the top-right corner. The view also holds a list of scene device entries for whoever places
 * it; it never reads them itself.
 */
package com.Welrerio.LEDWifiMagicHome.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.Welrerio.LEDWifiMagicHome.Data.SceneDeviceDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * A lamp placed on the scene picture: a bulb in the lamp's colour, with an optional badge (e.g.
 * "G" for a group). It carries the scene entries of the devices it stands for.
 */
public class SceneLampView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * getDetails returns this list itself and setDetails replaces the reference, so callers and
     * the view share one list; a null passed in is stored as is.
     */
    private List<SceneDeviceDetail> details = new ArrayList<>(4);
    private int lampColor = Color.WHITE;
    private String badgeText = "";

    public SceneLampView(Context context) {
        this(context, null);
    }

    public SceneLampView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public List<SceneDeviceDetail> getDetails() {
        return details;
    }

    public void setDetails(List<SceneDeviceDetail> details) {
        this.details = details;
    }

    /** The colour is drawn opaque. */
    public void setLampColor(int color) {
        // OR-ing in a full alpha byte makes any colour opaque, e.g. 0x00FF0000 becomes 0xFFFF0000
        // red.
        lampColor = 0xFF000000 | color;
        invalidate();
    }

    public void setBadgeText(String text) {
        // null becomes the empty string, which onDraw takes as no badge.
        badgeText = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), r = Math.min(w, h) * 0.35f;
        float stroke = Math.max(1f, r / 10f);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(lampColor);
        canvas.drawCircle(w / 2f, h / 2f, r, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.DKGRAY);
        canvas.drawCircle(w / 2f, h / 2f, r, paint);
        if (badgeText.length() > 0) {
            // The badge radius is r/2.5, and its centre sits one badge radius plus one stroke in
            // from the top and right edges; e.g. r = 35 gives br = 14 and stroke 3.5.
            float br = r / 2.5f, bx = w - br - stroke, by = br + stroke;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.RED);
            canvas.drawCircle(bx, by, br, paint);
            paint.setColor(Color.WHITE);
            paint.setTextSize(br * 1.4f);
            canvas.drawText(badgeText, bx, by - (paint.ascent() + paint.descent()) / 2f, paint);
        }
    }
}
