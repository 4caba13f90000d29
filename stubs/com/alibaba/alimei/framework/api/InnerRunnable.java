// Stand-in for the mail SDK's InnerRunnable.
package com.alibaba.alimei.framework.api;

public class InnerRunnable {
}
