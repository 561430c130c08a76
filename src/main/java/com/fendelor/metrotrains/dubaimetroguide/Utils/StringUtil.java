package com.fendelor.metrotrains.dubaimetroguide.Utils;

import android.text.Spannable;
import android.text.style.URLSpan;

public class StringUtil {

    /**
     * Replaces each URLSpan of the text with a URLSpanNoUnderline of the same URL over the same
     * range, so the links keep working without their underline.
     */
    public static void removeUnderlines(Spannable text) {
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            text.removeSpan(span);
            text.setSpan(new URLSpanNoUnderline(span.getURL()), start, end, 0);
        }
    }
}
