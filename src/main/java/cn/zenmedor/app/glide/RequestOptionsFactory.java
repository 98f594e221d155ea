/*
 * Static builders for Glide RequestOptions, each pairing a placeholder drawable with a crop style
 * and turning off the load animation. Where a radius is taken, it is passed through
 * DensityUtil.dip2px and truncated to int before RoundedCorners is applied after CenterCrop.
 */
package cn.zenmedor.app.glide;

import cn.zenmedor.app.R;
import cn.zenmedor.app.utils.DensityUtil;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class RequestOptionsFactory {

    /**
     * Crops the image to a circle; Glide does not transform the placeholder, so it appears as
     * drawn.
     */
    public static RequestOptions roundHeadOptions() {
        return new RequestOptions()
                .placeholder(R.drawable.shape_radius_round_solid_grayea)
                .circleCrop()
                .dontAnimate();
    }

    /**
     * The order matters: CenterCrop fills the target first and RoundedCorners then rounds the
     * cropped edges. In the reverse order the rounded corners would be cut away. For example,
     * radius 8 becomes (int) DensityUtil.dip2px(8) pixels.
     */
    public static RequestOptions radiusRectangleOptions(int radius) {
        return new RequestOptions()
                .placeholder(R.drawable.image_default_rectangle_round_radius)
                .transforms(new CenterCrop(), new RoundedCorners((int) DensityUtil.dip2px(radius)))
                .dontAnimate();
    }

    public static RequestOptions staggeredImageOptions() {
        return new RequestOptions()
                .placeholder(R.drawable.icon_default_image_white_no_background)
                .centerCrop()
                .dontAnimate();
    }

    /**
     * Same transforms as radiusRectangleOptions; only the placeholder differs, and the same holds
     * for the other radius overloads below.
     */
    public static RequestOptions radiusRectangleOptions_16_9(int radius) {
        return new RequestOptions()
                .placeholder(R.drawable.image_default_rectangle_round_radius_16_9)
                .transforms(new CenterCrop(), new RoundedCorners((int) DensityUtil.dip2px(radius)))
                .dontAnimate();
    }

    /**
     * The overload without a radius gives a square-cornered center crop with the 4:3 placeholder.
     */
    public static RequestOptions radiusRectangleOptions_4_3() {
        return new RequestOptions()
                .placeholder(R.drawable.image_default_rectangle_4_3)
                .centerCrop()
                .dontAnimate();
    }

    public static RequestOptions radiusRectangleOptions_4_3(int radius) {
        return new RequestOptions()
                .placeholder(R.drawable.image_default_rectangle_round_radius_4_3)
                .transforms(new CenterCrop(), new RoundedCorners((int) DensityUtil.dip2px(radius)))
                .dontAnimate();
    }

    public static RequestOptions radiusSquareOptions(int radius) {
        return new RequestOptions()
                .placeholder(R.drawable.image_default_square_round_radius)
                .transforms(new CenterCrop(), new RoundedCorners((int) DensityUtil.dip2px(radius)))
                .dontAnimate();
    }
}
