/*
 * Declares the playback commands (start, restart, pause, seek, volume and full screen) together
 * with queries for state, display mode, volume, duration, position and buffering, so a controller
 * can drive the player through this type alone.
 */
package cn.zenmedor.app.widget.player;

/**
 * 播放器：控制器通过它读取状态并控制播放
 */
public interface INiceVideoPlayer {

    void start();

    void restart();

    void pause();

    void seekTo(long pos);

    void setVolume(int volume);

    boolean isIdle();

    boolean isPreparing();

    boolean isPrepared();

    boolean isBufferingPlaying();

    boolean isBufferingPaused();

    boolean isPlaying();

    boolean isPaused();

    boolean isError();

    boolean isCompleted();

    boolean isFullScreen();

    boolean isNormal();

    int getMaxVolume();

    int getVolume();

    long getDuration();

    long getCurrentPosition();

    int getBufferPercentage();

    void enterFullScreen();

    boolean exitFullScreen();
}
