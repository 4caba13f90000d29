package com.alibaba.wukong.sync;

/** Told when a sync push moves the oldest creation time that the server still keeps. */
public interface MinCreateTimeProcess {
    void syncMinCreateTimeUpdate(long minCreateTime);
}
