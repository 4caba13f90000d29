// Stand-in for the mail SDK's CMailAttachmentSearchFragment.
package com.alibaba.alimei.mail.fragment;

public class CMailAttachmentSearchFragment {
}
