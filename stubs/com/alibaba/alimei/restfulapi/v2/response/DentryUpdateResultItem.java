// Stand-in for the mail SDK's DentryUpdateResultItem.
package com.alibaba.alimei.restfulapi.v2.response;

public class DentryUpdateResultItem {
}
