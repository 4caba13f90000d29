// Stand-in for the share kit's ShareListener: the outcome of a share.
package com.alibaba.laiwang.tide.share.business.excutor;

public interface ShareListener {
    void onSuccess();

    void onException(String exceptionMessage);

    void onCancel();
}
