/*
 * Holds four tag lists, one per field, with each field named by a Chinese word.
 */
package cn.zenmedor.app.modules.material.work.entity;

import cn.zenmedor.app.modules.main.entity.Tag;

import java.io.Serializable;
import java.util.List;

public class WorkTagRoot implements Serializable {

    public List<Tag> 素描;
    public List<Tag> 色彩;
    public List<Tag> 速写;
    public List<Tag> 设计;

}
