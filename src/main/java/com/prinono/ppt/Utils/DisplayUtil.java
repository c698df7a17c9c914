/*
 * Screen width in pixels and dp-to-pixel conversion.
 */
package com.prinono.ppt.Utils;

import android.content.Context;

import com.prinono.ppt.App.App;

public class DisplayUtil {
    public static int GetDisplayWidth() {
        return App.GetInstance().getResources().getDisplayMetrics().widthPixels;
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 makes the cast round: 3dp at density 1.5 is 4.5, plus 0.5 gives 5.0, cast to
        // 5 rather than 4.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
