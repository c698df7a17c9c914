/*
 * Keeps login and startup values in one private SharedPreferences file, user_info: the token, user
 * id, start count and country code. Each getter returns a default when its key is absent. Each
 * setter writes one key and commits, and ClearUserInfo removes all four keys in one commit.
 */
package com.prinono.ppt.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.prinono.ppt.App.App;

public class PreferenceUtils {

    public static String GetUserToken(){
        // Returns "" when no token has been saved, so callers get an empty string rather than
        // null.
        return App.GetInstance().getSharedPreferences("user_info", Context.MODE_PRIVATE).getString("token_key","");
    }

    public static void SaveUserToken(String token){
         SharedPreferences sharedPreferences=App.GetInstance().getSharedPreferences("user_info", Context.MODE_PRIVATE);
         SharedPreferences.Editor editor=sharedPreferences.edit();
         editor.putString("token_key", token);
         // commit writes synchronously before returning; its boolean result is ignored.
         editor.commit();
    }

    public static void SaveUserId(String user_hash){
        SharedPreferences sharedPreferences=App.GetInstance().getSharedPreferences("user_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putString("user_id", user_hash);
        editor.commit();
    }

    public static String GetUserId(){
        return App.GetInstance().getSharedPreferences("user_info", Context.MODE_PRIVATE).getString("user_id","");
    }

    /**
     * All four keys go in one commit; afterwards the getters return "", "", 0 and "+86".
     */
    public static void ClearUserInfo(){
        SharedPreferences sharedPreferences=App.GetInstance().getSharedPreferences("user_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.remove("token_key");
        editor.remove("user_id");
        editor.remove("start_count");
        editor.remove("country_code");
        editor.commit();
    }

    public static int GetStartCount(){
        // 0 until SetStartCount has stored a value.
        return App.GetInstance().getSharedPreferences("user_info", Context.MODE_PRIVATE).getInt("start_count",0);
    }

    public static void SetStartCount(int count){
        SharedPreferences sharedPreferences=App.GetInstance().getSharedPreferences("user_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putInt("start_count", count);
        editor.commit();
    }

    public static String GetUserCountryCode(){
        // Falls back to "+86" when no code has been saved.
        return App.GetInstance().getSharedPreferences("user_info", Context.MODE_PRIVATE).getString("country_code","+86");
    }

    public static void SaveCountryCode(String countryCode){
        SharedPreferences sharedPreferences=App.GetInstance().getSharedPreferences("user_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putString("country_code", countryCode);
        editor.commit();
    }


}
