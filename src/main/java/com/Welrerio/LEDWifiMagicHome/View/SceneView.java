package com.Welrerio.LEDWifiMagicHome.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The scene's picture, stretched to a square as wide as the view at its bottom. The band above
 * the square is the warm-white zone and is drawn as a plain warm tint.
 */
public class SceneView extends View {
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect source = new Rect();
    private final RectF target = new RectF();
    private Bitmap bitmap;

    public SceneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBackgroundImage(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        float top = Math.max(0f, h - w);
        paint.setColor(Color.rgb(0xFF, 0xE0, 0xA0));
        canvas.drawRect(0, 0, w, top, paint);
        if (bitmap != null) {
            source.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            target.set(0, top, w, top + w);
            canvas.drawBitmap(bitmap, source, target, paint);
        }
    }
}
