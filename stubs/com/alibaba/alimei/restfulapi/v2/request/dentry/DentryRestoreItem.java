// Stand-in for the mail SDK's DentryRestoreItem.
package com.alibaba.alimei.restfulapi.v2.request.dentry;

public class DentryRestoreItem {
}
