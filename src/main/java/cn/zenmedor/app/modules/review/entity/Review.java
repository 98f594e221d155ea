package cn.zenmedor.app.modules.review.entity;

/**
 * A recorded review video as RecordingVideoActivity hands it back to the composer.
 */
public class Review {
    public int fileType;
    public String fileName;
    public String reciew_video_path; // 本地路径
    public long reciew_video_size; // 文件大小
    public String getReciew_video_fileExt; // 后缀 .mp4
    public String reciew_voice_time; // 时长
}
