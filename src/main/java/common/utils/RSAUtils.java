/*
 * Turns Base64 RSA ciphertext back into a UTF-8 string, using a private key parsed from Base64
 * PKCS#8 text.
 */
package common.utils;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * RSA 解密：密钥为 PKCS#8 的 Base64，密文为 PKCS#1 v1.5 填充后的 Base64
 */
public class RSAUtils {

    public static PrivateKey getPrivateKey(String privateKey) throws Exception {
        // MIME decoding tolerates key text split across lines.
        byte[] keyBytes = Base64.getMimeDecoder().decode(privateKey);
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(keyBytes));
    }

    public static String decrypt(String data, PrivateKey privateKey) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        // doFinal throws, for example BadPaddingException, when the input was not encrypted for
        // this key; the caller sees it as a checked Exception.
        byte[] plain = cipher.doFinal(Base64.getMimeDecoder().decode(data));
        return new String(plain, StandardCharsets.UTF_8);
    }
}
