package com.alibaba.android.dingtalkui.dinguidemo.manager.annotation;

import android.support.v4.app.Fragment;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Describes a UI demo fragment for the demo catalog, which reads it at run time. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Unit {
    Group group();

    String name();

    String subName() default "";

    String iconUrl() default "";

    Class<? extends Fragment> widgetClass();
}
