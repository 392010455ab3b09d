package com.ixraro.common.utils;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 解密 (AES/ECB/PKCS5Padding)
 */
public class AESUtils {

    private static final String ALGORITHM = "AES/ECB/PKCS5Padding";

    private AESUtils() {
    }

    /**
     * @param content Base64 编码的密文
     * @param key     密钥, 取 UTF-8 字节, 不足 16 字节补 0
     * @return UTF-8 明文
     */
    public static String aesDecrypt(String content, String key) throws Exception {
        byte[] keyBytes = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16);
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
        byte[] plain = cipher.doFinal(Base64.getDecoder().decode(content.trim()));
        return new String(plain, StandardCharsets.UTF_8);
    }
}
