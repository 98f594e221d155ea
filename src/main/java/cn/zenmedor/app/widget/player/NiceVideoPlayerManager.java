/*
 * Keeps one process-wide current player, so only one plays at a time. A player registering itself
 * releases the previous one, and the back key is routed here so that full screen is left first.
 */
package cn.zenmedor.app.widget.player;

/**
 * 记住当前在播放的播放器：同一时间只播放一个，返回键先退出全屏
 */
public class NiceVideoPlayerManager {

    private static NiceVideoPlayerManager sInstance;
    private NiceVideoPlayer mVideoPlayer;

    private NiceVideoPlayerManager() {
    }

    /**
     * Synchronized so that threads racing on the first call cannot create two managers.
     */
    public static synchronized NiceVideoPlayerManager instance() {
        if (sInstance == null) {
            sInstance = new NiceVideoPlayerManager();
        }
        return sInstance;
    }

    /**
     * 开始播放的播放器登记为当前播放器，之前的那个被释放
     */
    void setCurrentNiceVideoPlayer(NiceVideoPlayer videoPlayer) {
        // Registering the player that is already current does nothing, so it is not released.
        if (mVideoPlayer != videoPlayer) {
            releaseNiceVideoPlayer();
            mVideoPlayer = videoPlayer;
        }
    }

    public void releaseNiceVideoPlayer() {
        if (mVideoPlayer != null) {
            NiceVideoPlayer player = mVideoPlayer;
            // The field is cleared before release(), so any call back into this manager during the
            // release sees no current player.
            mVideoPlayer = null;
            player.release();
        }
    }

    /**
     * 当前播放器全屏时退出全屏并返回 true（返回键已处理），否则返回 false
     */
    public boolean onBackPressd() {
        // Short-circuits: exitFullScreen() runs only for a current full-screen player, and its
        // result becomes the answer.
        return mVideoPlayer != null && mVideoPlayer.isFullScreen() && mVideoPlayer.exitFullScreen();
    }
}
