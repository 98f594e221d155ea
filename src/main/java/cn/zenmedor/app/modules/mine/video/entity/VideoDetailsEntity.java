/*
 * Details of one video as delivered with its comments, adding a state value, title, collection
 * mark, member and linked attachment to the fields of DetailsDataBean.
 */
package cn.zenmedor.app.modules.mine.video.entity;

import cn.zenmedor.app.modules.main.entity.Attachment;
import cn.zenmedor.app.modules.main.entity.SimpleMember;
import cn.zenmedor.app.modules.mine.entity.DetailsDataBean;

import java.io.Serializable;

public class VideoDetailsEntity extends DetailsDataBean implements Serializable {

    public int state;
    public String title;
    public String collectionMark;
    public SimpleMember member;
    public Attachment linkAttachment;
}
