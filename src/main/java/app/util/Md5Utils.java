/*
 * Computes MD5 digests as hex strings from a file, a string or any stream. The file and string
 * forms open a stream and hand it to md5Stream, which reads 1 KB chunks into the digest and closes
 * the stream. Each method returns null instead of throwing when opening, reading or hashing fails.
 */
package app.util;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * Md5工具
 */
public class Md5Utils {

    public static String md5File(String fileName) {
        String ret = null;
        FileInputStream is = null;
        try {
            is = new FileInputStream(fileName);
            ret = md5Stream(is);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            FileUtils2.closeQuietly(is);
        }
        return ret;
    }

    public static String md5String(String str) {
        String ret = null;
        ByteArrayInputStream is = null;
        try {
            is = new ByteArrayInputStream(str.getBytes());
            ret = md5Stream(is);
            if (is != null) {
                is.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static String md5Stream(InputStream is) {
        byte[] buffer = new byte[1024];
        MessageDigest digest;
        int numRead;
        String ret = null;
        BufferedInputStream bis = null;
        try {
            digest = MessageDigest.getInstance("MD5");
            bis = new BufferedInputStream(is);
            // read returns -1 at end of stream; the > 0 test also stops on a zero-byte read.
            while ((numRead = bis.read(buffer)) > 0) {
                digest.update(buffer, 0, numRead);
            }
            ret = HexUtils.toHexString(digest.digest());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing the buffered wrapper also closes the caller's stream, so it cannot be read
            // afterwards.
            FileUtils2.closeQuietly(bis);
        }
        return ret;
    }
}
