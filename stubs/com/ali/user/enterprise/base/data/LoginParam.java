// Stand-in for the enterprise sign-in SDK's LoginParam: who signs in, for which organisation and scene.
package com.ali.user.enterprise.base.data;

public class LoginParam {
    public String biz_type;
    public String corpId;
    public String invoke_scene;
    public String userId;
}
