// Stand-in for the mail SDK's CMailBodySearchFragment.
package com.alibaba.alimei.mail.fragment;

public class CMailBodySearchFragment {
}
