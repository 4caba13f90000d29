package com.alibaba.android.user.idl.services;

import com.alibaba.android.dingtalk.userbase.model.OrgMemberObject;
import com.alibaba.android.user.model.PositionData;

import java.util.List;

import unnamed.LoadListener;

/** Calls of the back end's organisation creation service. */
public interface OrgCreationIService {

    /** The job positions offered for an industry (null: the general ones). */
    void listJobPositions(String industryCode, LoadListener<List<PositionData>> listener);

    /** A join code (the QR code's content) for a team that is being created under this name. */
    void createJoinQrcode(String orgName, LoadListener<String> listener);

    /** The people who scanned the join code and asked to join, with their reasons. */
    void listQrcodeApplicants(String qrcode, LoadListener<List<OrgMemberObject>> listener);
}
