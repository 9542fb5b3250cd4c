/*
 * Static helpers used before writing downloaded resources: they create a directory or file on
 * demand, delete a whole directory tree, and close a stream while swallowing IOException. Each one
 * reports success as a boolean instead of throwing, so callers must check the result.
 */
package app.base.main.util;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

/**
 * File-system helpers used when gift resources are downloaded and stored.
 */
public final class FileHelper {

    private FileHelper() {
    }

    /** Makes the directory and any missing parents; true if it exists afterwards. */
    public static boolean createDirectory(File dir) {
        // mkdirs is tried only when the path is not already a directory; a regular file at that
        // path makes it fail, so the result is false.
        return dir != null && (dir.isDirectory() || dir.mkdirs());
    }

    /** Creates the file (and its parent directory) if missing; true if it exists afterwards. */
    public static boolean createFile(File file) {
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            // An existing directory with this name counts as failure, because only isFile is
            // accepted.
            return file.isFile();
        }
        // The result is ignored here: if the parent can't be made, createNewFile throws and the
        // catch below returns false.
        createDirectory(file.getParentFile());
        try {
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    /** Deletes the directory at path with everything inside it; true if nothing is left. */
    public static boolean deleteDirectory(String path) {
        return path != null && delete(new File(path));
    }

    private static boolean delete(File file) {
        // listFiles gives null for a plain file, so the same recursion also deletes single files.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // Children go first because File.delete fails on a non-empty directory; a child that could
        // not be removed makes this parent's delete return false.
        return !file.exists() || file.delete();
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
