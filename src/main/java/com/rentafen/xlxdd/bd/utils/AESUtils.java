/*
 * Encrypts a string with AES under the fixed hex key below and returns single-line Base64, or null
 * on any failure.
 */
package com.rentafen.xlxdd.bd.utils;

import android.util.Base64;

import cn.hutool.core.util.HexUtil;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {
    // Hex-encoded AES key
    private static final String secretKey = "2b27b7701481a6116436db5266eda862";

    public static String encode(String str) {
        try {
            byte[] content = str.getBytes(StandardCharsets.UTF_8);
            byte[] key = HexUtil.decodeHex(secretKey);

            // PKCS5 padding fills the last 16-byte block, so a 5-byte input becomes 16 bytes and
            // then 24 Base64 characters.
            Cipher aesCipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            aesCipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            byte[] bytes = aesCipher.doFinal(content);

            // NO_WRAP leaves out line breaks, so the result is always one line.
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
