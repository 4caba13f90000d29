// Stand-in for the document model's annotation marking an int as a property id.
package com.taobao.tixel.dom;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.SOURCE)
public @interface PropertyId {
}
