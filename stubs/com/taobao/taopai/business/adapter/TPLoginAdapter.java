// Stand-in for the recorder SDK's login adapter: the caller's signed-in user, for a watermark's author.
package com.taobao.taopai.business.adapter;

import com.taobao.taopai.business.bean.LoginInfo;

public interface TPLoginAdapter {
    LoginInfo onRequestLoginInfo();
}
