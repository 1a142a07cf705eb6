/*
 * Starts the Spring Boot application, scanning components in both the com.norrevia and common
 * packages and turning on caching, annotation-driven transactions and scheduled tasks before
 * handing the arguments to SpringApplication.run.
 */
package com.norrevia;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.transaction.annotation.EnableTransactionManagement;

@EnableCaching
@SpringBootApplication(scanBasePackages = {"com.norrevia", "common"})
@EnableTransactionManagement
@EnableScheduling//开启定时任务注解
class NorreviaHoutai {
    public static void main(String[] args) {
        SpringApplication.run(NorreviaHoutai.class, args);
    }
}
