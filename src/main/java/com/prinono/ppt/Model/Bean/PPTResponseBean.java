/*
 * Reply to RequestImageId, carrying a pptId besides code and desc.
 */
package com.prinono.ppt.Model.Bean;

public class PPTResponseBean extends BaseBean {
    private String pptId;

    public String getPptId() {
        return pptId;
    }
}
