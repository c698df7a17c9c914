package com.prinono.ppt.Model.Bean;

/**
 * The token comes in desc.
 */
public class SimpleUserInfoBean extends BaseBean {
    private String userId;

    public String getUserId() {
        return userId;
    }
}
