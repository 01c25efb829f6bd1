/*
 * Link span that keeps the default link styling but clears the underline after the parent has
 * applied it.
 */
package org.ixnoto.android.linkPreview.richlinkpreview;

import android.text.TextPaint;
import android.text.style.URLSpan;

public class URLSpanNoUnderline extends URLSpan {
    public URLSpanNoUnderline(String url) {
        super(url);
    }
    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
