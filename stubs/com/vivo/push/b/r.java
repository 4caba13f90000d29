// Stand-in for the phone vendor's push SDK publish result: its code and its alias.
package com.vivo.push.b;

public class r {
    private int code;
    private String alias;

    public int h() {
        return code;
    }

    public String g() {
        return alias;
    }
}
