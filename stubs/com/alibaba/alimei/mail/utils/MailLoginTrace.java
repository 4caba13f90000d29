// Stand-in for the mail SDK's MailLoginTrace.
package com.alibaba.alimei.mail.utils;

public class MailLoginTrace {
}
