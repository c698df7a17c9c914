/*
 * Returns a random color as a "#rrggbb" string in lowercase hex, with each channel from 0 to 255.
 */
package com.prinono.ppt.Utils;

import java.util.Random;

public class RandomColorUtils {
    public static String RandomColor(){
        Random random = new Random();
        //如出现产生个位数情况，补0
        String RR=Integer.toHexString(random.nextInt(256));
        String GG=Integer.toHexString(random.nextInt(256));
        String BB=Integer.toHexString(random.nextInt(256));
        // e.g. 10 gives "a", padded to "0a", so every channel has two digits and the result is
        // always 7 characters.
        RR=RR.length()<2?('0'+RR):RR;
        GG=GG.length()<2?('0'+GG):GG;
        BB=BB.length()<2?('0'+BB):BB;
        return '#'+RR+GG+BB;
    }
}
