// Stand-in for the recorder SDK's login bean: the signed-in user's name.
package com.taobao.taopai.business.bean;

public class LoginInfo {
    public String userName;
}
