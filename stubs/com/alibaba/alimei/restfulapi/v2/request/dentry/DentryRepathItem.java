// Stand-in for the mail SDK's DentryRepathItem.
package com.alibaba.alimei.restfulapi.v2.request.dentry;

public class DentryRepathItem {
}
