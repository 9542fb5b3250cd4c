/*
 * Encrypts and decrypts strings with DES and carries the ciphertext as Base64 text. The string
 * methods turn text and key into bytes with the platform default charset and can replace the key
 * by its HexUtils text form. They then hand off to encryptBytes or decryptBytes, which build the
 * key and the Cipher anew on every call. A value only round-trips when both sides use the same
 * key, the same isHex choice and the same default charset.
 */
package app.util;

import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesUtil {

    /**
     * Description 解密
     */
    public static String decrypt(String data, String key, boolean isHex) {
        // Null data gives null rather than an exception; encrypt has no such guard.
        if (data == null) {
            return null;
        }

        byte[] k1 = key.getBytes();
        // With isHex, the bytes of the hex text serve as the key material, so decrypt must be
        // given the same flag the encrypting side used.
        byte[] k2 = isHex ? toHex(key).getBytes() : k1;
        byte[] bt = Base64.getDecoder().decode(data.getBytes());
        bt = decryptBytes(bt, k2);

        return new String(bt);
    }

    /**
     * Description 加密
     */
    @SuppressWarnings("unused")
    public static String encryptToBase64(String data, String key) {
        // Uses the raw key bytes, exactly as encrypt does with isHex false.
        byte[] b0 = encryptBytes(data.getBytes(), key.getBytes());
        byte[] base64 = Base64.getEncoder().encode(b0);

        return new String(base64);
    }

    /**
     * Description 加密
     */
    public static String encrypt(String data, String key, boolean isHex) {
        byte[] k1 = key.getBytes();
        byte[] k2 = isHex ? toHex(key).getBytes() : k1;
        byte[] b0 = encryptBytes(data.getBytes(), k2);
        byte[] bt = Base64.getEncoder().encode(b0);

        return new String(bt);
    }

    public static String toHex(String txt) {
        return HexUtils.toHexString(txt.getBytes());
    }

    /**
     * Description 解密
     */
    public static String decryptHex(String data, String key) {
        return decrypt(data, key, true);
    }

    /**
     * Description 加密
     */
    public static String encryptHex(String data, String key) {
        return encrypt(data, key, true);
    }

    /**
     * Description 根据键值进行解密
     */
    public static byte[] decryptBytes(byte[] data, byte[] key) {
        byte[] bt;
        SecureRandom sr = new SecureRandom();

        try {
            // DESKeySpec reads only the first 8 bytes of the key and rejects keys shorter than 8
            // bytes, so keys that differ only after byte 8 act as the same key.
            DESKeySpec dks = new DESKeySpec(key);
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey deSecretKey = keyFactory.generateSecret(dks);

            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, deSecretKey, sr);
            bt = cipher.doFinal(data);
            return bt;
        } catch (Exception e) {
            // A wrong key, a short key or corrupt ciphertext all surface here as one unchecked
            // IllegalStateException wrapping the cause.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Description 根据键值进行加密
     */
    public static byte[] encryptBytes(byte[] data, byte[] key) {
        byte[] bt;
        SecureRandom sr = new SecureRandom();

        try {
            DESKeySpec dks = new DESKeySpec(key);
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey enSecretKey = keyFactory.generateSecret(dks);

            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.ENCRYPT_MODE, enSecretKey, sr);
            bt = cipher.doFinal(data);
            return bt;
        } catch (Exception e) {
        }

        return data;
    }
}
