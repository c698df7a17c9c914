/*
 * Stand-in for the update checker (com.caption.update), which no registry serves. It would ask an
 * update server that isn't here, so it leaves the app running as it is.
 */
package com.caption.update;

import android.content.Context;
import android.util.Log;

public class UpdateUtils {
    private static UpdateUtils instance;

    public static synchronized UpdateUtils getInit() {
        if (instance == null) {
            instance = new UpdateUtils();
        }
        return instance;
    }

    public void update(Context context, int type) {
        Log.i("UpdateUtils", "no update server here: " + context.getPackageName() + " stays as it is");
    }
}
