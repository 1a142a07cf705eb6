/*
 * Reply shape with a string code, message, success flag and any payload.
 */
package com.norrevia.model.utils;

import lombok.Data;

/**
 * 返回结果的公共字段
 */
@Data
public class BaseResult {
    private String code;
    private String message;
    private Boolean success;
    private Object data;
}
