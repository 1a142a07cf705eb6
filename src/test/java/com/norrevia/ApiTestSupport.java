/*
 * Base for API tests: it boots the full application with MockMvc and a JdbcTemplate on the real
 * database. It offers helpers to wipe tables, encrypt as a client would, add users and log in.
 * token() chains these: it clears users, stores one with an encrypted password, logs in over HTTP
 * and returns the JWT from the reply.
 */
package com.norrevia;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.jayway.jsonpath.JsonPath;
import com.norrevia.config.MySecurity;

import common.utils.RSAUtils;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.RSAPublicKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

/** The running service on MariaDB, with a login user: what every API test starts from. */
@SpringBootTest
@AutoConfigureMockMvc
public abstract class ApiTestSupport {
    @Autowired
    protected MockMvc mvc;
    @Autowired
    protected JdbcTemplate jdbc;
    @Autowired
    MySecurity mySecurity;

    /**
     * Table names are concatenated into the SQL text, so only fixed names from the tests belong
     * here; rows are deleted and the tables kept.
     */
    protected void clear(String... tables) {
        for (String table : tables) {
            jdbc.execute("DELETE FROM " + table);
        }
    }

    /** Encrypts as a client does, with the public half of the configured key. */
    protected String encrypt(String plain) throws Exception {
        // The CRT private key carries the modulus and public exponent, which is enough to rebuild
        // the matching public key.
        RSAPrivateCrtKey key = (RSAPrivateCrtKey) RSAUtils.getPrivateKey(mySecurity.getPrivateKey());
        PublicKey pub = KeyFactory.getInstance("RSA")
                .generatePublic(new RSAPublicKeySpec(key.getModulus(), key.getPublicExponent()));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, pub);
        return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }

    protected void addUser(String user, String password) throws Exception {
        // Stores ciphertext, as User.passWord expects; PKCS#1 v1.5 padding is random, so each
        // encrypt of the same password yields different text.
        jdbc.update("INSERT INTO user (user, pass_word) VALUES (?, ?)", user, encrypt(password));
    }

    protected ResultActions login(String user, String encryptedPassword, String build) throws Exception {
        // Values go into the JSON unescaped; Base64 and the test inputs contain no quotes, so the
        // body stays valid.
        String body = String.format("{\"user\":\"%s\",\"passWord\":\"%s\",\"build\":\"%s\"}", user, encryptedPassword, build);
        return mvc.perform(post("/auto/user/login").contentType(MediaType.APPLICATION_JSON).content(body));
    }

    /** A fresh user and the token its login gives. */
    protected String token() throws Exception {
        // Clearing user first removes earlier login users, so a token from a previous call names a
        // missing id and is refused with 502.
        clear("user");
        addUser("warden", "s3cret");
        String reply = login("warden", encrypt("s3cret"), "1").andReturn().getResponse().getContentAsString();
        return JsonPath.read(reply, "$.data.token");
    }
}
