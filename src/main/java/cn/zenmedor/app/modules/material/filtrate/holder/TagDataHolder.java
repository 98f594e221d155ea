package cn.zenmedor.app.modules.material.filtrate.holder;

import cn.zenmedor.app.modules.main.entity.Tag;

import java.util.List;

/**
 * Passes the chosen filter tags from FiltrateTagActivity to the filtered list screens. The list is
 * held strongly: FiltrateTagActivity builds it fresh and keeps no reference of its own.
 */
public class TagDataHolder {

    private static volatile TagDataHolder instance;

    public static synchronized TagDataHolder getInstance() {
        if (instance == null)
            instance = new TagDataHolder();
        return instance;
    }

    private List<Tag> tagList;

    public void saveTagList(List<Tag> tags) {
        tagList = tags;
    }

    public List<Tag> getTagList() {
        return tagList;
    }
}
