/*
 * Helpers for storage state and for saving bitmaps. Both save methods choose a compress format and
 * hand off to save. save writes at full quality into the app's external Pictures folder, or into
 * the internal files folder when that is unavailable, and returns the absolute path, or null on an
 * I/O error.
 */
package cn.zenmedor.app.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import cn.zenmedor.app.app.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    private FileUtils() {
    }

    /**
     * 是否有SD卡
     */
    public static boolean hasSdcard() {
        // Only the fully mounted state counts, so media mounted read-only returns false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 保存为 name.jpg，返回文件路径，失败返回 null
     */
    public static String saveBitmap(Bitmap bitmap, String name) {
        return save(bitmap, name + ".jpg", Bitmap.CompressFormat.JPEG);
    }

    /**
     * 按文件名保存（.png 保存为 PNG，其它为 JPEG），返回文件路径，失败返回 null
     */
    public static String saveBitmapCommon(Bitmap bitmap, String fileName) {
        // The check ignores case: "Photo.PNG" is saved as PNG, while "photo.webp" is JPEG-encoded
        // under that name.
        Bitmap.CompressFormat format = fileName.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        return save(bitmap, fileName, format);
    }

    private static String save(Bitmap bitmap, String fileName, Bitmap.CompressFormat format) {
        File dir = App.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = App.getInstance().getFilesDir();
        }
        File file = new File(dir, fileName);
        // Creates sub-folders when the name holds a path, e.g. "share/a.png". If the folder still
        // does not exist, the stream throws an IOException and the method returns null.
        file.getParentFile().mkdirs();
        // try-with-resources closes the stream whatever compress does.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bitmap.compress(format, 100, fos);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
