package cn.zenmedor.app.modules.mine.picture.entity;

import cn.zenmedor.app.modules.dynamic.entity.DynamicComment;

import java.io.Serializable;
import java.util.List;

/**
 * FIND_MODULE_CONTENT's answer for a picture: the picture and its first comments.
 */
public class PictureDetailsAndCommentsEntity implements Serializable {
    public PictureDetailsEntity content;
    public List<DynamicComment> comments;
}
