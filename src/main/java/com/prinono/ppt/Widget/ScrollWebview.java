package com.prinono.ppt.Widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The web view that shows a PPT's page.
 */
public class ScrollWebview extends WebView {
    public ScrollWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
