// Stand-in for the ActivityRouter runtime: marks an activity with the route patterns that
// RouterMapping (in the app tree) registers for it.
package com.github.mzule.activityrouter.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Router {
    String[] value();
}
