// Stand-in for the mail SDK's AbsApiImpl.
package com.alibaba.alimei.framework.api;

public class AbsApiImpl {
}
