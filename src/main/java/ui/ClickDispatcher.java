/*
 * Click listener whose target type depends on mode. Mode 0 expects an ActionClickListener and runs
 * find-next on its activity; any other mode expects a BaseActivity and shows its menu.
 */
package ui;

import android.view.View;

import com.blogspot.fentaro.widget.note.TakeNoteActivity;

import cloud.BaseActivity;

public final class ClickDispatcher
		implements View.OnClickListener {

	public final int mode;
	public final Object target;

	public ClickDispatcher(final Object target, final int mode) {
		this.mode = mode;
		this.target = target;
	}

	@Override
	public void onClick(final View v) {
		switch (mode) {
			case 0:
				TakeNoteActivity.findNext(((ActionClickListener) target).activity);
				break;
			default:
				((BaseActivity) target).showMenu();
				break;
		}
	}
}
