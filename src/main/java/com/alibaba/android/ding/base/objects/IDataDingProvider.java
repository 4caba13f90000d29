package com.alibaba.android.ding.base.objects;

/** The ding data that screens observe. */
public interface IDataDingProvider {

    /** The ding lists a screen can watch. */
    enum DataSetType {
        DingAll
    }
}
