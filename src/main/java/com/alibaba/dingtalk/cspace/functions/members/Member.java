package com.alibaba.dingtalk.cspace.functions.members;

/** A member of a space file's list: a person (type 0), a group conversation (1) or a department (2). */
public class Member {
    public static final int TYPE_USER = 0;
    public static final int TYPE_GROUP = 1;
    public static final int TYPE_DEPARTMENT = 2;

    public String avatar;
    public String id;
    public String name;
    public String orgId;
    public boolean resolved;
    public Object tag;
    public int type;

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Member)) {
            return false;
        }
        Member other = (Member) o;
        return type == other.type && (id == null ? other.id == null : id.equals(other.id));
    }

    @Override
    public int hashCode() {
        return (id == null ? 0 : id.hashCode()) * 31 + type;
    }
}
