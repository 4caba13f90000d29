// Stand-in for the media SDK's annotation marking an int as one of its unified error codes.
package com.taobao.tixel.api.tracking;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.SOURCE)
public @interface UnifiedErrorCode {
}
