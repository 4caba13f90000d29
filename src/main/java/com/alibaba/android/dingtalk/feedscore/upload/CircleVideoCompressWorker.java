package com.alibaba.android.dingtalk.feedscore.upload;

public class CircleVideoCompressWorker {
}
