/*
 * Builds the on-disk layout for gift assets under one directory on external storage. Each gift id
 * rid gets a folder holding a named .webp and eleven numbered .png frames. The helpers check that
 * those paths exist, and getGiftFile falls back to any .webp in the folder when the named one is
 * missing.
 */
package app.gift.send;

import java.io.File;

import app.util.FileUtils2;

public class GiftFileUtils {
    public static final String GIFT_DIR =
            FileUtils2.getExternalStoragePath() + File.separator + ".JasminChatPro" + File.separator + "gift" + File.separator;

    public static String getGiftWebpPath(int rid, String gfName) {
        return GIFT_DIR + rid + File.separator + gfName + ".webp";
    }

    public static String[] getFramePaths(int rid) {
        // Eleven entries, frames 0.png through 10.png; for rid 7 the paths run from GIFT_DIR +
        // "7/0.png" to "7/10.png".
        String[] paths = new String[10 + 1];
        for (int i = 0; i < paths.length; i++) {
            paths[i] = GIFT_DIR + rid + File.separator + i + ".png";
        }
        return paths;
    }

    public static String getNumAssetUrl(int num) {
        return "file:///android_asset/nums/nums_" + num + ".webp";
    }

    /**
     * Returns false at the first missing frame, so true means all eleven exist.
     */
    public static boolean hasAllFrames(int rid) {
        String[] pathS = getFramePaths(rid);
        for (String p : pathS) {
            if (!FileUtils2.pathExists(p)) {
                return false;
            }
        }
        return true;
    }

    public static String getFramePath(int rid, int number) {
        return GIFT_DIR + rid + File.separator + number + ".png";
    }

    public static File getGiftFile(int rid, String gfName) {

        String path = getGiftWebpPath(rid, gfName);
        if (path == null) return null;
        File file = new File(path);
        if (FileUtils2.isFileExists(file)) {
            return file;
        }
        return findWebpFile(rid);
    }

    public static File findWebpFile(int rid) {
        File resultFile = null;
        try {
            // If the folder is missing, listFiles gives null and the resulting exception is
            // caught, returning null; when several .webp files exist, the last one in listing
            // order wins.
            for (File file : new File(GIFT_DIR + rid).listFiles()) {
                if (file.getName().endsWith(".webp")) {
                    resultFile = file;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultFile;
    }
}
