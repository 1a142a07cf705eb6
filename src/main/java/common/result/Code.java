/*
 * Contract for reply statuses: code, message and success; ResponseStatusEnum implements it.
 */
package common.result;

/**
 * 响应状态：状态码、提示信息、是否成功
 */
public interface Code {
    Integer getStatus();

    String getMsg();

    Boolean getSuccess();
}
