package com.blogspot.fentaro.widget.note.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The note's editor, inflated from the take layout as edt.
 */
public class Edt extends EditText {
    public Edt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
