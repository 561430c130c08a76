// Stand-in for the TimelineView library (not served here): a small working view that draws the
// marker and the line segments above (start) and below (end) it, as the row's place allows.
package com.github.vipulasri.timelineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class TimelineView extends View {
    public static final int NORMAL = 0;
    public static final int START = 1;
    public static final int END = 2;
    public static final int ONLYONE = 3;

    public Drawable marker;
    public final Paint startPaint = new Paint();
    public final Paint endPaint = new Paint();
    public boolean showStartLine = true;
    public boolean showEndLine = true;

    /**
     * The custom XML attributes, such as the marker, its size and the line colours and widths, are
     * not read here, unlike the library's view, which takes them from attrs; only View's own
     * attributes apply.
     */
    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The row type from its place: START first, END last, ONLYONE alone, else NORMAL. */
    public static int getTimeLineViewType(int position, int totalSize) {
        if (totalSize == 1) {
            return ONLYONE;
        } else if (position == 0) {
            return START;
        } else if (position == totalSize - 1) {
            return END;
        }
        return NORMAL;
    }

    public void initLine(int viewType) {
        showStartLine = viewType != START && viewType != ONLYONE;
        showEndLine = viewType != END && viewType != ONLYONE;
        invalidate();
    }

    public void setMarker(Drawable marker, int color) {
        this.marker = marker.mutate();
        this.marker.setTint(color);
        invalidate();
    }

    public void setStartLineColor(int color, int viewType) {
        startPaint.setColor(color);
        initLine(viewType);
    }

    public void setEndLineColor(int color, int viewType) {
        endPaint.setColor(color);
        initLine(viewType);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The marker size and line width come from the view's size alone, not from settings as in
        // the library; for example, a 40 by 120 view gives a 40-pixel marker and lines about 6.7
        // pixels wide.
        int size = Math.min(getWidth(), getHeight() / 2);
        int left = (getWidth() - size) / 2;
        int top = (getHeight() - size) / 2;
        float centreX = getWidth() / 2f;
        float lineWidth = Math.max(2f, size / 6f);
        if (showStartLine) {
            canvas.drawRect(centreX - lineWidth / 2, 0, centreX + lineWidth / 2, top, startPaint);
        }
        if (showEndLine) {
            canvas.drawRect(centreX - lineWidth / 2, top + size, centreX + lineWidth / 2, getHeight(), endPaint);
        }
        if (marker != null) {
            marker.setBounds(left, top, left + size, top + size);
            marker.draw(canvas);
        }
    }
}
