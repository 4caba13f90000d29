// Stand-in for the mail SDK's AlimeiSdkException.
package com.alibaba.alimei.framework.exception;

public class AlimeiSdkException {
}
