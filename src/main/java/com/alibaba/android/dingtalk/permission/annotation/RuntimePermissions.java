/*
 * Declares a member-less marker annotation for types, kept in class files but not readable by
 * reflection at runtime.
 */
package com.alibaba.android.dingtalk.permission.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface RuntimePermissions {
}
