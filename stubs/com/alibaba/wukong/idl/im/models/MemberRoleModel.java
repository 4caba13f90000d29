// Stand-in for the IM IDL model MemberRoleModel: a member of a group and their role.
package com.alibaba.wukong.idl.im.models;

import com.laiwang.idl.FieldId;

public class MemberRoleModel {
    @FieldId(1)
    public OpenIdExModel openIdEx;
    @FieldId(2)
    public Integer role;
}
