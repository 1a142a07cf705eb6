package com.norrevia.model.utils;

import com.fasterxml.jackson.annotation.JsonInclude;

import common.result.Code;
import common.result.ResponseStatusEnum;

import java.io.Serializable;
import java.util.Map;

/**
 * Null properties are left out of the JSON output.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CommonResult<T> extends BaseResult implements Serializable {

    /**
     * @methodName ok()
     * @description  返回成功类
     * @return: com.norrevia.model.utils.CommonResult
     */
    public static CommonResult ok(){
        // The enum's numeric status is converted to a string code.
        return ok(Integer.toString(ResponseStatusEnum.SUCCESS.getStatus()), ResponseStatusEnum.SUCCESS.getMsg());
    }
    /**
     * Unlike ok(code, msg), this attaches data and takes code, message and success from SUCCESS.
     */
    public static <T> CommonResult<T> ok(T data){
        return new CommonResult<T>(data);
    }
    /**
     * Success is always true and data is left unset. The code and msg are used exactly as given.
     */
    public static <T> CommonResult<T> ok(String code , String msg){
        return baseCreate(code, msg, true);
    }


    /**
     * @methodName fail()
     * @description   返回失败类
     * @return: com.norrevia.model.utils.CommonResult
     */
    public static CommonResult fail(){
        return fail(Integer.toString(ResponseStatusEnum.FAILED.getStatus()), ResponseStatusEnum.FAILED.getMsg());
    }

    /**
     * Same as ok(code, msg) except that success is false.
     */
    public static CommonResult fail(String code , String msg){
        return baseCreate(code, msg, false);
    }
    public static CommonResult fail(ResponseStatusEnum EnumCode){
        return baseCreate(Integer.toString(EnumCode.getStatus()),EnumCode.getMsg(), false);
    }

    private static final long serialVersionUID = 3616484754899974346L;


    public CommonResult() {
    }
    /**
     * Takes code, message and success from the Code, like the other constructors, and attaches data.
     */
    public CommonResult(Code code , T data){
        this.setCode(Integer.toString(code.getStatus()));
        this.setMessage(code.getMsg());
        this.setSuccess(code.getSuccess());
        this.setData(data);
    }
    /**
     * @param data
     * @description 抛出返回数据
     */
    public CommonResult(T data) {
        this.setCode(Integer.toString(ResponseStatusEnum.SUCCESS.status()));
        this.setMessage(ResponseStatusEnum.SUCCESS.msg());
        this.setSuccess(ResponseStatusEnum.SUCCESS.success());
        this.setData(data);
    }

    /**
     * @param EnumCode
     * @description 通过code 抛出response的响应
     */
    public CommonResult(ResponseStatusEnum EnumCode) {
        this.setCode(Integer.toString(EnumCode.status()));
        this.setMessage(EnumCode.msg());
        this.setSuccess(EnumCode.success());
    }




    /**
     * @methodName baseCreate()
     * @param code
     * @param msg
     * @param success
     * @return: com.norrevia.model.utils.CommonResult<T>
     */
    private static <T> CommonResult<T> baseCreate(String code , String msg , boolean success){
        // data stays unset on results built here.
        CommonResult<T> res = new CommonResult<>();
        res.setCode(code);
        res.setSuccess(success);
        res.setMessage(msg);
        return res;
    }

    /**
     * @methodName resultValue()
     * @param responseStatus
     * @description 快速开发成功 或 失败
     * @return: com.norrevia.model.utils.CommonResult
     */
    public static CommonResult resultValue(ResponseStatusEnum responseStatus) {
        return new  CommonResult(responseStatus);
    }

    /**
     * @methodName errorMap()
     * @param errorMap
     * @description 常用的抛错
     * @return: com.norrevia.model.utils.CommonResult
     */
    public static CommonResult errorMap(Map errorMap) {
        // Goes through the (Code, T) constructor, so the map becomes data under the FAILED status.
        return new CommonResult(ResponseStatusEnum.FAILED, errorMap);
    }

    public static CommonResult errorMsg(String msg) {
        // The message is stored as data, not as msg.
        return new CommonResult(ResponseStatusEnum.FAILED, msg);
    }
    /**
     * @methodName setResult()
     * @param data
	 * @description 设值返回数据
     * @return: com.norrevia.model.utils.CommonResult<T>
     */
    public CommonResult<T> setResult(T data){
        // Returns this so it can be chained after a factory method.
        this.setData(data);
        return this;
    }

    @Override
    public T getData() {
        // Unchecked cast: a value of another type fails only where the caller uses it as T.
        return (T) super.getData();
    }
}
