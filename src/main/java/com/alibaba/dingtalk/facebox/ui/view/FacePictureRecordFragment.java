/*
 * A fragment that only inflates the face record layout and has no behavior of its own.
 */
package com.alibaba.dingtalk.facebox.ui.view;

import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;

import com.alibaba.android.rimet.R;

public class FacePictureRecordFragment extends DingtalkBaseFragment {
    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_face_record_layout;
    }
}
