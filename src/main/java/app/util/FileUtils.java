/*
 * Resolves a Uri to a file path in up to three steps: file: or scheme-less Uris give their own
 * path, and content: Uris first ask the provider for the media store DATA column, using it only
 * when that file is readable. Otherwise the content is streamed into a same-named file in the
 * cache directory. A null result means none of the steps produced a file.
 */
package app.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a picked content Uri into a path of a readable local file.
 */
public class FileUtils {

    /**
     * file: Uris give their path; content: Uris give the media store's file path when it has one,
     * else the content is copied into the cache directory. Returns null when nothing can be read.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A Uri with no scheme is taken as a bare path, e.g. parsing "/sdcard/a.jpg" gives that
        // same path back.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        ContentResolver resolver = context.getContentResolver();
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                String path = index >= 0 ? cursor.getString(index) : null;
                // The column can name a file this process cannot open, so readability is checked,
                // and the copy below is used when it fails.
                if (path != null && new File(path).canRead()) {
                    return path;
                }
            }
        } catch (Exception ignored) {
            // the provider has no DATA column; fall back to copying
        }
        // Only the final name part of the last segment is kept, e.g. "primary:DCIM/x.jpg" gives
        // "x.jpg"; an existing cache file of that name is overwritten.
        String name = uri.getLastPathSegment() == null ? String.valueOf(System.currentTimeMillis())
                : new File(uri.getLastPathSegment()).getName();
        File out = new File(context.getCacheDir(), name);
        try (InputStream in = resolver.openInputStream(uri); OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            FileUtils2.copyStream(in, os);
            return out.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
