// Stand-in for the IDL layer's @NoAuth annotation: marks a call that needs no signed-in user.
package com.laiwang.idl;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface NoAuth {
}
