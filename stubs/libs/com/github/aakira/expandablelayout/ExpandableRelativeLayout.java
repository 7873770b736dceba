// Stand-in for the aakira ExpandableLayout library (not served by any registry): a RelativeLayout section that
// expands and collapses (shown/gone); it starts as the layout sets its visibility.
package com.github.aakira.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ExpandableRelativeLayout extends RelativeLayout {
    public ExpandableRelativeLayout(Context context, AttributeSet attrs) { super(context, attrs); }

    public boolean isExpanded() { return getVisibility() == VISIBLE; }

    public void collapse() { setVisibility(GONE); }

    public void toggle() { setVisibility(isExpanded() ? GONE : VISIBLE); }
}
