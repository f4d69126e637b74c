/*
 * Dialog for picking a colour: onCreate builds a scrollable vertical column holding an optional
 * alpha slider, a hue wheel, and a row of black and white buttons. The wheel and both buttons
 * report to one shared ColorPickerListener created with this dialog, so every pick goes through
 * the same path. The slider, shown only when showAlpha is true, gets its own SeekBarListener bound
 * to this dialog.
 */
package cloud;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;

import com.blogspot.fentaro.widget.note.free.R;

import util.ColorUtils;
import ui.ColorPickerListener;
import ui.SeekBarListener;

public final class ColorPickerDialog extends AlertDialog
{
	public final int initialColor;

	public final ColorListener colorListener;

	public SeekBar alphaSeekBar;

	public final boolean showAlpha;

	public ColorWheelView colorWheel;

	public ColorPickerDialog(final Context context, 
			final ColorPickerListener listener, 
			final int initialColor, final boolean showAlpha)
	{
		super(context);
		this.colorListener = listener;
		this.showAlpha = showAlpha;
		this.initialColor = initialColor;
	}

	@Override
	public final void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// One listener instance is shared by the wheel and both buttons, so any of them delivers
		// the choice the same way.
		final ColorPickerListener colorPickerListener = new ColorPickerListener(this, 2);
		
		final ScrollView innerScrollView = new ScrollView(getContext());

		final LinearLayout layout = new LinearLayout(getContext());
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		layout.setOrientation(LinearLayout.VERTICAL);
		this.colorWheel = new ColorWheelView(this.getContext(), 
				colorPickerListener, this.initialColor);
		if(this.showAlpha)
		{
			//alpha seekbar
			alphaSeekBar = new SeekBar(getContext());
			// The range 0 to 255 matches a colour's alpha channel, so slider progress maps
			// directly to alpha, starting from the initial colour's alpha.
			alphaSeekBar.setMax(255);
			int alpha = Color.alpha(initialColor);
			alphaSeekBar.setProgress(alpha);
			// Padding is 8 density-independent pixels; at a density of 2 that is 16 px on each
			// side.
			final int padding = (int)(8 * ColorUtils.density);
			alphaSeekBar.setPadding(padding, padding, padding, padding);
			layout.addView(alphaSeekBar, LinearLayout.LayoutParams.MATCH_PARENT, 
					LinearLayout.LayoutParams.WRAP_CONTENT);
			alphaSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this, 1));
		}
		//color wheel
		layout.addView(colorWheel);
		//black and white
		LinearLayout buttonLayout = new LinearLayout(getContext());
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);

		Button setBlack = new Button(getContext());
		setBlack.setText(R.string.set_black);
		// Choice 0 selects black and choice 1 selects white in ColorChoiceListener.
		setBlack.setOnClickListener(new ColorChoiceListener(colorPickerListener, 0));
		buttonLayout.addView(setBlack, LinearLayout.LayoutParams.WRAP_CONTENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT);
		
		Button setWhite = new Button(getContext());
		setWhite.setText(R.string.set_white);
		setWhite.setOnClickListener(new ColorChoiceListener(colorPickerListener, 1));
		buttonLayout.addView(setWhite, LinearLayout.LayoutParams.WRAP_CONTENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT);

		layout.addView(buttonLayout, LinearLayout.LayoutParams.WRAP_CONTENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT);

		// The scroll view lets the column stay reachable when the dialog is shorter than the wheel
		// plus controls.
		innerScrollView.addView(layout);
		
		this.setContentView(innerScrollView);
	}
}
