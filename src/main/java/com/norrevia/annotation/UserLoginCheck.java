package com.norrevia.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 *  需要登入验证的注解
 **/

@Target({ElementType.METHOD})
public @interface UserLoginCheck {
}
