// Stand-in for the mail SDK's signed-in account.
package com.alibaba.alimei.framework.model;

public class UserAccountModel {
    public String accountName;
    public String nickName;
    public boolean isDefault;
}
