/*
 * Builds the Springfox Swagger 2 documentation for every profile except prod. It sets fixed header
 * details and filters which request handlers are listed.
 */
package com.norrevia.core;

import com.google.common.base.Predicates;
import com.norrevia.annotation.ControllerIsShow;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Profile;

import springfox.documentation.builders.ApiInfoBuilder;
import springfox.documentation.builders.RequestHandlerSelectors;
import springfox.documentation.service.ApiInfo;
import springfox.documentation.service.Contact;
import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spring.web.plugins.Docket;
import springfox.documentation.swagger2.annotations.EnableSwagger2;

/**
 * When the prod profile is active, this class is skipped, so neither the Docket bean nor the
 * Swagger scanning it enables is registered.
 */
@Configuration
@EnableSwagger2
@Profile("!prod") // 是生产环境不启动swagger接口
public class SwaggerConfiguration {

    @Bean
    public Docket createRestApi(){
        // The version, title, description and contact are hard-coded strings shown at the top of
        // the generated document, and nothing here reads them from configuration.
        ApiInfo apiInfo = new ApiInfoBuilder()
                .version("1.1.0")
                .title("视频系统接口文档")
                .description("提供测试接口或前端查看对应参数以及返回参数使用")
                .contact(new Contact("开发者","https://www.baidu.com/","maintainer@mail.example")) //联系方式
                .build();
        // The two apis() predicates are combined with AND. A handler is listed only if it is under
        // com.norrevia and its method lacks @ControllerIsShow.
        return new Docket(DocumentationType.SWAGGER_2)
                .apiInfo(apiInfo)
                .select()
                .apis(Predicates.not(RequestHandlerSelectors.withMethodAnnotation(ControllerIsShow.class)))  // 添加对应注解的不再 swagger 上显示
                .apis(RequestHandlerSelectors.basePackage("com.norrevia")) // 接口扫描包
                .build();
    }
}
