// Stand-in for the mail SDK's MailAdditionalApi.
package com.alibaba.alimei.sdk.api;

public interface MailAdditionalApi {
}
