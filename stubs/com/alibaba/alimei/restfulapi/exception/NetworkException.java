// Stand-in for the mail SDK's NetworkException.
package com.alibaba.alimei.restfulapi.exception;

public class NetworkException {
}
