/*
 * Builds the release image record for a path by passing the path unchanged to
 * MineProfileSetActivity's static method; the class holds no state.
 */
package cn.zenmedor.app.utils;

import cn.zenmedor.app.modules.mine.profile.activity.MineProfileSetActivity;
import cn.zenmedor.app.modules.release.entity.ReleaseImage;

public class ImageUtils {

    private ImageUtils() {
    }

    /**
     * 由图片路径生成发布用的图片信息（尺寸、大小、扩展名）
     */
    public static ReleaseImage createReleaseImage(String path) {
        return MineProfileSetActivity.createReleaseImage(path);
    }
}
