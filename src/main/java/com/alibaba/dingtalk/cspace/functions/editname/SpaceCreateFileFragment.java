/*
 * Edit-name fragment for creating a file; pressing back logs a cancel click, then default back
 * handling proceeds.
 */
package com.alibaba.dingtalk.cspace.functions.editname;

import unnamed.StatisticsHelper;

/**
 * 新建文件Fragment
 */
public class SpaceCreateFileFragment extends SpaceEditNameFragment {
    @Override
    public final boolean handleBackPressed() {
        StatisticsHelper.getInstance().ctrlClicked("space_files_new_cancel");
        return false;
    }
}
