// Stand-in for the recorder SDK's location adapter: the caller's source of the place a watermark shows.
package com.taobao.taopai.business.adapter;

public interface TPLocationAdapter {
    void onRequestLocation(TPLocationResultListener listener);
}
