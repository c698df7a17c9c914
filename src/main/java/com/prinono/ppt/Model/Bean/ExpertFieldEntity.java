/*
 * One industry as Gson reads it from the reply: an id and its name.
 */
package com.prinono.ppt.Model.Bean;

public class ExpertFieldEntity {
    private long industryId;
    private String industryName;

    public long getIndustryId() {
        return industryId;
    }

    public String getIndustryName() {
        return industryName;
    }
}
