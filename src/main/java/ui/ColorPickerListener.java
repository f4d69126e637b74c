/*
 * Color selection listener. Modes 0 and 1 apply the chosen color to a TakeNoteActivity's text or
 * background and then run its contrast check. Other modes pass the color from a ColorPickerDialog
 * to that dialog's own listener and close it.
 */
package ui;

import com.blogspot.fentaro.widget.note.TakeNoteActivity;

import cloud.ColorListener;
import cloud.ColorPickerDialog;

public final class ColorPickerListener
		implements ColorListener {

	public final int mode;
	public final Object target;

	public ColorPickerListener(Object target, int mode) {
		this.mode = mode;
		this.target = target;
	}

	@Override
	public void onColorSelected(final int color) {
		switch (mode) {
			case 0:
				((TakeNoteActivity) target).setTextColor(color);
				TakeNoteActivity.checkContrast(((TakeNoteActivity) target));
				break;
			case 1:
				((TakeNoteActivity) target).setBgColor(color);
				TakeNoteActivity.checkContrast(((TakeNoteActivity) target));
				break;
			default:
				ColorListener listener = ((ColorPickerDialog) target).colorListener;
				// With no listener set, the color is dropped and the dialog stays open.
				if (listener != null) {
					listener.onColorSelected(color);
					((ColorPickerDialog) target).dismiss();
				}
				break;
		}
	}
}
