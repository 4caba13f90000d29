// Stand-in for the IM SDK / wire layer class com.alibaba.wukong.im.Uploader (outside code).
package com.alibaba.wukong.im;

public class Uploader {
}
