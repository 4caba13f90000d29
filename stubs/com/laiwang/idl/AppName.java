// Stand-in for the IDL layer's @AppName annotation: the back-end application that serves an IDL service.
package com.laiwang.idl;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface AppName {
    String value();
}
