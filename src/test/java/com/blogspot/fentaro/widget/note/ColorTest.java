/*
 * Tests the settings panel's font bar and colour pickers. The bar sizes both the note and the
 * search field. Each picker opens on the current colour, and its Black or White buttons and its
 * wheel apply the colour, store it and close the picker. A text and background pair with too
 * little contrast raises a warning whose buttons open either picker. The helpers reach into the
 * fields of ColorPickerDialog and ColorWheelView and send raw MotionEvents to the wheel.
 */
package com.blogspot.fentaro.widget.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.blogspot.fentaro.widget.note.free.R;

import cloud.ColorPickerDialog;
import cloud.ColorWheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class ColorTest extends AppTest {
    ColorPickerDialog openPicker(int button) {
        activity.findViewById(button).performClick();
        idle();
        // Any button other than btnBg is taken to mean the text picker.
        return button == R.id.btnBg ? activity.bgColorPicker : activity.textColorPicker;
    }

    /** Black (0) or White (1) under the picker's wheel. */
    static void tapChoice(ColorPickerDialog picker, int index) {
        // Relies on layout order: the choice buttons are the last child of the wheel's parent,
        // Black at index 0 and White at 1.
        ViewGroup layout = (ViewGroup) picker.colorWheel.getParent();
        ((ViewGroup) layout.getChildAt(layout.getChildCount() - 1)).getChildAt(index).performClick();
        idle();
    }

    static void touch(ColorWheelView wheel, int action, float x, float y) {
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** Touches the middle of the disc, the spot that reports the disc's colour. */
    static void tapDisc(ColorWheelView wheel) {
        touch(wheel, MotionEvent.ACTION_DOWN, wheel.centerX, wheel.centerY);
        touch(wheel, MotionEvent.ACTION_UP, wheel.centerX, wheel.centerY);
        idle();
    }

    @Test
    public void seekBarSetsFontSizeOfNoteAndSearchAndStoresIt() {
        start();
        menu(R.id.menuSearch);
        menu(R.id.settings);
        ((SeekBar) activity.findViewById(R.id.seekBar)).setProgress(3);
        // Step 3 gives 14 + 2 × 3 = 20 sp; the check expects 20 in pixels, so it relies on a
        // scaled density of 1.
        assertEquals(20f, activity.noteEdit.getTextSize(), 0f);
        assertEquals(20f, activity.searchField.getTextSize(), 0f);
        assertEquals(3, prefs.getInt("PREF_FONT_SIZE", 0));
    }

    @Test
    public void pickersOpenOnTheCurrentColourApplyTheChoiceStoreItAndClose() {
        start();
        menu(R.id.settings);
        ColorPickerDialog text = openPicker(R.id.btnTxtColor);
        assertTrue(text.isShowing());
        // The disc starts on the current text colour, which is the default white.
        assertEquals(Color.WHITE, text.colorWheel.centerPaint.getColor());
        tapChoice(text, 0);
        assertEquals(Color.BLACK, activity.noteEdit.getCurrentTextColor());
        assertEquals(Color.BLACK, prefs.getInt("PREF_TEXT_COLOR", 0));
        assertFalse(text.isShowing());
        ColorPickerDialog background = openPicker(R.id.btnBg);
        assertEquals(Color.BLACK, background.colorWheel.centerPaint.getColor());
        // With alpha 0x80 on the bar, tapping the black disc gives black at that alpha,
        // 0x80000000.
        background.alphaSeekBar.setProgress(0x80);
        tapDisc(background.colorWheel);
        assertEquals(0x80000000, activity.bgColor);
        assertEquals(0x80000000, prefs.getInt("PREF_BG_COLOR", 0));
        assertFalse(background.isShowing());
    }

    @Test
    public void wheelReportsOnlyATouchThatEndsInTheDiscAndTheRingPicksAHueWithTheBarsAlpha() {
        start();
        menu(R.id.settings);
        ColorWheelView wheel = openPicker(R.id.btnBg).colorWheel;
        activity.bgColorPicker.alphaSeekBar.setProgress(100);
        // The touch starts in the disc but moves out and ends at the corner, so no colour is
        // reported and the picker stays open.
        touch(wheel, MotionEvent.ACTION_DOWN, wheel.centerX, wheel.centerY);
        touch(wheel, MotionEvent.ACTION_MOVE, 0, 0);
        touch(wheel, MotionEvent.ACTION_UP, 0, 0);
        idle();
        assertEquals(Color.BLACK, activity.bgColor);
        assertTrue(activity.bgColorPicker.isShowing());
        // A quarter turn on the ring lies halfway between magenta and blue.
        touch(wheel, MotionEvent.ACTION_DOWN, wheel.centerX, wheel.centerY + 2 * wheel.ringRadius);
        touch(wheel, MotionEvent.ACTION_UP, wheel.centerX, wheel.centerY + 2 * wheel.ringRadius);
        // A touch on the ring only changes the disc, so the picker stays open until the disc is
        // tapped.
        assertTrue(activity.bgColorPicker.isShowing());
        tapDisc(wheel);
        // The alpha of 100 comes from the bar set earlier, not from the ring.
        assertEquals(Color.argb(100, 127, 0, 255), activity.bgColor);
    }

    @Test
    public void colourTooCloseToTheOtherWarnsAndTheWarningOpensEitherPicker() {
        start();
        menu(R.id.settings);
        // White chosen for the background, with the default white text, raises the "Hard to read"
        // warning; its positive button opens the background picker.
        tapChoice(openPicker(R.id.btnBg), 1);
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Hard to read", org.robolectric.Shadows.shadowOf(warning).getTitle().toString());
        warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.bgColorPicker.isShowing());
        activity.bgColorPicker.dismiss();
        // Called directly while both colours are still white; this time the negative button opens
        // the text picker.
        TakeNoteActivity.checkContrast(activity);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(activity.textColorPicker.isShowing());
    }

    /**
     * Sets both colours directly, without pickers or preferences. A warning counts only if
     * checkContrast created a new latest dialog.
     */
    boolean warns(int text, int background) {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        activity.textColor = text;
        activity.bgColor = background;
        TakeNoteActivity.checkContrast(activity);
        return ShadowAlertDialog.getLatestAlertDialog() != before;
    }

    @Test
    public void contrastRuleWarnsBelowTheRatioAndBlendsATranslucentTextColourFirst() {
        start();
        // Close greys warn and far-apart greys don't. Black at alpha 0x10 on white is blended
        // close to white first, so it warns, while opaque black on white does not.
        assertTrue(warns(0xFF777777, 0xFF888888));
        assertFalse(warns(0xFF555555, 0xFFAAAAAA));
        assertTrue(warns(0x10000000, Color.WHITE));
        assertFalse(warns(0xFF000000, Color.WHITE));
    }
}
