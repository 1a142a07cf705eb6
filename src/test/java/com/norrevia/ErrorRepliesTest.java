package com.norrevia;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;

/** EmsExceptionHandler turns errors into CommonResult replies. */
class ErrorRepliesTest extends ApiTestSupport {

    @Test
    void errorsAnswerCommonResult() throws Exception {
        String token = token();
        mvc.perform(get("/auto/contrast-failure/list").param("build", "x").param("page", "abc").header("token", token))
                .andExpect(jsonPath("$.code").value("500")).andExpect(jsonPath("$.success").value(false))
                .andExpect(jsonPath("$.message").value("操作失败！"))
                .andExpect(jsonPath("$.data").value("page数据格式转换错误"));
        mvc.perform(post("/auto/user/login").contentType(MediaType.APPLICATION_JSON).content("{bad"))
                .andExpect(jsonPath("$.code").value("521"));
        mvc.perform(get("/auto/user/login")).andExpect(jsonPath("$.code").value("557"));
        clear("build_total_people");
        // too few people for the controller's random bound: an unexpected exception
        mvc.perform(get("/auto/build-total-people/peoples").param("build", "1栋").header("token", token))
                .andExpect(jsonPath("$.code").value("555"));
    }
}
