// Stand-in for the mail SDK's MailLoginBaseFragment.
package com.alibaba.alimei.mail.fragment;

public class MailLoginBaseFragment {
}
