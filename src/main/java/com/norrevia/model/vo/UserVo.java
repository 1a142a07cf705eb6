package com.norrevia.model.vo;

import lombok.Data;

/**
 * 登入参数，passWord 为 RSA 加密后的 Base64 密文
 */
@Data
public class UserVo {
    private String user;
    private String passWord;
    private String build;
}
