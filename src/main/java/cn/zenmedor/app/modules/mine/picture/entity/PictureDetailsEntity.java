package cn.zenmedor.app.modules.mine.picture.entity;

import cn.zenmedor.app.modules.main.entity.SimpleMember;
import cn.zenmedor.app.modules.mine.entity.DetailsDataBean;

import java.io.Serializable;

/**
 * One picture of a member's works with its author, as FIND_MODULE_CONTENT answers it.
 */
public class PictureDetailsEntity extends DetailsDataBean implements Serializable {
    public SimpleMember member;
}
