// Stand-in for the mail SDK's MailCommonProtocolUtils.
package com.alibaba.alimei.mail.utils;

public class MailCommonProtocolUtils {
}
