// Stand-in for the recorder SDK's location answer: the place, as text, when the caller's adapter has it.
package com.taobao.taopai.business.adapter;

public interface TPLocationResultListener {
    void onLocationReceived(String location);
}
