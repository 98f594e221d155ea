/*
 * Builds image URI strings: android.resource and file URIs for local sources, plus sized variants
 * that append an @ suffix built from a pixel size to a remote URL. Each sized variant logs the URL
 * it returns. getImageHeightByWidth scales a height so the source aspect ratio is kept.
 */
package cn.zenmedor.app.utils;

import android.content.ContentResolver;

import cn.zenmedor.app.app.App;

import java.io.File;

public class ImageUrlUtils {

    //获取资源描述符
    public static String getImageUrlWithRes(int mRidImage){
        StringBuilder mResUrl = new StringBuilder();
        mResUrl.append(ContentResolver.SCHEME_ANDROID_RESOURCE)
                .append("://")
                .append(App.getInstance().getPackageName())
                .append(File.separator)
                .append(mRidImage);
        return mResUrl.toString();
    }

    //获取文件描述符
    public static String getImageUrlWithFile(String filePath){
        StringBuilder mFileUrl = new StringBuilder();
        mFileUrl.append("file://")
                .append(filePath);
        return mFileUrl.toString();
    }

    public static String getImageUrlWithWidth(String url, int d){
        // For example, url "a.jpg" with d = 200 becomes "a.jpg@200w_0e_1c".
        url = url + "@" + d + "w_0e_1c";
        LogUtil.i("imageUrl", "url:" + url);
        return url;
    }

    public static String getImageUrlWithHeight(String url, int d){
        url = url + "@" + d + "h_0e_1c";
        LogUtil.i("imageUrl", "url:" + url);
        return url;
    }

    //根据策略设定图片大小：像素
    public static String getPolicyImageUrlWithWidth(String url, int d){
        return getFuzzyImageUrlWithWidth(url, d);
    }

    /**
     * 获取模糊图片的URL
     */
    private static String getFuzzyImageUrlWithWidth(String url, int d){
        url = url + "@" + d + "w_10Q";
        LogUtil.i("imageUrl", "url:" + url);
        return url;
    }

    /**
     * 根据比例图片大小
     */
    public static int getImageHeightByWidth(int srcHeight, int srcWidth, int targetWidth){
        int targetHeight;
        // A zero targetWidth ignores srcHeight and returns 1.5 times srcWidth. Otherwise height =
        // targetWidth * srcHeight / srcWidth, so a 300-high, 400-wide source at width 200 gives
        // 150. A zero srcWidth gives an infinite float, which the cast turns into
        // Integer.MAX_VALUE, or 0 when srcHeight is also 0.
        if (0 == targetWidth)
            targetHeight = (int)(srcWidth * 1.5f);
        else
            targetHeight = (int)((targetWidth * ((float)srcHeight / (float)srcWidth)));
        return targetHeight;
    }

}
