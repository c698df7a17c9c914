package com.prinono.ppt.Model.Bean;

/**
 * The PPT's new average point after a score.
 */
public class ScorePPT extends BaseBean {
    private String point;

    public String getPoint() {
        return point;
    }
}
