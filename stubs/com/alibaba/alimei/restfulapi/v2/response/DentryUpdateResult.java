// Stand-in for the mail SDK's DentryUpdateResult.
package com.alibaba.alimei.restfulapi.v2.response;

public class DentryUpdateResult {
}
