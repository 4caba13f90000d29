package com.alibaba.lightapp.runtime.weex;

/** The runtime's weex page keeper: what it tells a page whose weex rendering gave up. */
public class WeexButler {

    public interface Callback {
        /** The weex page at the original url can't be shown; the host shows its fallback instead. */
        void fallback(String originalUrl);
    }
}
