// Stand-in for the mail SDK's HostAuth.
package com.alibaba.alimei.framework.db;

public class HostAuth {
}
