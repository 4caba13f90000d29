// Stand-in for the mail SDK's CommonListView.
package com.alibaba.alimei.mail.widget;

public class CommonListView {
}
