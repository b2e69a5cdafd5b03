/*
 * Declares a field-level annotation, kept at runtime for reflection, that gives a field a tracking
 * parameter key or marks it to be skipped.
 */
package com.eltedex.report.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 埋点参数注解
 * 如果某个字段需要跳过，使用isSkip=true
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ReportParamsKey {
    String value() default "";
    boolean isSkip() default false;
}
