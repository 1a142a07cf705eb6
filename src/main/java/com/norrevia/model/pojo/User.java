package com.norrevia.model.pojo;

import lombok.Data;

/**
 * 用户表，passWord 存 RSA 加密后的 Base64 密文
 */
@Data
public class User {
    private Long id;
    private String user;
    private String passWord;
}
