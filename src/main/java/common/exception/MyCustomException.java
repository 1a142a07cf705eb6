/*
 * Unchecked exception carrying a ResponseStatusEnum, so a reply status can travel up from any
 * layer.
 */
package common.exception;

import common.result.ResponseStatusEnum;

/**
 * 携带响应状态的自定义异常，由 EmsExceptionHandler 转成 CommonResult
 */
public class MyCustomException extends RuntimeException {
    private final ResponseStatusEnum responseStatusEnum;

    public MyCustomException(ResponseStatusEnum responseStatusEnum) {
        // Passing msg() to super makes getMessage() return the status text; a null status throws
        // NullPointerException here.
        super(responseStatusEnum.msg());
        this.responseStatusEnum = responseStatusEnum;
    }

    public ResponseStatusEnum getResponseStatusEnum() {
        return responseStatusEnum;
    }
}
