// Stand-in for the IM SDK / wire layer class com.alibaba.wukong.upload.UploadParams (outside code).
package com.alibaba.wukong.upload;

public class UploadParams {
}
