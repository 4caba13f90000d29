// Stand-in for the mail module's search page of one kind; its search type comes from CMailBaseSearchFragment.create.
package com.alibaba.alimei.mail.fragment;

public class CMailContactSearchFragment extends CMailBaseSearchFragment {
}
