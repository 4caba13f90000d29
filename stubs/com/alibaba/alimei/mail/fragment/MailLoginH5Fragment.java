// Stand-in for the mail SDK's MailLoginH5Fragment.
package com.alibaba.alimei.mail.fragment;

public class MailLoginH5Fragment {
}
