package com.alibaba.dingtalk.facebox.ui.view;

import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;

import unnamed.AppResources6;

/**
 * Adds no behaviour of its own beyond choosing its layout.
 */
public class FacePictureRecordFragment extends DingtalkBaseFragment {
    @Override
    protected final int getLayoutId() {
        return AppResources6.layout.fragment_face_record_layout;
    }
}
