// Stand-in for the IDL layer's @AntRpcCache annotation: marks a call whose answer may be cached.
package com.laiwang.idl;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface AntRpcCache {
}
