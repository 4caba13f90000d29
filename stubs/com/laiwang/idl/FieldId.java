// Stand-in for the IDL layer's @FieldId annotation: the number of a field of a marshalled model.
package com.laiwang.idl;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface FieldId {
    int value();
}
