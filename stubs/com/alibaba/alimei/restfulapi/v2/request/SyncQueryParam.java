// Stand-in for the mail SDK's SyncQueryParam.
package com.alibaba.alimei.restfulapi.v2.request;

public class SyncQueryParam {
}
