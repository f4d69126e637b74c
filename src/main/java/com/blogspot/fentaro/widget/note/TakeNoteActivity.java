/*
 * Hosts the note editor. onCreate merges widget ids from the launch intent with the ids kept in
 * preferences, wires the settings panel once, and then calls applySettings, which loads colors,
 * size step and note text; onResume repeats that load. onPause writes the note to note.txt and to
 * the "note" preference, then passes appWidgetIds to NoteStorage.updateWidgets; saveOnPause limits
 * this to one save per resume. Colors, size step and switch states persist through the inherited
 * prefs and prefsEditor. The menu dialog is built on the first showMenu, and until then
 * updateCloudVisibility and updateSignInStatus skip the menu's views.
 */
package com.blogspot.fentaro.widget.note;

import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.blogspot.fentaro.widget.note.free.R;
import com.blogspot.fentaro.widget.note.ui.Edt;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import cloud.CloudNoteActivity;
import cloud.ColorPickerDialog;
import cloud.SignInClickListener;

import ui.ActionClickListener;
import ui.CheckedChangeListener;
import ui.ClickDispatcher;
import ui.ColorDialogListener;
import ui.ColorPickerListener;
import ui.SearchFocusRunnable;
import ui.SeekBarListener;

import util.ColorUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

import storage.NoteStorage;

public class TakeNoteActivity extends CloudNoteActivity {
    /**
     * Static, so it is shared by every instance of the activity; onCreate fills it from stored and
     * intent ids, and onPause hands it to NoteStorage.updateWidgets.
     */
    public static int[] appWidgetIds;
    public TextView menuSearchText;
    public EditText searchField;
    public View nextButton;
    public ColorPickerDialog textColorPicker;
    public ColorPickerDialog bgColorPicker;
    public boolean hideHowTo;
    /**
     * Offset in the note where findNext starts its next search; each hit moves it to the end of
     * that hit.
     */
    public int searchPosition;
    public Edt noteEdit;
    /**
     * Armed by onCreate and applySettings and cleared after onPause saves, so a second pause
     * without a resume in between writes nothing.
     */
    public boolean saveOnPause;
    public int bgColor;
    public TextView preview;
    public int textColor;
    public View settingsView;
    public SwitchCompat addNewLineSwitch;
    public SwitchCompat hideHowToSwitch;
    public SwitchCompat hideCloudSwitch;
    public SwitchCompat loadSettingsSwitch;
    public AlertDialog menuDialog;
    public View signInWrap;
    public View loadButton;
    public View saveButton;
    public View helpButton;
    /**
     * A size step, not a size: the applied text size is step * 2 + 14, so step 0 gives 14 and step
     * 3 gives 20.
     */
    public int fontSize = 0;

    /**
     * Does nothing until showMenu has built the dialog, because menuDialog stays null before that.
     */
    public static void dismissMenu(TakeNoteActivity takeNoteActivity) {
        if (takeNoteActivity.menuDialog != null) {
            takeNoteActivity.menuDialog.dismiss();
        }
    }

