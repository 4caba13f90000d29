// Stand-in for the mail SDK's result slot of one API call: the value, or the error that ended it.
package com.alibaba.alimei.framework.api;

import com.alibaba.alimei.framework.exception.AlimeiSdkException;

public class ApiResult {
    public Object result;
    public AlimeiSdkException exception;
}
