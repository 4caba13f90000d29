// Stand-in for the mail SDK's IRpcTracker.
package com.alibaba.alimei.restfulapi.tracker;

public interface IRpcTracker {
}
