// Stand-in for the toptoche SearchableSpinner library (not served by any registry): the callers only declare fields
// of this type, so it is a plain Spinner.
package com.toptoche.searchablespinnerlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

public class SearchableSpinner extends Spinner {
    public SearchableSpinner(Context context, AttributeSet attrs) { super(context, attrs); }
}
