// Stand-in for the mail SDK's contact card of the signed-in user.
package com.alibaba.alimei.contact.model;

public class UserSelfContactModel {
    public String email;
    public String name;
}
