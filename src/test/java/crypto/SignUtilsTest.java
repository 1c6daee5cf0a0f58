/*
 * Checks that md5 gives lower-case hex and that sign sorts keys, joins key=value pairs without
 * separators, appends the secret and hashes the result.
 */
package crypto;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;
import org.junit.Test;

public class SignUtilsTest {
    @Test
    public void md5IsLowerCaseHex() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", SignUtils.md5("abc"));
    }

    @Test
    public void signSortsKeysAndAppendsSecret() {
        Map<String, String> params = new HashMap<>();
        params.put("zeta", "3");
        params.put("alpha", "1");
        params.put("mid", "2");
        // The pairs zeta=3, alpha=1 and mid=2 sort to alpha=1mid=2zeta=3, which is followed by
        // "secret".
        assertEquals(SignUtils.md5("alpha=1mid=2zeta=3secret"), SignUtils.sign(params, "secret"));
    }
}
