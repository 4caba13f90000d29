// Stand-in for the IDL layer's @NoRetry annotation: marks a call that is not retried.
package com.laiwang.idl.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface NoRetry {
}
