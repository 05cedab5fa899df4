/*
 * Fills a circle inscribed in the view with a bitmap drawn through a clamped BitmapShader,
 * stretched so the whole bitmap spans the view, then strokes a white rim just inside the circle's
 * edge. setShaderBitmap builds the shader and must be called before anything shows; with no bitmap
 * nothing is drawn.
 */
package com.Welrerio.LEDWifiMagicHome.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * Magnifier shown above the finger while a lamp is dragged: the given bitmap, scaled to the
 * view, inside a circle with a white rim.
 */
public class SceneShaderView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rim = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private Bitmap bitmap;

    public SceneShaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rim.setStyle(Paint.Style.STROKE);
        rim.setColor(Color.WHITE);
    }

    public void setShaderBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        paint.setShader(bitmap == null ? null : new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A null or zero-sized bitmap is skipped; this also guards the divisions below and ensures
        // the shader read next exists.
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) return;
        float w = getWidth(), h = getHeight(), r = Math.min(w, h) / 2f;
        // Scaling the shader's local matrix by view size over bitmap size stretches the bitmap
        // over the view; a 100 px view and a 50 px bitmap give scale 2.
        matrix.setScale(w / bitmap.getWidth(), h / bitmap.getHeight());
        paint.getShader().setLocalMatrix(matrix);
        canvas.drawCircle(w / 2f, h / 2f, r, paint);
        rim.setStrokeWidth(Math.max(2f, r / 20f));
        // The circle is inset by half the stroke width so the rim lies inside the view instead of
        // being cut at its bounds.
        canvas.drawCircle(w / 2f, h / 2f, r - rim.getStrokeWidth() / 2f, rim);
    }
}
