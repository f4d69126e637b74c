/*
 * Dialog button listener that opens the background color picker (mode 0) or the text color picker
 * (any other mode). The wheel is set to the activity's current color first, so the picker opens on
 * it.
 */
package ui;

import android.content.DialogInterface;

import com.blogspot.fentaro.widget.note.TakeNoteActivity;

import cloud.ColorWheelView;

public final class ColorDialogListener
		implements DialogInterface.OnClickListener {

	public final TakeNoteActivity activity;

	public final int mode;

	public ColorDialogListener(final TakeNoteActivity activity,
						final int mode) {
		this.mode = mode;
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog,
						final int which) {
		switch (mode) {
			case 0:
				// Nothing is shown while the activity is finishing or before the picker has been
				// built.
				if (!activity.isFinishing()) {
					if (activity.bgColorPicker != null) {
						ColorWheelView wheel = activity.bgColorPicker.colorWheel;
						if (wheel != null) {
							// The wheel is set before the dialog is shown, so the picker opens on
							// the current background color.
							wheel.setColor(activity.bgColor);
						}
						activity.bgColorPicker.show();
					}
				}
				break;
			default:
				if (!activity.isFinishing()) {
					if (activity.textColorPicker != null) {
						ColorWheelView wheel = activity.textColorPicker.colorWheel;
						if (wheel != null) {
							wheel.setColor(activity.textColor);
						}
						activity.textColorPicker.show();
					}
				}
				break;
		}
	}
}
