/*
 * Static colour and view helpers: relative luminance of a colour, enabling or disabling a whole
 * view tree, and alpha-blending one colour channel. density is a shared scale factor that other
 * classes read to convert density-independent sizes to pixels.
 */
package util;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public abstract class ColorUtils
{
	public static float density = 1;
	/**
	 * A per-thread buffer reused on every luminance call to avoid allocating the XYZ array each
	 * time.
	 */
	public static final ThreadLocal<double[]> xyzCache = new ThreadLocal<double[]>();
	
	public static double luminance(final int color)
	{
		double[] outXyz = xyzCache.get();
		if(outXyz == null)
		{
			outXyz = new double[3];
			xyzCache.set(outXyz);
		}
		final int r = Color.red(color);
		final int g = Color.green(color);
		final int b = Color.blue(color);
		double sr;
		double sg;
		double sb;
		if(outXyz.length != 3)
		{
			throw new IllegalArgumentException("outXyz must have a length of 3.");
		}
		// Each channel is converted from gamma-encoded sRGB to linear light: values under 0.04045
		// use the linear segment and the rest use the 2.4 power curve.
		sr = r / 255.;
		sr = sr < 0.04045 ? sr / 12.92 : Math.pow((sr + 0.055) / 1.055, 2.4);
		sg = g / 255.;
		sg = sg < 0.04045 ? sg / 12.92 : Math.pow((sg + 0.055) / 1.055, 2.4);
		sb = b / 255.;
		sb = sb < 0.04045 ? sb / 12.92 : Math.pow((sb + 0.055) / 1.055, 2.4);
		outXyz[0] = 100 * (sr * 0.4124 + sg * 0.3576 + sb * 0.1805);
		outXyz[1] = 100 * (sr * 0.2126 + sg * 0.7152 + sb * 0.0722);
		outXyz[2] = 100 * (sr * 0.0193 + sg * 0.1192 + sb * 0.9505);
		// Returns the Y component scaled to 0..1; white gives 0.2126 + 0.7152 + 0.0722 = 1.0, and
		// black gives 0.
		return outXyz[1] / 100;
	}
	
	public static void setEnabledRecursive(final View view, final boolean enabled)
	{
		// Image views are dimmed to alpha 63 of 255 instead of being disabled; before API 16 they
		// are left as they are.
		if(view instanceof ImageView)
		{
			final ImageView iv = (ImageView)view;
			if(iv != null)
			{
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
				{
					iv.setImageAlpha(enabled ? 255 : 63);
				}
			}
		}
		else
		{
			if(view == null)
			{
				return;
			}
			view.setEnabled(enabled);
		}
		// Containers also recurse into each child, so a whole subtree gets the same state.
		if(view instanceof ViewGroup)
		{
			final ViewGroup group = (ViewGroup)view;
			for(int i = 0; i < group.getChildCount(); i++)
			{
				setEnabledRecursive(group.getChildAt(i), enabled);
			}
		}
	}

	public static int compositeChannel(final int fg, final int fgA, 
			final int bg, final int bgA, final int a)
	{
		// A result alpha of 0 means a fully transparent pixel; returning 0 avoids dividing by
		// zero.
		if(a == 0)
		{
			return 0;
		}
		// Source-over blending of one channel: fg 255 at fgA 128 over an opaque black bg with a =
		// 255 gives (255*255*128)/(255*255) = 128.
		return (255 * fg * fgA + bg * bgA * (255 - fgA)) / (255 * a);
	}
}
