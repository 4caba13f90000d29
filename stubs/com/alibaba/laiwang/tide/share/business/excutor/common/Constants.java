// Stand-in for the share kit's Constants: the app's settings for sharing, which the app subclasses.
package com.alibaba.laiwang.tide.share.business.excutor.common;

public class Constants {
}
