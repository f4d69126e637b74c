/*
 * Seek bar listener. Mode 0 passes the progress to a TakeNoteActivity as the font size; other
 * modes set the alpha of a ColorPickerDialog's color wheel.
 */
package ui;

import android.widget.SeekBar;

import com.blogspot.fentaro.widget.note.TakeNoteActivity;

import cloud.ColorPickerDialog;
import cloud.ColorWheelView;

public final class SeekBarListener
		implements SeekBar.OnSeekBarChangeListener {

	public final Object target;

	public final int mode;

	public SeekBarListener(Object target, int mode) {
		this.mode = mode;
		this.target = target;
	}

	@Override
	public void onProgressChanged(final SeekBar seekBar,
	                              final int progress,
	                              final boolean fromUser) {
		// fromUser is not checked, so changes made by code also apply the value.
		switch (mode) {
			case 0:
				((TakeNoteActivity) target).setFontSize(progress);
				break;
			default: {
				ColorWheelView wheel = ((ColorPickerDialog) target).colorWheel;
				// A dialog without a wheel ignores the change.
				if (wheel != null) {
					wheel.setColorAlpha(progress);
				}
			}
			break;
		}
	}

	/**
	 * Touch start and stop need no handling, because each progress change is applied as it
	 * happens.
	 */
	@Override
	public void onStartTrackingTouch(final SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(final SeekBar seekBar) {

	}
}
