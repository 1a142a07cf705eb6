/*
 * Turns exceptions that escape Spring controllers into CommonResult response bodies instead of
 * error pages. Each handler logs the exception and returns either a ResponseStatusEnum status or a
 * message naming the offending parameter. Spring picks the handler whose declared type is nearest
 * to the thrown exception in its class hierarchy. The Exception handler therefore runs only when
 * no narrower one matches. Bean-validation failures are flattened by getErrors into a
 * field-to-message map that is sent back as the body.
 */
package common.exception;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.exc.InvalidFormatException;
import com.norrevia.model.utils.CommonResult;

import common.result.ResponseStatusEnum;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.mybatis.spring.MyBatisSystemException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.converter.HttpMessageNotReadableException;
import org.springframework.validation.BindingResult;
import org.springframework.validation.FieldError;
import org.springframework.web.HttpRequestMethodNotSupportedException;
import org.springframework.web.bind.MethodArgumentNotValidException;
import org.springframework.web.bind.MissingServletRequestParameterException;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.method.annotation.MethodArgumentTypeMismatchException;

@ControllerAdvice
public class EmsExceptionHandler {
    /**
     * One static logger shared by all handlers, so every handled exception lands in the same log
     * category with its stack trace.
     */
    static final Logger logger = LoggerFactory.getLogger(EmsExceptionHandler.class);

    /**
     * Fallback for any exception without a narrower handler; the body carries only the generic
     * system-error status, never the exception's own text.
     */
    @ExceptionHandler(Exception.class)
    @ResponseBody
    public CommonResult exception(Exception e) {
        e.printStackTrace();
        logger.error("错误信息", e);
        return CommonResult.resultValue(ResponseStatusEnum.SYSTEM_ERROR);
    }

    @ExceptionHandler(MyBatisSystemException.class)
    @ResponseBody
    public CommonResult exception(MyBatisSystemException e) {
        e.printStackTrace();
        logger.error("错误信息", e);
        return CommonResult.resultValue(ResponseStatusEnum.SYSTEM_MYSQL_TIMEOUT_ERROR);
    }

    @ExceptionHandler(HttpRequestMethodNotSupportedException.class)
    @ResponseBody
    public CommonResult httpRequestMethodNotSupportedException(HttpRequestMethodNotSupportedException e) {
        e.printStackTrace();
        logger.error("错误信息", e);
        return CommonResult.resultValue(ResponseStatusEnum.SYSTEM_REQUEST_METHOD_ERROR);
    }

    @ExceptionHandler(MissingServletRequestParameterException.class)
    @ResponseBody
    public CommonResult missingServletRequestParameterException(MissingServletRequestParameterException e) {
        // Only the missing parameter's name is echoed back, with a fixed suffix appended; for
        // example, a missing page parameter yields page followed by that suffix.
        String name = e.getParameterName();
        logger.error("错误信息", e);
        return CommonResult.errorMsg(name + "不能为空");
    }

    @ExceptionHandler(MyCustomException.class)
    @ResponseBody
    public CommonResult returnMyException(MyCustomException e) {
        e.printStackTrace();
        logger.error("错误信息", e);
        // The status travels inside the exception, so code that throws MyCustomException decides
        // exactly which status the client receives.
        return CommonResult.resultValue(e.getResponseStatusEnum());
    }

    @ExceptionHandler(JsonParseException.class)
    @ResponseBody
    public CommonResult returnMyException(JsonParseException e) {
        logger.error("错误信息", e);
        e.printStackTrace();
        return CommonResult.resultValue(ResponseStatusEnum.SEND_PARAMS);
    }

    @ExceptionHandler({HttpMessageNotReadableException.class})
    @ResponseBody
    public CommonResult httpMessageNotReadableException(HttpMessageNotReadableException e) {
        logger.error("错误信息", e);
        e.printStackTrace();
        // When the body failed on a value conversion, the rejected value and the target type's
        // simple name are printed to standard output. The response is the same type-error status
        // either way.
        if (e.getCause() instanceof InvalidFormatException) {
            InvalidFormatException e1 = (InvalidFormatException) e.getCause();
            Object value = e1.getValue();
            Object targetType = e1.getTargetType().getSimpleName();
            System.out.print(value);
            System.out.print(targetType);
        }
        e.getMessage();
        return CommonResult.resultValue(ResponseStatusEnum.SEND_PARAMS_TYPE);
    }


    @ExceptionHandler(MethodArgumentNotValidException.class)
    @ResponseBody
    public CommonResult returnException(MethodArgumentNotValidException e) {
        logger.error("错误信息", e);
        BindingResult result = e.getBindingResult();
        // Each field error becomes one map entry, so the client sees every invalid field paired
        // with its validation message.
        Map<String, String> map = getErrors(result);
        return CommonResult.errorMap(map);
    }

    @ExceptionHandler(MethodArgumentTypeMismatchException.class)
    @ResponseBody
    public CommonResult returnException(MethodArgumentTypeMismatchException e) {
        logger.error("错误信息", e);
        String v = e.getValue().toString();
        String type = e.getRequiredType().getName();
        // The client receives only the parameter name plus a fixed suffix, not the rejected value
        // or the required type.
        return CommonResult.errorMsg(e.getName() + "数据格式转换错误");
    }

    /**
     * Reads only field-level errors, so object-level errors are dropped. If a field fails several
     * constraints, put overwrites and the last listed error wins; for example, two errors on name
     * leave only the second message.
     */
    public Map<String, String> getErrors(BindingResult result) {
        Map<String, String> map = new HashMap<>();
        List<FieldError> errorList = result.getFieldErrors();
        for (FieldError error : errorList) {
            String field = error.getField();
            String msg = error.getDefaultMessage();
            map.put(field, msg);
        }
        return map;
    }


}
