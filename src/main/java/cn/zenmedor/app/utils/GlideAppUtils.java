/*
 * Loads an image from a URL string, Bitmap or File into an ImageView through the GlideApp API,
 * with a gray drawable as the error image. The rounded variants apply CenterCrop before
 * RoundedCorners, so the corners are cut on the already-cropped image; in the reverse order,
 * cropping could trim the rounded corners away. The corner radius is given in dp, converted with
 * DensityUtil.dip2px, then truncated to int.
 */
package cn.zenmedor.app.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.zenmedor.app.R;
import cn.zenmedor.app.glide.GlideApp;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public class GlideAppUtils {

    public static void displayImageView(ImageView mImageView, String mUrl){
        GlideApp.with(mImageView)
                .load(mUrl)
                .error(R.drawable.shape_rectangle_solid_gray)
                .into(mImageView);
    }

    public static void displayCornersImageView(ImageView mImageView, String mUrl, final int angle){
        GlideApp.with(mImageView)
                .load(mUrl)
                .error(R.drawable.shape_rectangle_solid_gray)
                .apply(new RequestOptions().transforms(new CenterCrop(),new RoundedCorners((int) DensityUtil.dip2px(angle))))
                .into(mImageView);
    }

    public static void displayBitmapImageView(ImageView mImageView, Bitmap mBitmap, int angle){
        GlideApp.with(mImageView)
                .load(mBitmap)
                .error(R.drawable.shape_rectangle_solid_gray)
                .apply(new RequestOptions().transforms(new CenterCrop(),new RoundedCorners((int) DensityUtil.dip2px(angle))))
                .into(mImageView);
    }

    public static void displayFileCornersImageView(ImageView mImageView, File mFile, final int angle){
        GlideApp.with(mImageView)
                .load(mFile)
                .error(R.drawable.shape_rectangle_solid_gray)
                .apply(new RequestOptions().transforms(new CenterCrop(),new RoundedCorners((int) DensityUtil.dip2px(angle))))
                .into(mImageView);
    }

    /**
     * thumb is Glide's size multiplier for a preview load shown until the full image arrives; for
     * example, 0.1f first loads at one tenth of the size. The corner radius here is fixed at 6 dp.
     */
    public static void displayFileCornersThumbImageView(ImageView mImageView, File mFile, final float thumb){
        GlideApp.with(mImageView)
                .load(mFile)
                .error(R.drawable.shape_rectangle_solid_gray)
                .apply(new RequestOptions().transforms(new CenterCrop(),new RoundedCorners((int) DensityUtil.dip2px(6))))
                .thumbnail(thumb)
                .into(mImageView);
    }

}
