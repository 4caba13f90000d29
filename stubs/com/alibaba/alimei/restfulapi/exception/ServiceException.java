// Stand-in for the mail SDK's ServiceException.
package com.alibaba.alimei.restfulapi.exception;

public class ServiceException {
}
