// Stand-in for the mail module's sign-in page for mail hosts reached over IMAP/SMTP (see MailLoginBaseFragment).
package com.alibaba.alimei.mail.fragment;

public class MailLoginNativeFragment extends MailLoginBaseFragment {
}
