/*
 * Issues and checks HMAC-256 JWTs keyed by a user's stored password. getToken signs the token,
 * getUserId reads the audience without verifying it, and verify checks the signature for a given
 * user. Changing the stored password therefore invalidates that user's earlier tokens.
 */
package common.utils;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.auth0.jwt.exceptions.JWTVerificationException;
import com.norrevia.model.pojo.User;

import java.util.List;

/**
 * 令牌：受众为用户 id，以用户存储的密码签名
 */
public class JWTUtil {

    public static String getToken(User user, String build) {
        return JWT.create().withAudience(String.valueOf(user.getId())).withClaim("build", build)
                .sign(Algorithm.HMAC256(user.getPassWord()));
    }

    /**
     * 取出令牌中的用户 id，无法解析时为 null
     */
    public static String getUserId(String token) {
        try {
            List<String> audience = JWT.decode(token).getAudience();
            // Only the first audience entry is used; JWTDecodeException is a
            // JWTVerificationException, so malformed input also gives null.
            return audience == null || audience.isEmpty() ? null : audience.get(0);
        } catch (JWTVerificationException e) {
            return null;
        }
    }

    public static boolean verify(String token, User user) {
        try {
            // getToken sets no expiry, so a token stays valid as long as its signature matches the
            // user's current password.
            JWT.require(Algorithm.HMAC256(user.getPassWord())).build().verify(token);
            return true;
        } catch (JWTVerificationException e) {
            return false;
        }
    }
}
