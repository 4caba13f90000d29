package com.alibaba.android.dingtalk.userbase;


import java.io.Serializable;

import com.alibaba.android.dingtalk.userbase.model.FilterObject;
import com.alibaba.android.dingtalk.userbase.model.OrgDeptObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import java.util.ArrayList;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import java.util.ArrayList;
import java.util.List;

public class ContactChooseRequest implements Serializable {
    private static final long serialVersionUID = 1L;

    private int startTab;
    private int chooseCountLimit;
    private int checkMode;

    public Builder builder() {
        return null;
    }

    public Object deleteConfirmDesc() {
        return null;
    }

    public Object deleteConfirmTitle() {
        return null;
    }

    public int getChooseCountLimit() {
        return chooseCountLimit;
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
    public Serializable a;
        public ContactChooseRequest request;

        public void a(boolean flag) {
        }

        public void a(int value) {
        }

        public boolean b() {
            return false;
        }

        public void b(String key) {
        }

        public void b(boolean flag) {
        }

        public void b(int value) {
        }

        public void c(String key) {
        }

        public void d(ArrayList<UserIdentityObject> arrayList) {
        }

        public void e(boolean flag) {
        }

        public void g(String key) {
        }

        public void i(boolean flag) {
        }

        public void j(boolean flag) {
        }

        public void n(boolean flag) {
        }

        public void p(boolean flag) {
        }

        public void setCanChooseDept(boolean flag) {
        }

        public ContactChooseRequest setChooseMode(int value) {
            return null;
        }

        public void setCurrentOrgId(long id) {
        }

        public void setFilter(FilterObject filterObject) {
        }

        public void setFromType(int value) {
        }

        public Object setMaxCount(int value) {
            return null;
        }

        public void setMinCount(int value) {
        }

        public void setOrgId(long id) {
        }

        public void setRequestDepts(ArrayList<OrgDeptObject> arrayList) {
        }

        public void setSelectedDepartments(ArrayList<OrgDeptObject> arrayList) {
        }

        public void setSelectedDepts(ArrayList<OrgDeptObject> arrayList) {
        }

        public void setSelectedIdentities(ArrayList<UserIdentityObject> arrayList) {
        }

        public void setSelectedUsers(ArrayList<UserIdentityObject> arrayList) {
        }

        public void setShowDept(boolean flag) {
        }

        public void setShowExternal(boolean flag) {
        }

        public void setShowFriend(boolean flag) {
        }

        public void setShowGroup(boolean flag) {
        }

        public void setShowMobileContact(boolean flag) {
        }

        public void setSingleChoice(boolean flag) {
        }

        public void setSource(String key) {
        }

        public void setUnselectableUsers(ArrayList arrayList) {
        }

        public void setTitle(String key) {
        }
    }

    public void setCheckMode(int value) {
        this.checkMode = value;
    }

    public void setChooseCountLimit(int value) {
        this.chooseCountLimit = value;
    }

    public Object setChooseScope(int value) {
        return null;
    }

    public Object setIncludeSelf(boolean flag) {
        return null;
    }

    public Object setLogicInjecter(Object objectValue) {
        return null;
    }

    public void setStartTab(int value) {
        this.startTab = value;
    }
    public Object mChooseCountLimitByIntent;
    public Object mConversationTitle;
}
