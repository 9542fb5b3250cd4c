/*
 * Static file helpers for copying, moving and deleting files, reading and writing whole files as
 * byte arrays, extracting zips, and handling file names and cache directories. Several methods
 * catch their own exceptions and report failure through a boolean, null or fallback value;
 * copyStream and writeStream instead throw IOException and leave their streams open. unzip
 * resolves entries against a canonical base from canonicalBase, and checkInside rejects any entry
 * that would land outside it.
 */
package app.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import common.util.log.Logger;

public class FileUtils2 {
    /**
     * Copies in 1 KB chunks until read returns -1; neither stream is flushed or closed here.
     */
    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        while (true) {
            final int count = in.read(buffer);
            if (count == -1) {
                return;
            }
            out.write(buffer, 0, count);
        }
    }

    /**
     * Deletes any existing target before renameTo. The results of delete and renameTo are not
     * checked, and the new path is returned even when oldPath did not exist.
     */
    public static String moveFile(String oldPath, String newPath) {
        File newFile = new File(newPath);
        File oldFile = new File(oldPath);

        if (oldFile.exists()) {
            if (newFile.exists()) {
                newFile.delete();
            }
            oldFile.renameTo(newFile);
        }

        return newFile.getPath();
    }

    public static String getExternalStoragePath() {
        try {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return "/storage/emulated/legacy/";
        }
    }

    /**
     * toFile returns null only when new File throws, as it does for a null path, so a null path
     * gives false.
     */
    public static boolean exists(String filePath) {
        File file = toFile(filePath);
        return file != null && file.exists();
    }

    public static long getFileLength(String filePath) {
        File file = toFile(filePath);
        return file == null ? 0 : file.length();
    }

    /**
     * Creates parent directories, then copies in 1 KB chunks. The finally block also closes is, so
     * the caller's stream ends up consumed and closed; errors are printed and the method returns
     * normally.
     */
    public static void copyStreamToFile(InputStream is, File file) {
        // 创建所有父路径
        File parent = file.getParentFile();
        if (parent != null) parent.mkdirs();

        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        FileOutputStream fos = null;
        try {
            bis = new BufferedInputStream(is); // 放入缓存流
            fos = new FileOutputStream(file); // 放入到文件输出流
            bos = new BufferedOutputStream(fos);

            byte[] ch = new byte[1024];
            int len;

            while ((len = bis.read(ch)) != -1) { // 开始读取
                bos.write(ch, 0, len);
            }
            bos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                bis.close();
                fos.close();
                bos.close();
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static File toFile(String filePath) {
        File file = null;
        try {
            file = new File(filePath);
        } catch (Exception e) {
            Logger.logError(e);
        }
        return file;
    }

    public static boolean pathExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * The source is opened before the old target is deleted, so a missing source throws
     * FileNotFoundException and leaves the target in place. copyStreamToFile then closes the
     * source stream.
     */
    public static void copyFile(String oldPath, String newPath) {
        try {
            File newFile = new File(newPath);
            if (!newFile.getParentFile().exists()) newFile.getParentFile().mkdirs();
            FileInputStream in = new FileInputStream(oldPath);
            if (newFile.exists()) { // 如果文件存在
                newFile.delete(); // 删除旧文件
            }

            copyStreamToFile(in, newFile);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }

    /**
     * Returns null for a null or missing path and on IOException; otherwise returns the whole
     * file, read through writeStream.
     */
    public static byte[] readFileBytes(String pathname) {
        byte[] bytes = null;
        if (pathname == null || !exists(pathname)) return null;

        FileInputStream fis = null;
        ByteArrayOutputStream baos = null;
        try {
            fis = new FileInputStream(pathname);
            baos = new ByteArrayOutputStream();
            writeStream(fis, baos);
            bytes = baos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(baos);
            closeQuietly(fis);
        }

        return bytes;
    }

    /**
     * Returns false only when a stream is null. Otherwise it copies in 4 KB chunks until read
     * returns -1 and leaves both streams open.
     */
    public static boolean writeStream(InputStream is, OutputStream os) throws IOException {
        if (is == null || os == null) return false;
        byte[] buffer = new byte[1024 * 4];
        int length = 0;
        while ((length = is.read(buffer)) > 0) {
            os.write(buffer, 0, length);
        }
        return true;
    }

    public static boolean writeBytesToFile(File file, byte[] data) {
        return writeBytes(file.getAbsolutePath(), data);
    }

    /**
     * Replaces the file: deletes it, creates missing parents, creates it empty and makes it
     * writable for the owner only, then writes. Returns true only if no exception was thrown; null
     * data fails in the ByteArrayInputStream constructor and gives false.
     */
    public static boolean writeBytes(String pathname, byte[] data) {
        boolean result = false;

        if(pathname == null) return false;

        InputStream is = null;
        OutputStream os = null;
        try {
            File file = new File(pathname);
            if (file.exists()) file.delete();
            if (!file.getParentFile().exists()) //判断目标文件所在的目录是否存在
            {
                file.getParentFile().mkdirs();
            }

            file.createNewFile();
            file.setWritable(true, true);
            is = new ByteArrayInputStream(data);
            os = new FileOutputStream(pathname);

            writeStream(is, os);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(os);
            closeQuietly(is);
        }

        return result;
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean unzip(File zipFile, String dst) {
        boolean result = false;

        // do { } while (false) runs once and lets break jump to the return.
        do {
            ZipInputStream zin = null;
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(zipFile);
                zin = new ZipInputStream(fis);
                int count;
                FileOutputStream fos;
                File dstFile;
                byte[] buf = new byte[1024 * 1024];

                String baseDir = canonicalBase(dst);

                ZipEntry ze = zin.getNextEntry();
                // An archive with no first entry is deleted, and the method returns false.
                if (ze == null) {
                    // not a usable archive: remove it
                    delete(zipFile);
                    break;
                }

                while (ze != null) {
                    if (!ze.isDirectory()) {
                        // The entry name is appended to dst as a string, so dst needs a trailing
                        // separator to act as a directory. checkInside throws for a path outside
                        // baseDir, which ends extraction with false, while entries already written
                        // stay on disk.
                        dstFile = new File(dst + ze.getName());
                        checkInside(baseDir, dstFile);
                        if (!dstFile.getParentFile().exists()) {
                            dstFile.getParentFile().mkdirs();
                        }

                        dstFile.createNewFile();
                        fos = new FileOutputStream(dstFile);

                        while ((count = zin.read(buf)) > 0) {
                            fos.write(buf, 0, count);
                        }

                        closeQuietly(fos);
                    } else {
                        dstFile = new File(dst + ze.getName());
                        checkInside(baseDir, dstFile);
                        dstFile.mkdir();
                    }

                    ze = zin.getNextEntry();
                }
                result = true;
            } catch (Exception e) {
            } finally {
                closeQuietly(fis);
                closeQuietly(zin);
            }
        } while (false);

        return result;
    }

    /**
     * A dst that is empty or ends in a separator is itself the base, with empty meaning the
     * working directory. Any other dst acts as a name prefix, so its parent is the base:
     * /data/out/ and /data/out/pre_ both give /data/out/. The trailing separator keeps /data/outer
     * from passing as inside /data/out.
     */
    private static String canonicalBase(String dst) throws IOException {
        File base = (dst.isEmpty() || dst.endsWith("/") || dst.endsWith(File.separator))
                ? new File(dst.isEmpty() ? "." : dst)
                : new File(dst).getAbsoluteFile().getParentFile();
        String path = base.getCanonicalPath();
        return path.endsWith(File.separator) ? path : path + File.separator;
    }

    /**
     * Compares canonical paths, so .. segments are resolved first. The second test accepts an
     * entry that resolves to the base directory itself.
     */
    private static void checkInside(String baseDir, File file) throws IOException {
        String target = file.getCanonicalPath();
        if (!target.startsWith(baseDir) && !(target + File.separator).equals(baseDir)) {
            throw new IOException("Entry is outside of the target dir: " + file.getPath());
        }
    }

    public static File getAppFile(Context context,String fileName){
        File file=new File(getAppDirectory(context,"JasminChatPro"),fileName);
        return file;
    }
    public static String getAppFilePath(Context context,String fileName){
        File file=getAppFile(context,fileName);
        return file.getPath();
    }

    public static File getAppDirectory(Context context, String directoryName) {
        File cacheDir = new File(getCacheDirectory(context), directoryName);

        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }

        return cacheDir;
    }

    /**
     * Uses the external cache when external storage is mounted, and the internal cache otherwise.
     */
    public static File getCacheDirectory(Context context) {
        File cacheDirectory;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheDirectory = context.getExternalCacheDir();
        } else {
            cacheDirectory = context.getCacheDir();
        }

        return cacheDirectory;
    }
    /**
     * Example: clip.mp4 gives VID_ plus Md5Utils.md5String of clip plus .mp4. A name without an
     * extension is hashed whole and gets no suffix.
     */
    public static String buildVideoName(String name) {
        return "VID_" + Md5Utils.md5String(stripExtension(name)) + getExtension(name);
    }

    /**
     * Cuts at the last dot unless there is none or it is the last char: a.b.mp4 gives a.b, name.
     * stays name., and .hidden gives an empty string.
     */
    public static String stripExtension(String filename) {
        if (filename == null || filename.length() <= 0) return filename;
        int index = filename.lastIndexOf('.');
        return (index > -1) && (index < (filename.length() - 1)) ? filename.substring(0, index) : filename;
    }

    /**
     * Keeps the dot: a.b.mp4 gives .mp4, while name. or a name without a dot gives an empty
     * string.
     */
    public static String getExtension(String filename) {
        if (filename == null || filename.length() <= 0) return "";
        int index = filename.lastIndexOf('.');
        return (index > -1) && (index < (filename.length() - 1)) ? filename.substring(index) : "";
    }

    /**
     * Returns true even if the file was missing or delete failed; it returns false only when an
     * exception is thrown, as for a null path.
     */
    public static boolean deleteFile(String filePath) {
        try {
            File file = new File(filePath);
            if (file.exists()) file.delete();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Deletes depth-first, children before their directory. Null or missing files count as success
     * and failed deletes are not checked. False comes only from an exception, such as listFiles
     * returning null for an unreadable directory.
     */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) return true;

        try {
            if (file.isDirectory()) {
                if (file.listFiles().length == 0) {
                    file.delete();
                } else {
                    int count = file.listFiles().length;
                    File[] files = file.listFiles();
                    for (int i = 0; i < count; i++) {
                        delete(files[i]);
                    }
                    file.delete();
                }
            } else {
                file.delete();
            }

            return true;
        } catch (Exception e) {
        }

        return false;
    }
}
