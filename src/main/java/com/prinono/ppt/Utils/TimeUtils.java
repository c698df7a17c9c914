/*
 * Produces a Unix timestamp in seconds, and turns a "yyyy-MM-dd HH:mm:ss" string into a short
 * display form. The form gets more detailed the further the time is from now: time of day for
 * today, month and day within this year, and the full date otherwise.
 */
package com.prinono.ppt.Utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {

    public static String GetUnixTimeStamp(){
        // Dividing milliseconds by 1000 truncates to whole seconds, returned as decimal text.
        return System.currentTimeMillis()/1000+"";
    }

    public static String formatTime(String postDate){
        String result = "";
        if(!TextUtils.isEmpty(postDate)) {
            //获取当前时间
            Calendar calendar = Calendar.getInstance();

            //定义要转换的string的时间格式
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            //开始转换
            Date date = null;
            try {
                date = sdf.parse(postDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // An unparsable string leaves date null and returns "", the same result as empty or
            // null input.
            if (date == null) {
                return result;
            }

            //获取要转换的时间
            Calendar otherCalendar = Calendar.getInstance();
            otherCalendar.setTime(date);

            // Today is matched on year, month and day in the default time zone, e.g. a post at
            // 14:20:00 today shows as "14:20".
            if(calendar.get(Calendar.YEAR) == otherCalendar.get(Calendar.YEAR) && calendar.get(Calendar.MONTH) == otherCalendar.get(Calendar.MONTH) && calendar.get(Calendar.DAY_OF_MONTH) == otherCalendar.get(Calendar.DAY_OF_MONTH)){
                SimpleDateFormat sdf_local = new SimpleDateFormat("HH:mm");
                result = sdf_local.format(date);
            }else {
                //判断是否为同年
                if (calendar.get(Calendar.YEAR) == otherCalendar.get(Calendar.YEAR)) {
                    //同年
                    SimpleDateFormat sdf_local = new SimpleDateFormat("MM-dd");
                    result = sdf_local.format(date);
                } else {
                    //不同年
                    SimpleDateFormat sdf_local = new SimpleDateFormat("yyyy-MM-dd");
                    result = sdf_local.format(date);
                }
            }
        }
        return result;
    }
}
