package com.alibaba.android.dingtalk.userbase;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import java.util.ArrayList;
import java.util.List;

public class ContactChooseRequest {

    public Object builder() {
        return null;
    }

    public Object deleteConfirmDesc() {
        return null;
    }

    public Object deleteConfirmTitle() {
        return null;
    }

    public int getChooseCountLimit() {
        return 0;
    }

    public int getChooseMode() {
        return 0;
    }

    public boolean getDisplayOid() {
        return false;
    }

    public boolean getFromSource() {
        return false;
    }

    public boolean getIdentifyFlag() {
        return false;
    }

    public List<UserIdentityObject> getInvitedUserList() {
        return null;
    }

    public int getOrigin() {
        return 0;
    }

    public void getRequestDeptList() {
    }

    public ArrayList<UserIdentityObject> getRequestUserList() {
        return null;
    }

    public boolean getSelectedDeptList() {
        return false;
    }

    public ArrayList<UserIdentityObject> getSelectedUserList() {
        return null;
    }

    public String getTitle() {
        return null;
    }

    public boolean hasDeleteNeedConfirm() {
        return false;
    }

    public static class Builder {
    }
}
