// Stand-in for the mail module's web sign-in page of the maker's own mail host; its web page can't be had, so it is
// the same form as MailLoginBaseFragment.
package com.alibaba.alimei.mail.fragment;

public class MailLoginH5Fragment extends MailLoginBaseFragment {
}
