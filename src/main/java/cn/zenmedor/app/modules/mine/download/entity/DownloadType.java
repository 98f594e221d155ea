/*
 * Integer codes for three download categories: all, finished and downloading.
 */
package cn.zenmedor.app.modules.mine.download.entity;

public class DownloadType {
    public static final int ALL = 0;
    public static final int FINISH = 1;
    public static final int DOWNLOADING = 2;
}
