/*
 * Covers login end to end: the token from login opens a guarded query, and the build parameter
 * maps to a pair of building numbers. It also checks each refusal: unknown account, wrong
 * password, undecryptable password, missing token (501), and three bad tokens that
 * JwtAuthenticationInterceptor answers with 502.
 */
package com.norrevia;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.norrevia.model.pojo.User;

import common.utils.JWTUtil;

import org.junit.jupiter.api.Test;

/** Login with RSA-encrypted passwords, and the token guard on /auto/**. */
class LoginTest extends ApiTestSupport {

    @Test
    void loginGivesTokenThatOpensTheQueries() throws Exception {
        String token = token();
        // The statistics endpoint lives under /auto/, so it only answers success when the token
        // header is present.
        mvc.perform(get("/auto/face-recognition/statistics").param("build", "x").header("token", token))
                .andExpect(jsonPath("$.success").value(true));
        // Build k maps to buildings 2k-1 and 2k, so k = 3 gives "5,6"; repeated logins of the same
        // user must keep succeeding.
        for (int k = 1; k <= 8; k++) {
            login("warden", encrypt("s3cret"), String.valueOf(k))
                    .andExpect(jsonPath("$.data.userName").value("warden"))
                    .andExpect(jsonPath("$.data.build").value((2 * k - 1) + "," + 2 * k));
        }
    }

    @Test
    void refusals() throws Exception {
        String token = token();
        // Each refusal is told apart by its message: no such user, a correctly encrypted wrong
        // password, and a value that fails decryption with the configured key.
        login("nobody", encrypt("s3cret"), "1").andExpect(jsonPath("$.message").value("账号不存在"));
        login("warden", encrypt("wrong"), "1").andExpect(jsonPath("$.message").value("密码错误"));
        login("warden", "bm90IHJzYQ==", "1").andExpect(jsonPath("$.message").value("解密失败"));

        // With no token header, the interceptor throws UN_LOGIN, code 501.
        mvc.perform(get("/auto/face-recognition/statistics").param("build", "x"))
                .andExpect(jsonPath("$.success").value(false)).andExpect(jsonPath("$.code").value("501"));
        // The forged token names the real user id but is signed with a guessed password, so
        // verification against the stored ciphertext fails.
        User forger = new User();
        forger.setId(jdbc.queryForObject("SELECT id FROM user WHERE user = 'warden'", Long.class));
        forger.setPassWord("guessed");
        // Appending x alters the signature. not-a-token fails decoding, so getUserId returns null
        // and the user lookup is skipped. All three end as TICKET_INVALID, code 502.
        for (String forged : new String[]{JWTUtil.getToken(forger, "1,2"), token + "x", "not-a-token"}) {
            mvc.perform(get("/auto/face-recognition/statistics").param("build", "x").header("token", forged))
                    .andExpect(jsonPath("$.success").value(false)).andExpect(jsonPath("$.code").value("502"));
        }
    }
}
