/*
 * Click handler for the fixed-colour buttons: choice 0 reports opaque black to the listener, and
 * any other choice reports opaque white.
 */
package cloud;

import android.graphics.Color;
import android.view.View;

import ui.ColorPickerListener;

public final class ColorChoiceListener implements View.OnClickListener
{
	public final int choice;
	public final ColorListener listener;
	public ColorChoiceListener(final ColorPickerListener colorPickerListener,
			final int choice)
	{
		this.choice = choice;
		this.listener = colorPickerListener;
	}
	
	@Override
	public final void onClick(final View view)
	{
		switch(this.choice)
		{
		case 0:
			if(this.listener != null)
				this.listener.onColorSelected(Color.BLACK);
			break;
		default:
			if(this.listener != null)
				this.listener.onColorSelected(Color.WHITE);
		}
	}
}
