// Stand-in for the IM SDK / wire layer class com.laiwang.idl.common.NoRetry (outside code).
package com.laiwang.idl.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface NoRetry {
}
