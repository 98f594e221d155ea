/*
 * Grabs one frame of a local or remote video as a cover bitmap with MediaMetadataRetriever.
 * setDataSource and release are shared with VideoUtil, which opens a retriever the same way to
 * read durations.
 */
package cn.zenmedor.app.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.util.HashMap;

public class VideoThumbnailLoader {

    private VideoThumbnailLoader() {
    }

    /**
     * 取视频的一帧作为封面（本地路径或网络地址），失败返回 null
     */
    public static Bitmap getVideoThumbnail(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            setDataSource(retriever, path);
            // With no time argument, the retriever chooses which frame to return.
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs after success and failure alike, so the retriever is released on every path.
            release(retriever);
        }
    }

    static void setDataSource(MediaMetadataRetriever retriever, String path) {
        // Any path starting with "http", so https too, is opened as a URL with empty headers;
        // everything else is treated as a local file path.
        if (path.startsWith("http")) {
            retriever.setDataSource(path, new HashMap<>());
        } else {
            retriever.setDataSource(path);
        }
    }

    public static void release(MediaMetadataRetriever retriever) {
        // Exceptions from release are only logged, so cleanup never fails the caller.
        try {
            retriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
