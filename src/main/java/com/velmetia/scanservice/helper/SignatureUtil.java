/*
 * Builds a request signature. The secret, timestamp and token are sorted lexicographically,
 * joined, hashed with SHA-1 and returned as 40 lowercase hex characters.
 */
package com.velmetia.scanservice.helper;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class SignatureUtil {

    /**
     * 生成签名：将密钥与两个参数排序拼接后做SHA-1，返回十六进制字符串
     */

    public static String generateSignature(String timestamp, String token) {


        String signStr = "YOUR_SIGN_SECRET";
        try {
            // Writing token + "" turns a null token into the text "null", so the array never holds
            // a null that Arrays.sort would reject.
            String[] arrayOfString = {

                    signStr, timestamp, token + "",
            };
            StringBuffer sbReturnBuffer = new StringBuffer();
            // Sorting makes the result independent of which value is which. For example, "b", "c"
            // and "a" join to "abc".
            Arrays.sort(arrayOfString);

            for (int i = 0; i < arrayOfString.length; i++) {
                sbReturnBuffer.append(arrayOfString[i]);
            }
            signStr = sbReturnBuffer.toString();

            MessageDigest md = null;
            md = MessageDigest.getInstance("SHA-1");
            // 进行加密
            md.update(signStr.getBytes());
            // 加密
            byte b[] = md.digest();
            int i;
            StringBuffer buf = new StringBuffer("");
            for (int offset = 0; offset < b.length; offset++) {
                // Digest bytes are signed, so adding 256 maps -1 to 255 ("ff"). Values below 16
                // get a leading zero to keep two digits each, so 10 becomes "0a".
                i = b[offset];
                if (i < 0)
                    i += 256;
                if (i < 16)
                    buf.append("0");
                buf.append(Integer.toHexString(i));
            }
            signStr = buf.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // The method returns null only when no SHA-1 provider exists.
            return null;
        }
        return signStr;

    }
}
