/*
 * Shows a list of options in a four-column, multiple-choice grid that measures to its full height.
 * It converts the checked items to and from a comma-joined string of their toString texts.
 */
package com.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import com.pelneto.android.makefriendsnew.R;

import java.util.List;

/**
 * Options shown as toggles (several may be on), each by its toString(), in a full-height grid. The
 * choice is read and set as the chosen names joined with "," (e.g. "A,B"), the form the
 * registration screens send.
 */
public class MultiSelectView extends MyGridView {

    public MultiSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(4);
        setChoiceMode(CHOICE_MODE_MULTIPLE);
    }

    public void initLayout(List<?> list) {
        setAdapter(new ArrayAdapter<Object>(getContext(), R.layout.widget_option_item, list.toArray()));
    }

    public String getResult() {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < getCount(); i++) {
            if (isItemChecked(i)) {
                // The comma goes only between names. With options A, B, C and the first and third
                // checked, the result is "A,C"; with none checked it is "".
                result.append(result.length() == 0 ? "" : ",").append(getItemAtPosition(i));
            }
        }
        return result.toString();
    }

    /** Turns on the options named in "A,B"; unknown names, "" and null turn on nothing. */
    public void setSelected(String names) {
        // Clearing first means the string replaces the current choice rather than adding to it.
        clearChoices();
        if (names != null) {
            for (String name : names.split(",")) {
                for (int i = 0; i < getCount(); i++) {
                    // Every option with that text is checked, so duplicate names are all turned
                    // on.
                    if (getItemAtPosition(i).toString().equals(name)) {
                        setItemChecked(i, true);
                    }
                }
            }
        }
        requestLayout();
    }
}
