// Stand-in for the mail SDK's MailApi.
package com.alibaba.alimei.sdk.api;

public interface MailApi {
}
