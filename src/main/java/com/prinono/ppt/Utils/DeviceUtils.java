/*
 * Reads device and app facts through the App singleton's context: a device identifier, whether an
 * active network is available, the app's version name and code, and a model/SDK/release string.
 * Each call queries the system again, and nothing is cached.
 */
package com.prinono.ppt.Utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.prinono.ppt.App.App;

import java.util.UUID;

public class DeviceUtils {

    public static String GetDevcieId(){
        TelephonyManager TelephonyMgr = (TelephonyManager) App.GetInstance().getSystemService(Context.TELEPHONY_SERVICE);
        String szImei = TelephonyMgr.getDeviceId();
        // With no device id reported, a new random UUID is returned, so this fallback differs on
        // every call and is not stored.
        if(TextUtils.isEmpty(szImei)) {
            UUID uuid = UUID.randomUUID();
            szImei = uuid.toString();
        }
        return szImei;
    }

    public static boolean IsNetworkEnable(){
        ConnectivityManager connManager = (ConnectivityManager) App.GetInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        // No active network counts as offline, so a null NetworkInfo yields false instead of a
        // crash.
        if (networkInfo == null) {
            return false;
        }
        return networkInfo.isAvailable();
    }



    public static String getVersionName() {
        String pkName = App.GetInstance().getPackageName();
        // Stays "" if the package lookup fails.
        String versionName = "";
        try {
            versionName = App.GetInstance().getPackageManager().getPackageInfo(pkName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static String getVersionCode() {
        String pkName = App.GetInstance().getPackageName();
        // A failed lookup leaves 0, which is returned as the string "0".
        int versionCode = 0;

        try {
            versionCode = App.GetInstance().getPackageManager().getPackageInfo(pkName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "" + versionCode;
    }


    public static String getDeviceInfo(){
        String phone_type = Build.MODEL;
        int sdk = Build.VERSION.SDK_INT;
        String release = Build.VERSION.RELEASE;
        // Fields are joined with '#', e.g. model M on SDK 28 with release 9 gives "M#28#9".
        return phone_type+"#"+sdk+"#"+release;
    }

}
