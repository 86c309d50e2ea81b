/*
 * Sums and clears the files under two cache folders, the app's internal and external cache
 * directories, walking each folder recursively. getCacheSize reports the total in megabytes.
 * clearImageAllCache deletes everything inside both folders but keeps the folders themselves. A
 * null or missing folder counts as empty.
 */
package king.expand.ljwx.utils;

import org.xutils.x;

import java.io.File;
import java.text.DecimalFormat;

/**
 * The app's cache (its cache folders, Glide's image cache among them): its size and clearing it.
 */
public class ImageCatchUtil {
    private static ImageCatchUtil instance;

    public static ImageCatchUtil getInstance() {
        if (instance == null) {
            instance = new ImageCatchUtil();
        }
        return instance;
    }

    private File[] getCacheDirs() {
        return new File[]{x.app().getCacheDir(), x.app().getExternalCacheDir()};
    }

    /**
     * The cache size in megabytes, e.g. "1.25M" or "0M".
     */
    public String getCacheSize() {
        long size = 0;
        for (File dir : getCacheDirs()) {
            size += getFolderSize(dir);
        }
        // Converts bytes to megabytes with at most two decimals, so 1310720 bytes gives 1.25M.
        return new DecimalFormat("0.##").format(size / 1024.0 / 1024.0) + "M";
    }

    public void clearImageAllCache() {
        for (File dir : getCacheDirs()) {
            deleteContents(dir);
        }
    }

    private long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        for (File child : file.listFiles()) {
            size += getFolderSize(child);
        }
        return size;
    }

    private void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        for (File child : dir.listFiles()) {
            deleteContents(child);
            // Children are emptied first because File.delete removes a directory only when it is
            // empty.
            child.delete();
        }
    }
}
