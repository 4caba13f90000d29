// Stand-in for the enterprise sign-in SDK's LoginReturnData: the server's answer to a sign-in.
package com.ali.user.enterprise.base.data;

public class LoginReturnData {
    public String data;
}
