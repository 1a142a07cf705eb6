/*
 * Checks that failures come back as reply bodies with code, success, message and data instead of
 * error pages. The cases are a bad number parameter, malformed JSON, a wrong HTTP method and an
 * unexpected exception. For the last case the test captures the handler's log to confirm that the
 * logged trace points at where the exception arose.
 */
package com.norrevia;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.read.ListAppender;

import common.exception.EmsExceptionHandler;

import org.junit.jupiter.api.Test;
import org.slf4j.LoggerFactory;
import org.springframework.http.MediaType;

/** EmsExceptionHandler turns errors into CommonResult replies. */
class ErrorRepliesTest extends ApiTestSupport {

    @Test
    void errorsAnswerCommonResult() throws Exception {
        // The token gets the first request past the interceptor, so the parameter error is what
        // answers, not the login check.
        String token = token();
        // page=abc cannot convert to a number; the reply carries code "500" as a string, the
        // FAILED message, and the parameter named in data.
        mvc.perform(get("/auto/contrast-failure/list").param("build", "x").param("page", "abc").header("token", token))
                .andExpect(jsonPath("$.code").value("500")).andExpect(jsonPath("$.success").value(false))
                .andExpect(jsonPath("$.message").value("操作失败！"))
                .andExpect(jsonPath("$.data").value("page数据格式转换错误"));
        // An unparseable JSON body answers 521, the parameter-type status.
        mvc.perform(post("/auto/user/login").contentType(MediaType.APPLICATION_JSON).content("{bad"))
                .andExpect(jsonPath("$.code").value("521"));
        // A GET on the login path answers 557, the request-method status, with no token sent.
        mvc.perform(get("/auto/user/login")).andExpect(jsonPath("$.code").value("557"));
        // an unexpected exception: logged with the trace of where it was thrown
        Logger logger = (Logger) LoggerFactory.getLogger(EmsExceptionHandler.class);
        // A ListAppender on the handler's logger keeps events in memory so the test can inspect
        // them.
        ListAppender<ILoggingEvent> logged = new ListAppender<>();
        logged.start();
        logger.addAppender(logged);
        try {
            // A text/plain body sent to the JSON login endpoint is expected to fall through to the
            // generic 555 status.
            mvc.perform(post("/auto/user/login").contentType(MediaType.TEXT_PLAIN).content("x"))
                    .andExpect(jsonPath("$.code").value("555"));
        } finally {
            // Detached in finally so later requests do not keep writing into this list.
            logger.detachAppender(logged);
        }
        // The top frame of the first logged throwable must lie outside EmsExceptionHandler; if
        // nothing was logged, get(0) throws and the test fails.
        String thrownAt = logged.list.get(0).getThrowableProxy().getStackTraceElementProxyArray()[0].getSTEAsString();
        assertFalse(thrownAt.contains("EmsExceptionHandler"), thrownAt);
    }
}
