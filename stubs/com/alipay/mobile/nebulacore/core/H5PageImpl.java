// Stand-in for the web container's own page class (its engine is not rebuilt: no page of it is ever made here).
package com.alipay.mobile.nebulacore.core;

public class H5PageImpl {
}
