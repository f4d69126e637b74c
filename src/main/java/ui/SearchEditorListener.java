/*
 * Keyboard action listener for the search field. The search action runs find-next on the owning
 * listener's activity and consumes the event.
 */
package ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.blogspot.fentaro.widget.note.TakeNoteActivity;

public final class SearchEditorListener
		implements TextView.OnEditorActionListener {

	public final ActionClickListener owner;

	public SearchEditorListener(final ActionClickListener owner) {
		this.owner = owner;
	}

	@Override
	public boolean onEditorAction(final TextView v,
	                              final int actionId,
	                              final KeyEvent event) {
		boolean returnValue = false;
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			TakeNoteActivity.findNext(owner.activity);
			returnValue = true;
		}
		// Other actions return false, so the keyboard's default handling continues.
		return returnValue;
	}
}
