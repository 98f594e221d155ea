/*
 * Helpers for the pick-then-crop image flow. openPic starts the gallery picker and cropImageUri
 * sends a chosen Uri to the system crop activity; getPath or getBitmapFromUri then turn a returned
 * Uri into a file path or a decoded bitmap. Both start methods deliver their answer to the
 * activity's onActivityResult under the given request code, so the caller must match that code
 * there.
 */
package cn.zenmedor.app.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;

public class PhotoUtils {

    private PhotoUtils() {
    }

    /**
     * 打开相册选图，结果在 onActivityResult(requestCode) 中
     */
    public static void openPic(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 系统裁剪：src 裁成 aspectX:aspectY、width x height 像素，写到 out
     */
    public static void cropImageUri(Activity activity, Uri src, Uri out, int aspectX, int aspectY,
                                    int width, int height, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        // Lets the crop activity read src, which may be a content Uri it could not otherwise open.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(src, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("scale", true);
        // With return-data false and EXTRA_OUTPUT set, the cropped image is written to out instead
        // of coming back in the result Intent, so the caller reads it from out.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, out);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Uri 对应的文件路径：file 类型直接取路径，content 类型查 MediaStore 的 _data，查不到时为 null
     */
    public static String getPath(Context context, Uri uri) {
        // A file Uri already carries the path, so no query is needed.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Any other scheme asks the content resolver for the DATA column; try-with-resources
        // closes the cursor on every path, including the early return.
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            // A null cursor and an empty result both fall through to null.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        }
        return null;
    }

    /**
     * 读取 Uri 的图片，失败返回 null
     */
    public static Bitmap getBitmapFromUri(Uri uri, Context context) {
        // openInputStream throws FileNotFoundException, an IOException, when the Uri cannot be
        // opened, and that case returns null; decodeStream also returns null when the bytes are
        // not an image.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
