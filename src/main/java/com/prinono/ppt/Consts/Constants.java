package com.prinono.ppt.Consts;

public class Constants {
    /**
     * The server, on this machine (the server stand-in of stubs/). Relative image paths are joined
     * to it, so it ends in "/".
     */
    public static final String BASE_URL = "http://127.0.0.1:8089/";

    /**
     * WeChat app id. A placeholder: no real id is known.
     */
    public static final String WEIXIN_APPID = "wx0000000000000000";
}
