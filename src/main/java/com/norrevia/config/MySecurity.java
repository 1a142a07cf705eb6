/*
 * Binds my-security.private-key from configuration into a Spring bean, so login decryption and the
 * tests read one key.
 */
package com.norrevia.config;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 登入密码解密用的 RSA 私钥（PKCS#8 Base64），取自 application.yml 的 my-security.private-key
 */
@Data
@Component
@ConfigurationProperties(prefix = "my-security")
public class MySecurity {
    private String privateKey;
}
