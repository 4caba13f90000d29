// Stand-in for the web container's H5TitleView: a page's title bar.
package com.alipay.mobile.nebula.view;

import android.view.View;

public interface H5TitleView {

    View getContentView();
}
