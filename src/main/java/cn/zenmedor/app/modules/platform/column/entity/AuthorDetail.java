/*
 * Serializable holder for one author's detail page: a profile record, the author's works and
 * videos, and two boolean flags. The nested Detail wraps the shared ColumnAuthor base info and
 * adds a memo and three ints.
 */
package cn.zenmedor.app.modules.platform.column.entity;

import cn.zenmedor.app.modules.material.video.entity.Video;
import cn.zenmedor.app.modules.material.work.entity.Work;

import java.io.Serializable;
import java.util.List;

public class AuthorDetail implements Serializable {
    public Detail writer;
    public List<Work> works;
    public List<Video> videos;
    public boolean attentionFlag;
    public boolean todayLikeFlag;

    public static class Detail implements Serializable {
        public int writerTypeId, isCarousel, memberId;
        public ColumnAuthor baseInfo;
        public String memo;
    }
}
