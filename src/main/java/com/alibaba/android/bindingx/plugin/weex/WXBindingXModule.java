package com.alibaba.android.bindingx.plugin.weex;

/** The weex module through which a page's script binds expressions to its views ("bindingx"). */
public class WXBindingXModule {
}
