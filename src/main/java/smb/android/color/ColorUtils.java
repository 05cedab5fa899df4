/*
 * Converts colour values for Android: it maps a number linearly into a clamped range, turns a
 * colour temperature in kelvin into an opaque RGB colour through a piecewise curve, and swaps the
 * brightness of a colour in HSV space. The three static methods are independent and share no
 * state.
 */
package smb.android.color;

import android.graphics.Color;

public final class ColorUtils {
	/**
	 * Maps srcVal from the range 0..fromVal onto dstNewMin..dstNewMax and clamps the result to
	 * that target range. For example, fromVal 100, range 0..255 and srcVal 50 give 127.5, and
	 * srcVal 150 is clamped to 255.
	 */
	public static float lerpClamped( float fromVal, float dstNewMin, float dstNewMax, float srcVal )
	{
		float clampedResults;


		// A zero fromVal would divide by zero, so that case returns dstNewMin instead.
		if( fromVal - 0.0f != 0.0f )
		{
			clampedResults = ( (srcVal-0.0f) / ( fromVal-0.0f ) ) * ( 1.0f * ( dstNewMax-dstNewMin ) ) + dstNewMin;

			if( clampedResults > dstNewMax )
				clampedResults = dstNewMax;

			if( clampedResults < dstNewMin )
				clampedResults = dstNewMin;
		}
		else
			clampedResults = dstNewMin;

		return clampedResults;
	}

	/**
	 * Clamps the input to 1000..40000 K and then works in hundreds of kelvin. For example, 6500
	 * becomes 65, giving red 255, green 254 and blue 250.
	 */
	public static int kelvinToRgb(int origTemperature)
	{
		int red, green, blue;
		double tmpCalc;
		int temperature = origTemperature;

		// The clamp keeps the logarithm and power inputs below positive, because the scaled value
		// stays between 10 and 400.
		if (temperature < 1000) temperature = 1000;
		if (temperature > 40000) temperature = 40000;

		////Start calculating colors
		temperature = temperature / 100;

		//Calculate red
		if (temperature <= 66)
			red = 255;
		else
		{
			tmpCalc = temperature - 60;
			// Used only above 6600 K, where the base temperature - 60 is at least 7. The negative
			// exponent makes red fall as the temperature rises.
			tmpCalc = 329.69873F * (float) Math.pow(tmpCalc, -0.13320475816726685);
			red = (int) tmpCalc;
			if (red < 0) red = 0;
			if (red > 255) red = 255;
		}

		//Calculate green
		if (temperature <= 66)
		{
			tmpCalc = temperature;
			// At or below 6600 K, green grows with the logarithm of the scaled temperature. Low
			// temperatures give a negative result, which the clamp turns into 0.
			tmpCalc = 99.4708F * (float) Math.log(tmpCalc) - 161.11957F;
			green = (int) tmpCalc;
			if (green < 0) green = 0;
			if (green > 255) green = 255;
		}
		else
		{
			tmpCalc = temperature - 60;
			tmpCalc = 288.12216F * (float) Math.pow(tmpCalc, -0.0755148492);
			green = (int) tmpCalc;
			if (green < 0) green = 0;
			if (green > 255) green = 255;
		}

		//Calculate blue
		if (temperature >= 66)
			blue = 255;
		else if (temperature <= 19)
			blue = 0;
		else
		{
			tmpCalc = temperature - 10;
			// Used only for scaled values 20..65, so the logarithm input temperature - 10 is at
			// least 10.
			tmpCalc = 138.51773F * (float) Math.log(tmpCalc) - 305.0448F;
			blue = (int) tmpCalc;
			if (blue < 0) blue = 0;
			if (blue > 255) blue = 255;
		}

		return Color.rgb(red, green, blue);
	}
	
	/**
	 * Keeps the hue and saturation and sets the HSV value to val, which is expected to be 0..1.
	 * HSVToColor(float[]) always returns a fully opaque colour, so any alpha in the input colour
	 * is lost.
	 */
	public static int withBrightness(int color, float val){  
        float[] hsv = new float[3];  
        Color.colorToHSV(color, hsv);  
        hsv[2] = val;  
        return Color.HSVToColor(hsv);  
    }  
}
