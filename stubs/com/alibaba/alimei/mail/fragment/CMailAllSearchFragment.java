// Stand-in for the mail SDK's CMailAllSearchFragment.
package com.alibaba.alimei.mail.fragment;

public class CMailAllSearchFragment {
}
