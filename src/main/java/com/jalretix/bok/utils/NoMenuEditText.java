/*
 * Edit field that never runs cut, copy, paste or the other text menu items, because answering
 * false without calling super skips them, and that never offers suggestions for what is typed.
 */
package com.jalretix.bok.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** An edit field that offers no text context menu: no cut, copy, paste or suggestions. */
public class NoMenuEditText extends AppCompatEditText {

    public NoMenuEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        return false;
    }

    @Override
    public boolean isSuggestionsEnabled() {
        return false;
    }
}
