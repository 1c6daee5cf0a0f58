/*
 * Computes lowercase hex MD5 digests and signs parameter maps by hashing their key-sorted pairs
 * with a secret appended.
 */
package crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public class SignUtils {

    public static String md5(String s) {
        String strMd5 = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // Bytes come from the platform default charset, so non-ASCII input can hash
            // differently on other platforms.
            byte[] digest = messageDigest.digest(s.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                int i = b & 0xFF;
                // Pads single-digit bytes, so 0x0a becomes "0a", not "a", which keeps the result
                // at 32 characters.
                if (i < 0x10)
                    sb.append(0);
                sb.append(Integer.toHexString(i));
            }
            strMd5 = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable, the method returns null.
            e.printStackTrace();
        }
        return strMd5;
    }

    // MD5 of the key-sorted "key=value" pairs concatenated, followed by the secret
    public static String sign(Map<String, String> params, String appSecret) {
        TreeMap<String, String> map = new TreeMap<>(params);
        StringBuilder data = new StringBuilder();
        // Pairs have no separator, so {b=2, a=1} with secret "s" hashes "a=1b=2s".
        for (Map.Entry<String, String> entry : map.entrySet()) {
            data.append(entry.getKey()).append("=").append(entry.getValue());
        }
        data.append(appSecret);
        return md5(data.toString());
    }
}
