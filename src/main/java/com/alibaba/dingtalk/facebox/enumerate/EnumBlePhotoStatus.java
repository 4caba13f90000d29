package com.alibaba.dingtalk.facebox.enumerate;

/**
 * Result codes of a Bluetooth attendance face check, sent as DetectResult.photoStatus in the
 * "action_ble_face_detected" broadcast. 1 and 3 are the successes that the face box itself reports
 * (checked photo, face pose passed); the others are failures.
 */
public enum EnumBlePhotoStatus {
    FACE_RECOGNITION_SUCCESS(1),
    FACE_RECOGNITION_FAIL(2),
    FACE_POSE_SUCCESS(3),
    FACE_POSE_FAIL(4),
    FACE_POPUP_WINDOW_SHOW_FAIL_INVALID_ACTIVITY(5),
    FACE_POPUP_WINDOW_SHOW_FAIL_LOW_PRIORITY(6);

    private final int value;

    EnumBlePhotoStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
