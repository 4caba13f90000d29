// Stand-in for the IM SDK's Member: a member of a conversation and their role.
package com.alibaba.wukong.im;

import java.io.Serializable;

public class Member implements Serializable {
    public enum RoleType {
        MEMBER(0), MASTER(1), ADMIN(2);

        private final int mValue;

        RoleType(int value) {
            mValue = value;
        }

        public int typeValue() {
            return mValue;
        }
    }

    private final User mUser;
    private RoleType mRole;

    public Member(User user, RoleType role) {
        mUser = user;
        mRole = role;
    }

    public User user() {
        return mUser;
    }

}
