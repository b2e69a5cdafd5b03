/*
 * Marks a field with one required string; class retention keeps it in compiled classes but not for
 * runtime reflection, and the Kotlin meta-annotations declare the same.
 */
package com.lannetia.xyyreport;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
@kotlin.annotation.Retention(AnnotationRetention.BINARY)
@kotlin.annotation.Target(allowedTargets = AnnotationTarget.FIELD)
public @interface ReportParam {
    String value();
}
