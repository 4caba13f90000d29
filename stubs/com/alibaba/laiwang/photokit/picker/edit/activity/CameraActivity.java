// Stand-in for the IM SDK / wire layer class com.alibaba.laiwang.photokit.picker.edit.activity.CameraActivity (outside code).
package com.alibaba.laiwang.photokit.picker.edit.activity;

public class CameraActivity {
}
