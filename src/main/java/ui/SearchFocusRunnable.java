/*
 * Runnable that focuses the search field and puts the caret at text.length(), so text must be no
 * longer than the field's current contents.
 */
package ui;

import com.blogspot.fentaro.widget.note.TakeNoteActivity;

public final class SearchFocusRunnable
		implements Runnable {

	public final TakeNoteActivity activity;

	public final String text;

	public SearchFocusRunnable(final TakeNoteActivity activity,
	                           final String text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public void run() {
		activity.searchField.requestFocus();
		activity.searchField.setSelection(text.length());
	}
}
