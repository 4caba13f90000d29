/*
 * Serializable description of one mail calendar: its account, display name, folder ACL, owning
 * account, server-side id and whether it is shared. It exposes these as public fields and also
 * through getters and setters. getCalendarId() and isMainAccount() derive values from these
 * fields.
 */
package com.alibaba.dingtalk.cmailbase.calendar;

import java.io.Serializable;

import unnamed.AppStringUtils;

public class CalendarObject implements Serializable {

    public String accountName;
    public String calendarDisplayName;
    public String folderAcl;
    public String ownerAccount;//日历所属account
    public String serverId;//即邮件服务器端的id
    public boolean isSharedAccount;

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getCalendarDisplayName() {
        return calendarDisplayName;
    }

    public void setCalendarDisplayName(String calendarDisplayName) {
        this.calendarDisplayName = calendarDisplayName;
    }

    public String getFolderAcl() {
        return folderAcl;
    }

    public void setFolderAcl(String folderAcl) {
        this.folderAcl = folderAcl;
    }

    public String getOwnerAccount() {
        return ownerAccount;
    }

    public void setOwnerAccount(String ownerAccount) {
        this.ownerAccount = ownerAccount;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public boolean isSharedAccount() {
        return isSharedAccount;
    }

    public void setSharedAccount(boolean isSharedAccount) {
        this.isSharedAccount = isSharedAccount;
    }

    /**
     * Joins accountName, ownerAccount and serverId in that order, so two objects that agree on
     * those three fields get the same id whatever their display name, ACL or shared flag.
     */
    public String getCalendarId() {
        return AppStringUtils.join(new String[]{accountName, ownerAccount, serverId});
    }

    /**
     * Defined as the inverse of isSharedAccount, so every calendar is either main or shared.
     */
    public boolean isMainAccount() {
        return !isSharedAccount;
    }

    @Override
    public String toString() {
        // Lists all six fields, with string values quoted, so a null field shows as 'null'.
        return "CalendarObject{" +
                "accountName='" + accountName + '\'' +
                ", calendarDisplayName='" + calendarDisplayName + '\'' +
                ", ownerAccount='" + ownerAccount + '\'' +
                ", folderAcl='" + folderAcl + '\'' +
                ", serverId='" + serverId + '\'' +
                ", isSharedAccount=" + isSharedAccount +
                '}';
    }
}
