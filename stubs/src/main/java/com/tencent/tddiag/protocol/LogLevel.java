package com.tencent.tddiag.protocol;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Stand-in for the Tencent TDDiag (Bugly diagnosis) SDK: marks a log level (1 verbose ... 5 error). */
@Retention(RetentionPolicy.SOURCE)
public @interface LogLevel {
}
