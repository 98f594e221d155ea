package cn.zenmedor.app.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

public class VideoThumbnailLoader {

    private VideoThumbnailLoader() {
    }

    /**
     * 取视频的一帧作为封面（本地路径或网络地址），失败返回 null
     */
    public static Bitmap getVideoThumbnail(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            VideoUtil.setDataSource(retriever, path);
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        } finally {
            VideoUtil.release(retriever);
        }
    }
}
