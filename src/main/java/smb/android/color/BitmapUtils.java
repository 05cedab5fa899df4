/*
 * Bitmap helpers for colour display: a fixed-size solid swatch, resource decoding, and a tint that
 * recolours an image while keeping its transparency.
 */
package smb.android.color;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

public final class BitmapUtils {
	private static final int SWATCH_SIZE = 64;

	//A square swatch filled with one colour
	public static Bitmap createColorBitmap(int color)
	{
		Bitmap bitmap = Bitmap.createBitmap(SWATCH_SIZE, SWATCH_SIZE, Bitmap.Config.ARGB_8888);
		// eraseColor sets every pixel, alpha included, so a colour with alpha 0 gives a fully
		// transparent swatch.
		bitmap.eraseColor(color);
		return bitmap;
	}

	public static Bitmap decodeResource(Context context, int resId)
	{
		return BitmapFactory.decodeResource(context.getResources(), resId);
	}

	//Paints the opaque part of the bitmap with the colour, keeping its shape
	public static Bitmap tintBitmap(Bitmap source, int color)
	{
		Bitmap bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();
		// SRC_IN keeps each source pixel's alpha and replaces its colour, so transparent areas
		// stay transparent; the source itself is not drawn on.
		paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(source, 0, 0, paint);
		return bitmap;
	}
}
