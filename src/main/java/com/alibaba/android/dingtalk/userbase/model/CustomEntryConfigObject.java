/*
 * Carries fourteen show flags: nine ints, which default to 0, and five untyped Objects, which
 * default to null until set.
 */
package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/** Which entries the home screen shows for the current user. */
public class CustomEntryConfigObject implements Serializable {
    /**
     * An explicit version keeps serialized instances readable after compatible field changes to
     * this class.
     */
    private static final long serialVersionUID = 1L;
    public Object showCommunity;
    public Object showDingCard;
    public int showDingIndex;
    public int showEApp;
    public int showInvitation;
    public int showMedal;
    public int showMyCustomerService;
    public Object showOrgSquare;
    public int showPromotion;
    public int showSchoolRecruitment;
    public Object showSmallGoal;
    public Object showSmartDevice;
    public int showStudyCenter;
    public int showWorkCircle;
}
