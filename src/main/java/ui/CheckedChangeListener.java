/*
 * Switch listener that stores the new checked state in one of four preferences, chosen by mode:
 * PREF_LOAD_SETTINGS, PREF_ADD_NEW_LINE, PREF_HIDE_HOW_TO or PREF_HIDE_CLOUD.
 */
package ui;

import android.widget.CompoundButton;

import com.blogspot.fentaro.widget.note.TakeNoteActivity;

public final class CheckedChangeListener
		implements CompoundButton.OnCheckedChangeListener {

	public final int mode;
	public final TakeNoteActivity activity;

	public CheckedChangeListener(final TakeNoteActivity activity,
			final int mode) {
		this.mode = mode;
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(final CompoundButton buttonView,
			final boolean isChecked) {
		switch (mode) {
			case 0:
				// SnapshotHandler reads this preference to decide whether a loaded snapshot's
				// settings are applied.
				activity.prefsEditor.putBoolean("PREF_LOAD_SETTINGS", isChecked)
						.apply();
				break;
			case 1:
				activity.prefsEditor.putBoolean("PREF_ADD_NEW_LINE", isChecked).apply();
				break;
			case 2:
				activity.prefsEditor.putBoolean("PREF_HIDE_HOW_TO", isChecked).apply();
				// The activity keeps a copy of this preference in a field, so both are updated.
				activity.hideHowTo = isChecked;
				break;
			// Any other mode hides or shows the cloud controls at once, after storing the
			// preference.
			default:
				activity.prefsEditor.putBoolean("PREF_HIDE_CLOUD", isChecked).apply();
				activity.updateCloudVisibility();
				break;
		}
	}
}
