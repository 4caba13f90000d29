// Stand-in for the web container's app-centre AppInfo: a mini app's record, with its extra info as JSON text.
package com.alipay.mobile.nebula.appcenter.model;

public class AppInfo {
    public String app_id;
    public String name;
    public String version;
    public String extend_info_jo;
}
