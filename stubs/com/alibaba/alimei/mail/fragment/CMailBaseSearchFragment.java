// Stand-in for the mail SDK's CMailBaseSearchFragment.
package com.alibaba.alimei.mail.fragment;

public class CMailBaseSearchFragment {
}
