/*
 * Response body for a video's details: the video itself plus a list of its comments.
 */
package cn.zenmedor.app.modules.mine.video.entity;

import cn.zenmedor.app.modules.dynamic.entity.DynamicComment;

import java.io.Serializable;
import java.util.List;

public class VideoDetailsAndCommentsEntity implements Serializable {

    public VideoDetailsEntity content;
    public List<DynamicComment> comments;
}
