// Stand-in for the mail SDK's AuthInfo.
package com.alibaba.alimei.restfulapi.auth;

public class AuthInfo {
}
