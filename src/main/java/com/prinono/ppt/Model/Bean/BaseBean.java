package com.prinono.ppt.Model.Bean;

/**
 * Every reply: code 0 is success, any other code a failure whose desc is shown.
 */
public class BaseBean {
    private int code;
    private String desc;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
