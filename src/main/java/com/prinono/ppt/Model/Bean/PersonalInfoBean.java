/*
 * Reply to RequestUserInfo: the user's head image URL and true name, besides code and desc.
 */
package com.prinono.ppt.Model.Bean;

public class PersonalInfoBean extends BaseBean {
    private String headImgUrl;
    private String trueName;

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getTrueName() {
        return trueName;
    }
}
