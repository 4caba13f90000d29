// Stand-in for the IM SDK / wire layer class com.laiwang.idl.AntRpcCache (outside code).
package com.laiwang.idl;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface AntRpcCache {
}
