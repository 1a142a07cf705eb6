package com.norrevia.core;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@Configuration
public class JwtInterceptorConfig implements WebMvcConfigurer {

    //将拦截器注册拦截路径
    @Override
    public void addInterceptors(InterceptorRegistry registry) {
         // Inside a @Configuration class this call goes through Spring's proxy and returns the
         // container-managed bean rather than a fresh instance.
         registry.addInterceptor(authenticationInterceptor())
                 .addPathPatterns("/auto/**");
    }

    //拦截器加入到spring的bean管理中
    @Bean
    public HandlerInterceptor authenticationInterceptor(){
        return new JwtAuthenticationInterceptor();
    }

}
