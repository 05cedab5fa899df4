/*
 * Overrides measuring so that a size given through setPreviewSize becomes the view's wanted size,
 * which the parent's measure spec can still cap or replace. It then draws a white outline and a
 * centre cross scaled to the smaller side.
 */
package com.Welrerio.LEDWifiMagicHome.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Frame laid over the camera preview, sized by setPreviewSize, with cross-hairs at the centre,
 * where the colour is sampled.
 */
public class ImagePreviewView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int previewWidth, previewHeight;

    public ImagePreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
    }

    /** Sizes the view in pixels; 0 leaves the size to the layout. */
    public void setPreviewSize(int width, int height) {
        previewWidth = width;
        previewHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (previewWidth > 0 && previewHeight > 0) {
            // resolveSize keeps the requested pixels under an AT_MOST limit above them, takes the
            // limit when it is smaller, and takes an EXACTLY size as given.
            setMeasuredDimension(resolveSize(previewWidth, widthMeasureSpec), resolveSize(previewHeight, heightMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), s = Math.min(w, h) / 10f;
        paint.setStrokeWidth(Math.max(2f, s / 8f));
        // Inset by one pixel, half of the thinnest stroke, so that stroke stays wholly inside the
        // view.
        canvas.drawRect(1, 1, w - 1, h - 1, paint);
        // Each arm of the cross reaches s, a tenth of the smaller side, from the centre: 48 px
        // each way when the smaller side is 480 px.
        canvas.drawLine(w / 2f - s, h / 2f, w / 2f + s, h / 2f, paint);
        canvas.drawLine(w / 2f, h / 2f - s, w / 2f, h / 2f + s, paint);
    }
}
