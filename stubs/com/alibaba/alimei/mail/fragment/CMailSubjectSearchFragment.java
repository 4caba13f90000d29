// Stand-in for the mail SDK's CMailSubjectSearchFragment.
package com.alibaba.alimei.mail.fragment;

public class CMailSubjectSearchFragment {
}
