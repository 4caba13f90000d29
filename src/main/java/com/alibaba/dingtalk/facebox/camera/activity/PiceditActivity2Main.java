package com.alibaba.dingtalk.facebox.camera.activity;

/** The picture-edit screen as declared in the main process; the camera opens it there. */
public class PiceditActivity2Main extends PiceditActivity2 {
}
