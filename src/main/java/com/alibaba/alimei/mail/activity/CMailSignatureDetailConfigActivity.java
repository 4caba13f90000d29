package com.alibaba.alimei.mail.activity;

/**
 * The signature detail screen of a mail account; the motto list hands its chosen motto back to it
 * (extra "key_select_motto").
 */
public class CMailSignatureDetailConfigActivity extends MailBaseActivity {
}
