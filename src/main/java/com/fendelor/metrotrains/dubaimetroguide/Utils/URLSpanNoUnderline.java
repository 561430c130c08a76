/*
 * A link span that keeps URLSpan's normal link colouring but turns off the underline.
 */
package com.fendelor.metrotrains.dubaimetroguide.Utils;

import android.text.TextPaint;
import android.text.style.URLSpan;

/**
 *		Remove underline from URLSpan like:
 * 		<a href="https://www.facebook.com/xxxx">xxxx</a>
 */
public class URLSpanNoUnderline extends URLSpan {
    public URLSpanNoUnderline(String url) {
        super(url);
    }
    @Override public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // This must run after super, because super sets underlining on and would override it.
        ds.setUnderlineText(false);
    }
}
