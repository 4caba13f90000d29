// Stand-in for the mail SDK's MailLoginNativeFragment.
package com.alibaba.alimei.mail.fragment;

public class MailLoginNativeFragment {
}
