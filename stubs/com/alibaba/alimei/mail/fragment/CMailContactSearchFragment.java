// Stand-in for the mail SDK's CMailContactSearchFragment.
package com.alibaba.alimei.mail.fragment;

public class CMailContactSearchFragment {
}
