/*
 * Hex-encodes bytes, e.g. {0x0A, (byte) 0xFF} becomes "0aff"; a null array throws on bytes.length.
 */
package app.util;

/** Hex text of bytes: two lowercase digits per byte. */
public final class HexUtils {

    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    private HexUtils() {
    }

    public static String toHexString(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The & 0xF drops the sign bits that >> copies in for negative bytes, so 0xFF gives
            // index 15.
            out[2 * i] = DIGITS[(bytes[i] >> 4) & 0xF];
            out[2 * i + 1] = DIGITS[bytes[i] & 0xF];
        }
        return new String(out);
    }
}
