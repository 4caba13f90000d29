package com.alibaba.android.search.assure.model;

import com.alibaba.android.search.model.SearchClickLogModel;

/** An assured contact of a result (the person the search is sure of): its clicks are logged under their own position codes. */
public class AssureModel {
    private final SearchClickLogModel clickLogModel;

    public AssureModel(SearchClickLogModel clickLogModel) {
        this.clickLogModel = clickLogModel;
    }

    public void adjustClickLogModel(String positionCode) {
        clickLogModel.setPositionCode(positionCode);
    }
}
