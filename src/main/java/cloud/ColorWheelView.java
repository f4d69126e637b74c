/*
 * Custom view that draws a rainbow ring around a filled disc showing the current colour. Touching
 * the ring sets the disc to the hue under the finger, keeping the current alpha. Pressing the disc
 * and releasing inside it sends the disc colour to the listener. The dialog can change the alpha
 * through setColorAlpha, and the view sizes itself from the screen density.
 */
package cloud;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.view.MotionEvent;
import android.view.View;

import util.ColorUtils;
import ui.ColorPickerListener;

public final class ColorWheelView extends View
{

	public final ColorListener listener;
	public final Paint centerPaint;
	public final RectF ovalRect;
	public final Paint ringPaint;
	public final int[] hueColors;
	public boolean selecting;
	public float hue;
	public int alpha;
	/**
	 * The ring radius doubles as the ring's stroke width and as the radius of the centre disc.
	 */
	public int ringRadius;
	public int centerX;
	public int centerY;
	public boolean wasInside;
	
	public ColorWheelView(final Context context,
			final ColorPickerListener listener, final int color)
	{
		super(context);
		
		this.centerX = 300;
		this.centerY = 300;
		this.ringRadius = 120;
		this.listener = listener;
		//Create the rainbow colors of the wheel.
		this.hueColors = new int[]
		{
			0xFFFF0000,
			0xFFFF00FF,
			0xFF0000FF,
			0xFF00FFFF,
			0xFF00FF00,
			0xFFFFFF00,
			0xFFFF0000
		};
		//Create the colors gradient.
		final Shader shader = new SweepGradient(0, 0, hueColors, null);
		//Scale the sizes by the screen density.
		centerX = (int) (120 * ColorUtils.density);
		centerY = centerX;
		ringRadius = (int) (40 * ColorUtils.density);
		final float strokeWidth = ringRadius;
		final float radius = centerX - strokeWidth;
		//Create the gradient ring.
		ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		ringPaint.setShader(shader);
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeWidth(strokeWidth);
		//Create the center paint.
		centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		setColor(color);
		centerPaint.setStrokeWidth(5);
		//Define the bounding box of the ring.
		ovalRect = new RectF(-radius, -radius, radius, radius);
	}
	
	@Override
	public final void onDraw(final Canvas canvas)
	{
		// Moves the origin to the view's centre so the gradient, oval and disc can all be drawn
		// around (0,0); the width and height are equal.
		canvas.translate(centerX, centerX);
		
		canvas.drawOval(ovalRect, ringPaint);
		
		canvas.drawCircle(0, 0, ringRadius, centerPaint);
		
		// While the disc is pressed, an outline ring is drawn 5 px outside it, then the paint's
		// style is set back to FILL for the next draw.
		if(selecting)
		{
			final int color = centerPaint.getColor();
			centerPaint.setStyle(Paint.Style.STROKE);
			final float strokeWidth = centerPaint.getStrokeWidth();
			canvas.drawCircle(0, 0, strokeWidth + ringRadius, centerPaint);
			centerPaint.setStyle(Paint.Style.FILL);
			centerPaint.setColor(color);
		}
	}
	
	@Override
	public final void onMeasure(final int widthMeasureSpec, 
			final int heightMeasureSpec)
	{
		// The view asks for a square twice the centre offset, ignoring the parent's measure specs;
		// at density 1 that is 240 by 240.
		this.setMeasuredDimension(this.centerX * 2, this.centerY * 2);
	}
	
	public int getH()
	{
		return this.centerY * 2;
	}

	@Override
	public final boolean onTouchEvent(final MotionEvent event)
	{
		final float x = event.getX() - centerX;
		final float y = event.getY() - centerY;
		// Distance from the touch to the centre compared with ringRadius decides whether the touch
		// is on the disc.
		final boolean inCenter = Math.sqrt(x * x + y * y) <= ringRadius;
		
		final int action = event.getAction();
		final Paint paint = centerPaint;
		switch(action)
		{
		// A down outside the disc falls through to pick a hue at once.
		case MotionEvent.ACTION_DOWN:
			selecting = inCenter;
			if(inCenter)
			{
				wasInside = true;
				this.invalidate();
				break;
			}
		case MotionEvent.ACTION_MOVE:
			if(selecting)
			{
				// While pressing the disc, a redraw happens only when the finger crosses the
				// disc's edge.
				if(wasInside == inCenter)
					break;
				wasInside = inCenter;
			}
			else
			{
				// atan2 gives radians from -pi to pi; dividing by 2*pi and shifting negatives by 1
				// gives a fraction from 0 to 1, so a touch straight below the centre gives 0.25.
				hue = (float) Math.atan2(y, x);
				hue /= 6.283185f;
				if(hue < 0.0f)
					hue += 1.0f;
				paint.setColor(this.interpolateColor(hue, this.hueColors));
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			if(selecting)
			{
				if(inCenter)
				{
					if(listener != null)
					{
						listener.onColorSelected(paint.getColor());
					}
				}
				selecting = false;
				invalidate();
				break;
			}
		}
		// Always consuming the event keeps the move and up events coming after a down.
		return true;
	}
	
	private int interpolateColor(final float hue, final int[] colors)
	{
		if(hue <= 0.0f)
			return colors[0];
		if(hue >= 1.0f)
			return colors[colors.length - 1];
		// With 7 colours, hue 0.25 gives h = 1.5, so n = 1 and the weight is 0.5, halfway between
		// magenta and blue: red 255 + round(-127.5) = 128, green 0, blue 255.
		float h = hue * (colors.length - 1);
		final int n = (int) h;
		h -= n;
		int c0 = colors[n];
		final int c = colors[n + 1];
		final int r = Color.red(c0) + 
				Math.round((Color.red(c) - Color.red(c0)) * h);
		final int g = Color.green(c0) + 
				Math.round((Color.green(c) - Color.green(c0)) * h);
		final int b = Color.blue(c0) + 
				Math.round((Color.blue(c) - Color.blue(c0)) * h);
		// The result carries the stored alpha rather than the gradient's opaque alpha, so picking
		// a hue keeps the chosen transparency.
		return Color.argb(this.alpha, r, g, b);
	}
	
	/**
	 * Keeps the disc's RGB and swaps only its alpha; the stored alpha also applies to hues picked
	 * later.
	 */
	public void setColorAlpha(final int alpha)
	{
		this.alpha = alpha;
		if(this.centerPaint != null)
		{
			final int c = this.centerPaint.getColor();
			final int r = Color.red(c);
			final int g = Color.green(c);
			final int b = Color.blue(c);
			this.centerPaint.setColor(Color.argb(this.alpha, r, g, b));
			this.invalidate();
		}
	}
	
	public void setColor(final int color)
	{
		// Only called after centerPaint exists, and the colour's alpha becomes the alpha for later
		// hue picks.
		if(this.centerPaint != null)
		{
			this.centerPaint.setColor(color);
			this.alpha = Color.alpha(color);
		}
	}

}
