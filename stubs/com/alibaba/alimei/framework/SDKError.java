// Stand-in for the mail SDK's SDKError.
package com.alibaba.alimei.framework;

public enum SDKError {
}
