package com.alibaba.dingtalk.cmailbase.mail.model;

import java.io.Serializable;

/**
 * Extra data of a mail that a module uploads through MailInterface.uploadMail.
 */
public class CMailExtData implements Serializable {
}
