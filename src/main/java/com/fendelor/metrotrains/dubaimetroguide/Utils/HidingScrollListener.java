/*
 * Counts vertical scrolling in the direction that would change the view's state. Subclasses get
 * hide() after more than 25 pixels down while visible, and show() after more than 25 pixels up
 * while hidden.
 */
package com.fendelor.metrotrains.dubaimetroguide.Utils;

import android.support.v7.widget.RecyclerView;

public abstract class HidingScrollListener extends RecyclerView.OnScrollListener {
    public static final float MINIMUM = 25;

    public int scrollDistance = 0;
    public boolean isVisible = true;


    @Override
    public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
        // The check runs before dy is added, so the switch fires one callback late. For example,
        // dy of 10, 10, 10 reaches 30, and hide() runs on the fourth call.
        if (isVisible && scrollDistance > MINIMUM) {
            hide();
            scrollDistance = 0;
            isVisible = false;
        } else
        if (!isVisible && scrollDistance < -MINIMUM){
            show();
            scrollDistance = 0;
            isVisible = true;
        }

        // Scrolling against the pending direction is ignored and does not reset the count.
        if ((isVisible && dy > 0) || (!isVisible && dy < 0)) {
            scrollDistance += dy;
        }
    }

    public abstract void show();
    public abstract void hide();
}
