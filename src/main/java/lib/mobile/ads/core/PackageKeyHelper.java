/*
 * Derives a fixed key from a package name by hashing it.
 */
package lib.mobile.ads.core;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class PackageKeyHelper {

    // The SHA-256 digest of the package name, in hex.
    public static String generateKey(String packageName) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(packageName.getBytes(StandardCharsets.UTF_8));
        // %064x pads with zeros, so a digest that begins with zero bytes still gives 64 hex
        // digits.
        return String.format("%064x", new BigInteger(1, digest));
    }
}