    /**
     * Case-insensitive search that continues from searchPosition and wraps to the start. For text
     * "Abc abc" and query "abc" with searchPosition 0, the first call marks 0 to 3 and the next
     * marks 4 to 7. A third call finds nothing after 7 and wraps back to 0. An empty query matches
     * at searchPosition itself and highlights nothing.
     */
    public static void findNext(TakeNoteActivity takeNoteActivity) {
        if (takeNoteActivity.searchField == null || takeNoteActivity.noteEdit == null) {
            return;
        }
        String text = takeNoteActivity.noteEdit.getText().toString();
        String query = takeNoteActivity.searchField.getText().toString().toLowerCase();
        SpannableString spannableString = new SpannableString(text);
        String lowerText = text.toLowerCase();
        int index = lowerText.indexOf(query, takeNoteActivity.searchPosition);
        if (index < 0) {
            index = lowerText.indexOf(query, 0);
        }
        if (index < 0) {
            // With no hit anywhere, the plain text is set back, which also removes the highlight
            // left by an earlier hit.
            takeNoteActivity.noteEdit.setText(text);
            return;
        }
        int end = query.length() + index;
        // A hit reads black on yellow whatever the note colors are.
        spannableString.setSpan(new BackgroundColorSpan(Color.YELLOW), index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        takeNoteActivity.noteEdit.setText(spannableString);
        // The next search starts right after this hit, so a repeated call moves on to a later
        // match.
        takeNoteActivity.searchPosition = end;
        takeNoteActivity.noteEdit.requestFocus();
        takeNoteActivity.noteEdit.setSelection(end);
        // Posted rather than run now, so it runs on the UI thread after the text and focus changes
        // above; it receives the lowercased query.
        takeNoteActivity.searchField.post(new SearchFocusRunnable(takeNoteActivity, query));
    }

    /**
     * A translucent color is first composited with the background before brightness is compared;
     * the background itself is measured as stored.
     */
    public static void checkContrast(TakeNoteActivity takeNoteActivity) {
        int foreground = takeNoteActivity.textColor;
        int background = takeNoteActivity.bgColor;
        // Blend the text color over the background when either one is translucent
        if (Color.alpha(foreground) < 255 || Color.alpha(background) < 255) {
            int backgroundAlpha = Color.alpha(background);
            int foregroundAlpha = Color.alpha(foreground);
            // Combined alpha of the two layers, using integer division: text alpha 128 over
            // background 255 gives 255, and 128 over 128 gives 255 - 127 * 127 / 255 = 192.
            int alpha = 255 - ((255 - foregroundAlpha) * (255 - backgroundAlpha)) / 255;
            foreground = Color.argb(alpha,
                    ColorUtils.compositeChannel(Color.red(foreground), foregroundAlpha, Color.red(background), backgroundAlpha, alpha),
                    ColorUtils.compositeChannel(Color.green(foreground), foregroundAlpha, Color.green(background), backgroundAlpha, alpha),
                    ColorUtils.compositeChannel(Color.blue(foreground), foregroundAlpha, Color.blue(background), backgroundAlpha, alpha));
        }
        // Adding 0.05 to both luminances keeps the divisor positive when a luminance is 0.
        double foregroundLuminance = ColorUtils.luminance(foreground) + 0.05d;
        double backgroundLuminance = ColorUtils.luminance(background) + 0.05d;
        // Warn when the contrast ratio is too low to read
        if (Math.max(foregroundLuminance, backgroundLuminance) / Math.min(foregroundLuminance, backgroundLuminance) < 1.44d) {
            AlertDialog.Builder builder = new AlertDialog.Builder(takeNoteActivity);
            builder.setTitle(R.string.hard_to_read);
            builder.setMessage(R.string.contrast_low);
            // The positive button is labelled for the background color and the negative one for
            // the font color; each passes ColorDialogListener its own code, 0 or 1.
            builder.setPositiveButton(R.string.msg_back_color, new ColorDialogListener(takeNoteActivity, 0));
            builder.setNegativeButton(R.string.msg_font_color, new ColorDialogListener(takeNoteActivity, 1));
            builder.setNeutralButton(R.string.close, null);
            builder.show();
        }
    }

    /**
     * Returns early when the settings panel was never found. It returns again before the menu is
     * built, because signInWrap, saveButton and loadButton are only assigned in showMenu.
     */
    public final void updateCloudVisibility() {
        if (this.hideCloudSwitch == null) {
            return;
        }
        // The cloud controls are hidden while the hide-cloud switch is on.
        int visibility = this.hideCloudSwitch.isChecked() ? View.GONE : View.VISIBLE;
        this.loadSettingsSwitch.setVisibility(visibility);
        if (this.signInWrap == null) {
            return;
        }
        this.signInWrap.setVisibility(visibility);
        this.saveButton.setVisibility(visibility);
        this.loadButton.setVisibility(visibility);
    }

    public final void showSearch(boolean show) {
        // nextButton, menuSearchText and noteEdit are used without checks, so they must be set
        // whenever searchField is.
        if (this.searchField == null) {
            return;
        }
        if (show) {
            this.searchField.setVisibility(View.VISIBLE);
            this.nextButton.setVisibility(View.VISIBLE);
            this.menuSearchText.setText(R.string.search_hide);
            this.searchField.requestFocus();
        } else {
            this.searchField.setVisibility(View.GONE);
            this.nextButton.setVisibility(View.GONE);
            // Setting the text back as a plain String strips the highlight spans that findNext
            // added.
            this.noteEdit.setText(this.noteEdit.getText().toString());
            this.noteEdit.requestFocus();
            this.menuSearchText.setText(R.string.search);
        }
    }

    /**
     * Panel and keyboard alternate. Opening the panel refreshes the sample text and hides the
     * keyboard. Closing it dismisses any inherited progressDialog and asks for the keyboard on the
     * note editor.
     */
    public final void showSettings(boolean show) {
        if (this.settingsView == null) {
            return;
        }
        if (show) {
            this.settingsView.setVisibility(View.VISIBLE);
            refreshSample();
        } else {
            this.settingsView.setVisibility(View.GONE);
            if (this.progressDialog != null) {
                this.progressDialog.dismiss();
            }
        }
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (!show) {
            inputMethodManager.showSoftInput(this.noteEdit, InputMethodManager.SHOW_IMPLICIT);
        } else {
            inputMethodManager.hideSoftInputFromWindow(this.noteEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Stores, applies and persists the color; apply() puts the value in prefs at once and writes
     * it to disk in the background.
     */
    public final void setBgColor(int color) {
        this.bgColor = color;
        if (this.noteEdit != null) {
            this.noteEdit.setBackgroundColor(color);
        }
        this.prefsEditor.putInt("PREF_BG_COLOR", this.bgColor).apply();
    }

    public final void setTextColor(int color) {
        this.textColor = color;
        if (this.noteEdit != null) {
            this.noteEdit.setTextColor(color);
        }
        this.prefsEditor.putInt("PREF_TEXT_COLOR", this.textColor).apply();
    }

    /**
     * Text longer than one character is set back as a plain String. A note of 0 or 1 characters is
     * replaced in the editor by the sample string, so "a" becomes the sample.
     */
    public final void refreshSample() {
        if (this.noteEdit == null) {
            return;
        }
        String text = this.noteEdit.getText().toString();
        if (text.length() > 1) {
            this.noteEdit.setText(text);
        } else {
            this.noteEdit.setText(R.string.msg_sample);
        }
    }

    /**
     * Step 5 gives 5 * 2 + 14 = 24 for both the editor and the search field; PREF_FONT_SIZE stores
     * the step, not the size.
     */
    public final void setFontSize(int size) {
        this.fontSize = size;
        float textSize = size * 2 + 14.0f;
        if (this.noteEdit != null) {
            this.noteEdit.setTextSize(textSize);
        }
        this.prefsEditor.putInt("PREF_FONT_SIZE", this.fontSize).apply();
        if (this.searchField != null) {
            this.searchField.setTextSize(textSize);
        }
    }

    /**
     * Reads the list that onCreate writes: Count entries under IntValue_0, IntValue_1 and so on. A
     * missing entry falls back to its own index, and a missing Count yields an empty array.
     */
    public final int[] loadWidgetIds() {
        int count = this.prefs.getInt("Count", 0);
        int[] ids = new int[count];
        for (int index = 0; index < count; index++) {
            ids[index] = this.prefs.getInt("IntValue_" + index, index);
        }
        return ids;
    }

    /**
     * The stored file wins unless it yields null or fewer than 3 characters. A file note "ab"
     * falls back to the "note" preference, and if both are missing the result is the empty string,
     * never null.
     */
    public final String loadNote() {
        String note = NoteStorage.readNote();
        if (note == null || note.length() < 3) {
            note = this.prefs.getString("note", null);
        }
        return note == null ? "" : note;
    }

    /**
     * Defaults are a black background, white text and size step 0. This runs from
     * both onCreate and onResume, and each run re-arms saveOnPause.
     */
    public final void applySettings() {
        this.saveOnPause = true;
        this.noteEdit.setSingleLine(false);
        this.bgColor = this.prefs.getInt("PREF_BG_COLOR", Color.BLACK);
        this.noteEdit.setBackgroundColor(this.bgColor);
        this.textColor = this.prefs.getInt("PREF_TEXT_COLOR", Color.WHITE);
        this.noteEdit.setTextColor(this.textColor);
        this.fontSize = this.prefs.getInt("PREF_FONT_SIZE", 0);
        float textSize = this.fontSize * 2 + 14.0f;
        this.noteEdit.setTextSize(textSize);
        if (this.searchField != null) {
            this.searchField.setTextSize(textSize);
        }
        // The small preview mirrors the editor's colors and text size.
        this.preview.setBackgroundColor(this.bgColor);
        this.preview.setTextColor(this.textColor);
        this.preview.setTextSize(textSize);
        updateCloudVisibility();
        NoteStorage.initActivity(this);
        String note = loadNote();
        // A leading newline is added only when PREF_ADD_NEW_LINE is on (it defaults to on), the
        // note is not blank, and the note does not already start with one. So "hi" becomes "\nhi",
        // while "\nhi" and "   " stay as they are.
        if (this.prefs.getBoolean("PREF_ADD_NEW_LINE", true) && note.trim().length() > 0 && !note.startsWith("\n")) {
            note = "\n" + note;
        }
        this.noteEdit.setText(note);
        this.preview.setText(note);
    }

    @Override
    public final void updateSignInStatus() {
        // This block runs only after showMenu has assigned statusText, signInView and signOutView;
        // outside it, load and save are enabled only while a Google account is signed in.
        if (this.statusText != null && this.signInView != null && this.signOutView != null) {
            GoogleSignInAccount lastSignedInAccount = GoogleSignIn.getLastSignedInAccount(this);
            if (lastSignedInAccount != null) {
                try {
                    if (lastSignedInAccount.getEmail() != null) {
                        this.statusText.setText(getString(R.string.signed_in_fmt, lastSignedInAccount.getEmail()));
                    } else {
                        this.statusText.setText(R.string.signed_in);
                    }
                } catch (Exception exception) {
                }
                // Reached even when reading the email threw, so the buttons still switch to the
                // signed-in state while the status text keeps its old value.
                this.signInView.setVisibility(View.GONE);
                this.signOutView.setVisibility(View.VISIBLE);
            } else {
                this.statusText.setText(R.string.signed_out);
                this.signInView.setVisibility(View.VISIBLE);
                this.signOutView.setVisibility(View.GONE);
            }
        }
        boolean signedIn = GoogleSignIn.getLastSignedInAccount(this) != null;
        ColorUtils.setEnabledRecursive(this.loadButton, signedIn);
        ColorUtils.setEnabledRecursive(this.saveButton, signedIn);
        updateCloudVisibility();
    }

    @Override
    public final void onBackPressed() {
        // Back closes the settings panel first, then a visible search bar, and only then falls
        // through to default handling. settingsView is read without a check, so onCreate must have
        // found it.
        boolean handled = true;
        if (this.settingsView.getVisibility() == View.VISIBLE) {
            showSettings(false);
        } else {
            if (this.searchField != null && this.searchField.getVisibility() == View.VISIBLE) {
                showSearch(false);
            } else {
                handled = false;
            }
        }
        if (handled) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ColorUtils.density = getResources().getDisplayMetrics().density;
        setContentView(R.layout.take);
        this.noteEdit = findViewById(R.id.edt);
        this.preview = findViewById(R.id.txt_sample_preview_small);
        findViewById(R.id.menu).setOnClickListener(new ClickDispatcher(this, 1));
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The intent's appWidgetIds are merged with the stored ids. A null merge result keeps
            // the stored ids and writes nothing; otherwise the merged list is saved as Count and
            // IntValue_i in one apply(), the layout loadWidgetIds reads.
            int[] storedIds = loadWidgetIds();
            int[] mergedIds = NoteStorage.mergeIds(storedIds, extras.getIntArray("appWidgetIds"));
            appWidgetIds = mergedIds != null ? mergedIds : storedIds;
            if (mergedIds != null) {
                this.prefsEditor.putInt("Count", mergedIds.length);
                for (int index = 0; index < mergedIds.length; index++) {
                    this.prefsEditor.putInt("IntValue_" + index, mergedIds[index]);
                }
                this.prefsEditor.apply();
            }
        } else {
            appWidgetIds = loadWidgetIds();
        }
        this.saveOnPause = true;
        // settingsView is null on a new instance, so the panel is wired once; without a settings
        // view in the layout, the switch and picker fields stay null and the guards elsewhere skip
        // them.
        if (this.settingsView == null) {
            this.settingsView = findViewById(R.id.settings);
            if (this.settingsView != null) {
                this.addNewLineSwitch = this.settingsView.findViewById(R.id.sw_add_new_line);
                this.hideHowToSwitch = this.settingsView.findViewById(R.id.sw_hide_how_to);
                this.hideCloudSwitch = this.settingsView.findViewById(R.id.sw_hide_cloud);
                this.loadSettingsSwitch = this.settingsView.findViewById(R.id.sw_load_settings);
                this.addNewLineSwitch.setChecked(this.prefs.getBoolean("PREF_ADD_NEW_LINE", true));
                this.hideHowTo = this.prefs.getBoolean("PREF_HIDE_HOW_TO", false);
                this.hideHowToSwitch.setChecked(this.hideHowTo);
                this.hideCloudSwitch.setChecked(this.prefs.getBoolean("PREF_HIDE_CLOUD", false));
                this.loadSettingsSwitch.setChecked(this.prefs.getBoolean("PREF_LOAD_SETTINGS", true));
                SeekBar seekBar = this.settingsView.findViewById(R.id.seekBar);
                seekBar.setOnSeekBarChangeListener(new SeekBarListener(this, 0));
                setFontSize(this.prefs.getInt("PREF_FONT_SIZE", 0));
                // The seek bar's progress is the size step, so it and fontSize share one range
                // starting at 0.
                seekBar.setProgress(this.fontSize);
                setTextColor(this.prefs.getInt("PREF_TEXT_COLOR", Color.WHITE));
                // The text set here is replaced when applySettings loads the note below.
                refreshSample();
                this.bgColor = this.prefs.getInt("PREF_BG_COLOR", Color.BLACK);
                setBgColor(this.bgColor);
                // Each picker starts at the color just loaded; the text picker's listener gets
                // code 0 and the background picker's gets code 1.
                this.textColorPicker = new ColorPickerDialog(this, new ColorPickerListener(this, 0), this.textColor, false);
                this.bgColorPicker = new ColorPickerDialog(this, new ColorPickerListener(this, 1), this.bgColor, true);
                this.settingsView.findViewById(R.id.btnTxtColor).setOnClickListener(new ActionClickListener(this, 9));
                this.settingsView.findViewById(R.id.btnBg).setOnClickListener(new ActionClickListener(this, 10));
                // Listeners are attached after the switches get their stored states, so those
                // setChecked calls fire none of them.
                this.loadSettingsSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this, 0));
                this.addNewLineSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this, 1));
                this.hideHowToSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this, 2));
                this.hideCloudSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this, 3));
                this.settingsView.setOnClickListener(new ActionClickListener(this, 0));
            }
        }
        // applySettings re-reads the same preferences, sets the editor text and re-arms
        // saveOnPause.
        applySettings();
        // Focus goes to the editor only when the settings panel is absent or hidden.
        if (this.settingsView == null || this.settingsView.getVisibility() != View.VISIBLE) {
            this.noteEdit.requestFocus();
        }
    }

    @Override
    public final void onPause() {
        // Overwrites note.txt in the files directory and ignores a failed write. The widget
        // refresh and the "note" preference still get the text, so loadNote can fall back to the
        // preference.
        if (this.saveOnPause) {
            String note = this.noteEdit.getText().toString();
            try {
                FileWriter fileWriter = new FileWriter(new File(getFilesDir().getAbsolutePath() + "/", "note.txt"), false);
                try (BufferedWriter bufferedWriter = new BufferedWriter(fileWriter)) {
                    bufferedWriter.write(note);
                }
            } catch (Exception exception) {
            }
            NoteStorage.updateWidgets(this, AppWidgetManager.getInstance(this), appWidgetIds);
            this.prefs.edit().putString("note", note).apply();
            // Cleared so further pauses skip saving until onResume calls applySettings again.
            this.saveOnPause = false;
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reloads preferences and note text, which also re-arms saveOnPause for the next onPause.
        applySettings();
        updateSignInStatus();
    }

    @Override
    public final void showMenu() {
        // Built once and reused. The views assigned here, including the inherited statusText,
        // signInView and signOutView, are the ones updateSignInStatus, updateCloudVisibility and
        // showSearch rely on.
        if (this.menuDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(true);
            View menuView = getLayoutInflater().inflate(R.layout.menu, null, false);
            this.statusText = menuView.findViewById(R.id.status);
            this.signInView = menuView.findViewById(R.id.sign_in_button);
            this.signOutView = menuView.findViewById(R.id.sign_out_button);
            this.signInView.setOnClickListener(new SignInClickListener(this, 0));
            this.signOutView.setOnClickListener(new SignInClickListener(this, 1));
            this.signInWrap = menuView.findViewById(R.id.sign_in_wrap);
            this.loadButton = menuView.findViewById(R.id.load);
            this.loadButton.setOnClickListener(new ActionClickListener(this, 1));
            this.saveButton = menuView.findViewById(R.id.save);
            this.saveButton.setOnClickListener(new ActionClickListener(this, 2));
            this.menuSearchText = menuView.findViewById(R.id.menuSearchTxt);
            menuView.findViewById(R.id.menuSearch).setOnClickListener(new ActionClickListener(this, 3));
            this.helpButton = menuView.findViewById(R.id.help);
            this.helpButton.setOnClickListener(new ActionClickListener(this, 4));
            menuView.findViewById(R.id.share).setOnClickListener(new ActionClickListener(this, 5));
            menuView.findViewById(R.id.settings).setOnClickListener(new ActionClickListener(this, 6));
            menuView.findViewById(R.id.undo).setOnClickListener(new ActionClickListener(this, 7));
            menuView.findViewById(R.id.my_apps).setOnClickListener(new ActionClickListener(this, 8));
            builder.setView(menuView);
            this.menuDialog = builder.create();
            this.menuDialog.setCanceledOnTouchOutside(true);
        }
        updateSignInStatus();
        // Help visibility is reapplied on every show from hideHowTo, which onCreate reads from
        // PREF_HIDE_HOW_TO.
        this.helpButton.setVisibility(this.hideHowTo ? View.GONE : View.VISIBLE);
        this.menuDialog.show();
    }
}
