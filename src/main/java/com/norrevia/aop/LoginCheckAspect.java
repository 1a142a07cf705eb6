/*
 * Attaches three pieces of advice to every method annotated with UserLoginCheck, at order 0 so
 * this aspect sorts ahead of aspects with higher order values. None of them checks a login: each
 * only prints a line to standard output, and the around advice then runs the target.
 */
package com.norrevia.aop;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Component;

/*

@Aspect：表示这个类是一个切面类。
@Component：将这个类注册为 Spring Bean。
@Order(0)：指定切面的执行顺序为最高优先级
@Around：这是一个环绕通知，它将在匹配到的方法周围执行。 中的字符串 "@annotation(com.norrevia.annotation.UserLoginCheck)" 是一个切点表达式，用于选择哪些方法需要应用该通知。
用户登录检测机制：目前只打印日志后继续执行目标方法。
 */


@Aspect
@Component
@Order(0) //切面顺序，最高优先级
public class LoginCheckAspect {

    @Around("@annotation(com.norrevia.annotation.UserLoginCheck)")
    public Object userLoginCheck(ProceedingJoinPoint process) throws Throwable {
        System.out.println("用户登录检测机制");
        // The target's result is returned unchanged, and any exception it throws is not caught, so
        // it reaches the caller as-is.
        return process.proceed();
    }

    // 用@After注解标记的方法无论被切的方法是否出现异常都会执行，并且在被切方法执行后才实行
    @After("@annotation(com.norrevia.annotation.UserLoginCheck)")
    public void afterUserLoginCheck(){
        System.out.println("测试After");
    }

    // 用@Before注解标记的方法 在目标方法执行前，先执行某些方法
    @Before("@annotation(com.norrevia.annotation.UserLoginCheck)")
    public void beforeUserLoginCheck(){
        System.out.println("测试Before");
    }

}
