/*
 * Fixed reply statuses, each bundling a numeric code, a success flag and a user-facing message.
 * Only SUCCESS is successful. Codes 501 and 502 come from the token check in
 * JwtAuthenticationInterceptor, and codes 520 to 557 cover request and system failures.
 */
package common.result;

/**
 * 响应结果枚举
 */
public enum ResponseStatusEnum implements Code {
    SUCCESS(200, true, "操作成功！"),
    FAILED(500, false, "操作失败！"),
    UN_LOGIN(501, false, "请先登入"),
    TICKET_INVALID(502, false, "登入已失效，请重新登入"),
    SEND_PARAMS(520, false, "请求参数格式错误"),
    SEND_PARAMS_TYPE(521, false, "请求参数类型错误"),
    SYSTEM_ERROR(555, false, "系统繁忙，请稍后再试！"),
    SYSTEM_MYSQL_TIMEOUT_ERROR(556, false, "数据库连接超时，请稍后再试！"),
    SYSTEM_REQUEST_METHOD_ERROR(557, false, "请求方式错误");

    private final Integer status;
    private final Boolean success;
    private final String msg;

    ResponseStatusEnum(Integer status, Boolean success, String msg) {
        this.status = status;
        this.success = success;
        this.msg = msg;
    }

    /**
     * The short accessors return the same fields as the get-prefixed Code methods below; either
     * form can be used.
     */
    public Integer status() {
        return status;
    }

    public Boolean success() {
        return success;
    }

    public String msg() {
        return msg;
    }

    @Override
    public Integer getStatus() {
        return status;
    }

    @Override
    public Boolean getSuccess() {
        return success;
    }

    @Override
    public String getMsg() {
        return msg;
    }
}
