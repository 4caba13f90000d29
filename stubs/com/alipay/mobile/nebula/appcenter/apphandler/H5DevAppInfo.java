// Stand-in for the web container's H5DevAppInfo: a development build of a mini app (its serial number and version).
package com.alipay.mobile.nebula.appcenter.apphandler;

public class H5DevAppInfo {
    public String nbsn;
    public String nbsv;
}
