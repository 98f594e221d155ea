/*
 * Video duration helpers. getVideoDuration reads milliseconds through the retriever setup shared
 * with VideoThumbnailLoader, formatVideoDuration turns milliseconds into clock text, and
 * setVideoDuration runs the read off the main thread and hands the result to a player controller
 * on the UI thread.
 */
package cn.zenmedor.app.utils;

import android.media.MediaMetadataRetriever;

import bolts.Task;
import cn.zenmedor.app.widget.player.TxVideoPlayerController;

import java.util.Locale;

public class VideoUtil {

    private VideoUtil() {
    }

    /**
     * 时长文字：不到一小时为 "mm:ss"，否则 "HH:mm:ss"，如 65000 -> "01:05"，3725000 -> "01:02:05"
     */
    public static String formatVideoDuration(long millis) {
        // Truncates to whole seconds, so 65999 ms gives 65 s. For 3725000 ms: 3725 s, hour 1,
        // minute 125 / 60 = 2, second 5.
        long seconds = millis / 1000;
        long hour = seconds / 3600;
        long minute = seconds % 3600 / 60;
        long second = seconds % 60;
        // A fixed locale keeps the output independent of the device locale.
        return hour > 0
                ? String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute, second)
                : String.format(Locale.CHINA, "%02d:%02d", minute, second);
    }

    /**
     * 读取视频时长（毫秒，本地路径或网络地址），读不到时为 0
     */
    public static long getVideoDuration(String url) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            VideoThumbnailLoader.setDataSource(retriever, url);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // A missing duration key yields 0; a non-numeric value throws NumberFormatException, a
            // RuntimeException, which the catch below also turns into 0.
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return 0;
        } finally {
            VideoThumbnailLoader.release(retriever);
        }
    }

    /**
     * 在后台读取时长，读到后在主线程设置给播放器控制器
     */
    public static void setVideoDuration(String url, TxVideoPlayerController controller) {
        // The retriever may read over the network, so the read runs on a bolts background thread;
        // getVideoDuration catches its runtime errors and returns 0, so the task still succeeds.
        Task.callInBackground(() -> getVideoDuration(url))
                .onSuccess(task -> {
                    // Runs on the main thread through UI_THREAD_EXECUTOR; a failed read arrives
                    // here as a length of 0.
                    controller.setLenght(task.getResult());
                    return null;
                }, Task.UI_THREAD_EXECUTOR);
    }
}
