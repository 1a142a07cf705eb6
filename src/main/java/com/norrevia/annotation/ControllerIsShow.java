/*
 * Defines a runtime-retained annotation for methods or types, with an optional string value that
 * defaults to empty; nothing shown here reads it.
 */
package com.norrevia.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @ClassName ControllerIsShow
 * @Description 控制是返回给前端
 **/

@Target( { ElementType.METHOD, ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
public @interface ControllerIsShow {
    String value() default "";
}
