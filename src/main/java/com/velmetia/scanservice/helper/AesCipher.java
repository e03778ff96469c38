/*
 * Decrypts hex-encoded AES/ECB/PKCS5Padding ciphertext with a 16-character key. decrypt checks the
 * key, hexToBytes turns the text into raw bytes, and the cipher's output bytes become a String in
 * the platform charset.
 */
package com.velmetia.scanservice.helper;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

    public static String defaultKey = "YOUR_AES_KEY_16B";

    /**
     * 解密
     *
     * @param encryptedText 密文（十六进制，AES/ECB/PKCS5Padding）
     * @param key           密匙（16位）
     */
    public static String decrypt(String encryptedText, String key) throws Exception {
        // The check counts characters, but getBytes uses the platform charset, so the key is 16
        // bytes (AES-128) only when each character encodes to one byte.
        if (key == null || key.length() != 16) {
            throw new Exception("key长度不正确");
        }

        byte[] raw = key.getBytes();
        SecretKeySpec secretKeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);

        byte[] encryptedByte = hexToBytes(encryptedText);
        byte[] result = cipher.doFinal(encryptedByte);
        return new String(result);
    }

    public static byte[] hexToBytes(String hex) {
        if (hex == null) {
            return null;
        }
        int length = hex.length();
        // An odd digit count cannot be split into pairs, so null is returned, the same as for null
        // input.
        if (length % 2 == 1) {
            return null;
        }
        byte[] bytes = new byte[length / 2];
        // Each pass reads two hex digits. For example, "0aff" yields 0x0A, then 255, which the
        // byte cast wraps to -1.
        for (int i = 0; i != length / 2; ++i) {
            String temp = hex.substring(i * 2, i * 2 + 2);
            bytes[i] = (byte) Integer.parseInt(temp, 16);
        }
        return bytes;
    }

}
