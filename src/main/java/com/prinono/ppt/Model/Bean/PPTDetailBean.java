package com.prinono.ppt.Model.Bean;

import java.util.List;

public class PPTDetailBean extends BaseBean {
    private List<PPTEntity> dataList;

    public List<PPTEntity> getDataList() {
        return dataList;
    }
}
