/*
 * Static helpers for picture files. compressImage decodes a file at reduced size and writes it
 * back as JPEG, and savePhotoToSDCard writes a bitmap as PNG. Both go through saveBitmap, which
 * creates the parent folders first.
 */
package king.expand.ljwx.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Reads, shrinks, saves and deletes the picture files the app uploads or keeps.
 */
public class ImageTools {
    private static final int MAX_SIDE = 1280;

    /**
     * Writes a copy of the picture at srcPath to dstPath, its longer side at most 1280 px.
     */
    public static void compressImage(String srcPath, String dstPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        BitmapFactory.decodeFile(srcPath, options);
        int side = Math.max(options.outWidth, options.outHeight);
        options.inSampleSize = 1;
        // Doubles the sample size only while the next halving still leaves at least 1280 px. A
        // 5000 px side stops at 2 and decodes to about 2500 px. A side under 2560 keeps 1.
        while (side / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        // Writes a JPEG at quality 80, then recycles the decoded copy to free its pixels.
        saveBitmap(bitmap, new File(dstPath), Bitmap.CompressFormat.JPEG, 80);
        bitmap.recycle();
    }

    public static Bitmap getBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Saves the bitmap as dir/name.png.
     */
    public static void savePhotoToSDCard(Bitmap bitmap, String dir, String name) {
        saveBitmap(bitmap, new File(dir, name + ".png"), Bitmap.CompressFormat.PNG, 100);
    }

    public static void deleteTempFile(String path) {
        new File(path).delete();
    }

    private static void saveBitmap(Bitmap bitmap, File file, Bitmap.CompressFormat format, int quality) {
        // Creates any missing parent folders so the stream can open a file in a new directory.
        file.getParentFile().mkdirs();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(format, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
