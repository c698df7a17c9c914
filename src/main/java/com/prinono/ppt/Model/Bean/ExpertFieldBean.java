/*
 * Reply to requestIndustry: the list of industries, besides code and desc.
 */
package com.prinono.ppt.Model.Bean;

import java.util.List;

public class ExpertFieldBean extends BaseBean {
    private List<ExpertFieldEntity> industryList;

    public List<ExpertFieldEntity> getIndustryList() {
        return industryList;
    }
}
