// Stand-in for the mail SDK's SyncDentryResult.
package com.alibaba.alimei.restfulapi.v2.response;

public class SyncDentryResult {
}
