package cn.zenmedor.app.utils;

public class ImageViewUtils {

    private ImageViewUtils() {
    }

    /**
     * 按图片宽高比算出控件高度；图片没有尺寸（宽或高为 0）时显示为正方形
     */
    public static int getImageViewHeightByWidth(int viewWidth, int imageWidth, int imageHeight) {
        // A missing width or height falls back to a square, so the returned height equals the view
        // width.
        if (imageWidth <= 0 || imageHeight <= 0) {
            return viewWidth;
        }
        // The image height is passed before the width here.
        return ImageUrlUtils.getImageHeightByWidth(imageHeight, imageWidth, viewWidth);
    }
}
