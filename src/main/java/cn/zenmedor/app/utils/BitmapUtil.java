/*
 * Bitmap helpers that leave the input bitmap as it is: PNG bytes, a grey copy, and a copy turned a
 * quarter turn.
 */
package cn.zenmedor.app.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;

public class BitmapUtil {

    private BitmapUtil() {
    }

    /**
     * 转为 PNG 字节（微信分享缩略图）
     */
    public static byte[] toByteArray(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect and large images give large byte
        // arrays.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * 黑白图：每个像素取亮度 (0.299R + 0.587G + 0.114B)，透明度不变，原图不变
     */
    public static Bitmap convertToBlackWhite(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Holds one int per pixel, so a 1000 × 1000 bitmap needs 4 MB here on top of the result.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            // The cast truncates: pure red (255, 0, 0) gives 0.299 × 255 = 76.2, which is stored
            // as 76.
            int grey = (int) (0.299f * Color.red(p) + 0.587f * Color.green(p) + 0.114f * Color.blue(p));
            pixels[i] = Color.argb(Color.alpha(p), grey, grey, grey);
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * 顺时针旋转 90 度，原图不变
     */
    public static Bitmap rotate(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(90);
        // Width and height swap, so a 200 × 100 input yields 100 × 200; filtering smooths the
        // resampling.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
