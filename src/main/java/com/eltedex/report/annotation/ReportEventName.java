/*
 * Declares a class-level annotation, kept at runtime so reflection can read it, that gives a class
 * a tracking event name.
 */
package com.eltedex.report.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 埋点事件注解
 * 可以给埋点的类设置一个事件
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ReportEventName {
    String value() default "";
}
