/*
 * Holds a contact chooser's settings as one serializable value that Builder fills field by field.
 * A Builder wraps either a new request or, through builder(), the request it came from. Each
 * setter writes straight into that instance and returns the builder, so there is no build step and
 * no copy. Many setters are aliases that forward to one setter, so the last call on a field wins,
 * whichever name it used. Getters hand back the stored values and list references as they were
 * set.
 */
package com.alibaba.android.dingtalk.userbase;

import com.alibaba.android.dingtalk.userbase.model.FilterObject;
import com.alibaba.android.dingtalk.userbase.model.OrgDeptObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What a contact chooser is asked for: its mode, title, limits, organisation, which users and departments
 * are preselected or locked, and the identify flag and source that its answer carries back. Callers fill
 * it through {@link Builder} and hand {@code builder.request} to the chooser.
 */
public class ContactChooseRequest implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Package-private, so only Builder and classes in this package write these fields; other code
     * reads them through the getters.
     */
    int chooseMode;
    int checkMode;
    int startTab;
    int chooseCountLimit;
    int minCount;
    int chooseScope;
    int origin;
    String title;
    String identifyFlag;
    String fromSource;
    String conversationId;
    String startFragment;
    long orgId;
    long displayOid;
    boolean singleChoice;
    boolean needConfirm;
    boolean onlyOrgMembers;
    boolean showSelectedBar;
    /**
     * These seven flags start true, so a new request shows every listed kind and includes the user
     * until a setter turns one off. The other flags start false, ints start at 0 and references at
     * null.
     */
    boolean showFriend = true;
    boolean showExternal = true;
    boolean showGroup = true;
    boolean showMobileContact = true;
    boolean showDept = true;
    boolean showOrg = true;
    boolean includeSelf = true;
    boolean canChooseDept;
    boolean showGroupMembers;
    boolean lockSelected;
    boolean deleteNeedConfirm;
    String deleteConfirmTitle;
    String deleteConfirmDesc;
    FilterObject filter;
    /**
     * The lists are kept as passed, not copied, so a caller's later edits to a list reach the
     * request.
     */
    ArrayList<UserIdentityObject> selectedUsers;
    ArrayList<UserIdentityObject> requestUsers;
    ArrayList<UserIdentityObject> invitedUsers;
    ArrayList<UserIdentityObject> unselectableUsers;
    ArrayList<OrgDeptObject> selectedDepts;
    ArrayList<OrgDeptObject> requestDepts;
    /**
     * transient, so Java serialization skips it and a deserialized request holds null here. Only a
     * request handed over within the same process keeps its injecter.
     */
    transient Object logicInjecter;

    /**
     * Public and not written by Builder, so callers set these directly on the request.
     */
    public int mChooseCountLimitByIntent;
    public String mConversationTitle;

    /** A builder that edits this request. */
    public Builder builder() {
        // The builder wraps this very instance, so its setters change this request rather than a
        // copy.
        return new Builder(this);
    }

    /** The logic the chooser runs with its answer (an ActivityLogicInjecter), or null. */
    public Object getLogicInjecter() {
        return logicInjecter;
    }

    public int getChooseMode() {
        return chooseMode;
    }

    public int getChooseCountLimit() {
        return chooseCountLimit;
    }

    public int getOrigin() {
        return origin;
    }

    public String getTitle() {
        return title;
    }

    public String getIdentifyFlag() {
        return identifyFlag;
    }

    public String getFromSource() {
        return fromSource;
    }

    public long getOrgId() {
        return orgId;
    }

    /** The organisation the chooser shows. */
    public long getDisplayOid() {
        return displayOid;
    }

    public boolean isIncludeSelf() {
        return includeSelf;
    }

    public boolean hasDeleteNeedConfirm() {
        return deleteNeedConfirm;
    }

    public String deleteConfirmTitle() {
        return deleteConfirmTitle;
    }

    public String deleteConfirmDesc() {
        return deleteConfirmDesc;
    }

    public FilterObject getFilter() {
        return filter;
    }

    /**
     * Returns the stored list itself, or null when none was set; changes made to it change the
     * request.
     */
    public ArrayList<UserIdentityObject> getSelectedUserList() {
        return selectedUsers;
    }

    public ArrayList<UserIdentityObject> getRequestUserList() {
        return requestUsers;
    }

    public List<UserIdentityObject> getInvitedUserList() {
        return invitedUsers;
    }

    public ArrayList<UserIdentityObject> getUnselectableUsers() {
        return unselectableUsers;
    }

    public ArrayList<OrgDeptObject> getSelectedDeptList() {
        return selectedDepts;
    }

    public ArrayList<OrgDeptObject> getRequestDeptList() {
        return requestDepts;
    }

    /** Fills a request; every setter returns the builder, {@code request} is what it fills. */
    public static class Builder {
        /**
         * final only fixes which request the builder edits; that request's fields stay open to
         * every setter.
         */
        public final ContactChooseRequest request;

        public Builder() {
            this(new ContactChooseRequest());
        }

        /**
         * Package-private: outside code gets a builder for an existing request only through
         * builder().
         */
        Builder(ContactChooseRequest request) {
            this.request = request;
        }

        public Builder setChooseMode(int mode) {
            request.chooseMode = mode;
            return this;
        }

        public Builder setCheckMode(int mode) {
            request.checkMode = mode;
            return this;
        }

        public Builder setStartTab(int tab) {
            request.startTab = tab;
            return this;
        }

        /**
         * Alias of setStartTab; both write startTab.
         */
        public Builder setDefaultTab(int tab) {
            return setStartTab(tab);
        }

        public Builder setChooseCountLimit(int limit) {
            request.chooseCountLimit = limit;
            return this;
        }

        /**
         * Alias of setChooseCountLimit, so the max count and the choose count limit are one field.
         */
        public Builder setMaxCount(int limit) {
            return setChooseCountLimit(limit);
        }

        public Builder setMinCount(int count) {
            request.minCount = count;
            return this;
        }

        public Builder setChooseScope(int scope) {
            request.chooseScope = scope;
            return this;
        }

        /**
         * Stores into origin, which getOrigin returns.
         */
        public Builder setFromType(int origin) {
            request.origin = origin;
            return this;
        }

        public Builder setTitle(String title) {
            request.title = title;
            return this;
        }

        public Builder setIdentifyFlag(String flag) {
            request.identifyFlag = flag;
            return this;
        }

        public Builder setIdentityFlag(String flag) {
            return setIdentifyFlag(flag);
        }

        /**
         * Turns the int into its decimal text, so 3 is stored as "3".
         */
        public Builder setIdentityFlag(int flag) {
            return setIdentifyFlag(String.valueOf(flag));
        }

        /**
         * setIdentifyFlag, both setIdentityFlag overloads, setIdentify and setActivityIdentify all
         * write identifyFlag, so the last one called wins.
         */
        public Builder setIdentify(String flag) {
            return setIdentifyFlag(flag);
        }

        public Builder setActivityIdentify(String flag) {
            return setIdentifyFlag(flag);
        }

        public Builder setFromSource(String source) {
            request.fromSource = source;
            return this;
        }

        /**
         * Alias of setFromSource.
         */
        public Builder setSource(String source) {
            return setFromSource(source);
        }

        public Builder setConversationId(String conversationId) {
            request.conversationId = conversationId;
            return this;
        }

        /** The chooser's first page (a fragment key). */
        public Builder setStartFragment(String fragmentKey) {
            request.startFragment = fragmentKey;
            return this;
        }

        /** The organisation to choose from, also the one shown. */
        public Builder setOrgId(long orgId) {
            // Writes both organisation fields, so call order matters. setOrgId(5) then
            // setDisplayOrgId(7) leaves orgId 5 and displayOid 7, while the reverse order leaves
            // both at 5.
            request.orgId = orgId;
            request.displayOid = orgId;
            return this;
        }

        /**
         * Changes only orgId and leaves displayOid as it was; setSelectOrgId is an alias.
         */
        public Builder setLimitOrgId(long orgId) {
            request.orgId = orgId;
            return this;
        }

        public Builder setSelectOrgId(long orgId) {
            return setLimitOrgId(orgId);
        }

        /**
         * Changes only displayOid; setCurrentOrgId is an alias.
         */
        public Builder setDisplayOrgId(long orgId) {
            request.displayOid = orgId;
            return this;
        }

        public Builder setCurrentOrgId(long orgId) {
            return setDisplayOrgId(orgId);
        }

        public Builder setSingleChoice(boolean single) {
            request.singleChoice = single;
            return this;
        }

        /**
         * Stores the inverse: setMultiChoice(true) sets singleChoice to false. It shares
         * singleChoice with setSingleChoice, setMultiChoose and setMultiSelect, so whichever of
         * them is called last decides.
         */
        public Builder setMultiChoice(boolean multi) {
            return setSingleChoice(!multi);
        }

        public Builder setMultiChoose(boolean multi) {
            return setMultiChoice(multi);
        }

        public Builder setMultiSelect(boolean multi) {
            return setMultiChoice(multi);
        }

        public Builder setNeedConfirm(boolean confirm) {
            request.needConfirm = confirm;
            return this;
        }

        public Builder setOnlyOrgMembers(boolean only) {
            request.onlyOrgMembers = only;
            return this;
        }

        public Builder setShowSelectedBar(boolean show) {
            request.showSelectedBar = show;
            return this;
        }

        public Builder setShowFriend(boolean show) {
            request.showFriend = show;
            return this;
        }

        /**
         * Alias of setShowFriend.
         */
        public Builder setShowFriends(boolean show) {
            return setShowFriend(show);
        }

        public Builder setShowExternal(boolean show) {
            request.showExternal = show;
            return this;
        }

        public Builder setShowGroup(boolean show) {
            request.showGroup = show;
            return this;
        }

        public Builder setShowMobileContact(boolean show) {
            request.showMobileContact = show;
            return this;
        }

        public Builder setShowDept(boolean show) {
            request.showDept = show;
            return this;
        }

        public Builder setShowOrg(boolean show) {
            request.showOrg = show;
            return this;
        }

        public Builder setIncludeSelf(boolean include) {
            request.includeSelf = include;
            return this;
        }

        /**
         * Alias of setIncludeSelf; showing self and including self are the same flag.
         */
        public Builder setShowSelf(boolean show) {
            return setIncludeSelf(show);
        }

        public Builder setCanChooseDept(boolean can) {
            request.canChooseDept = can;
            return this;
        }

        public Builder setShowGroupMembers(boolean show) {
            request.showGroupMembers = show;
            return this;
        }

        public Builder setLockSelected(boolean lock) {
            request.lockSelected = lock;
            return this;
        }

        public Builder setFilter(FilterObject filter) {
            request.filter = filter;
            return this;
        }

        /**
         * Accepts any object. Because the field is transient, the injecter does not survive
         * serialization of the request.
         */
        public Builder setLogicInjecter(Object injecter) {
            request.logicInjecter = injecter;
            return this;
        }

        /**
         * setSelectedIdentities is an alias; the list is stored, not copied.
         */
        public Builder setSelectedUsers(ArrayList<UserIdentityObject> users) {
            request.selectedUsers = users;
            return this;
        }

        public Builder setSelectedIdentities(ArrayList<UserIdentityObject> users) {
            return setSelectedUsers(users);
        }

        public Builder setUnselectableUsers(ArrayList<UserIdentityObject> users) {
            request.unselectableUsers = users;
            return this;
        }

        /**
         * setSelectedDepartments is an alias.
         */
        public Builder setSelectedDepts(ArrayList<OrgDeptObject> depts) {
            request.selectedDepts = depts;
            return this;
        }

        public Builder setSelectedDepartments(ArrayList<OrgDeptObject> depts) {
            return setSelectedDepts(depts);
        }

        /**
         * Fills requestDepts, which getRequestDeptList returns.
         */
        public Builder setRequestDepts(ArrayList<OrgDeptObject> depts) {
            request.requestDepts = depts;
            return this;
        }
    }
}
