/*
 * Stand-in for ActivityRouter's route annotation (the library is not served). An activity declared
 * in the manifest names its routes here; query parameters are handed on as String extras unless
 * they are listed under a type.
 */
package com.github.mzule.activityrouter.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Router {

    String[] value();

    String[] intParams() default {};

    String[] booleanParams() default {};
}
