// Stand-in for the mail SDK's DisplayerObserver.
package com.alibaba.alimei.sdk.displayer;

public interface DisplayerObserver {
}
