package com.alibaba.android.user.idl.services;

import com.alibaba.android.user.model.PositionData;

import java.util.List;

import unnamed.LoadListener;

/** Calls of the back end's organisation creation service. */
public interface OrgCreationIService {

    /** The job positions offered for an industry (null: the general ones). */
    void listJobPositions(String industryCode, LoadListener<List<PositionData>> listener);
}
