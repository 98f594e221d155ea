/*
 * Serializable book record with pricing, sales, ownership, state and cover attachment fields. It
 * also implements EntityDownload by exposing its cover path, its name and a fixed true for
 * ossCrop.
 */
package cn.zenmedor.app.modules.material.book.entity;

import cn.zenmedor.app.entity.EntityDownload;
import cn.zenmedor.app.modules.main.entity.Attachment;

import java.io.Serializable;

public class Book implements Serializable, EntityDownload {
    public int id;

    public int artTypeId;

    public String zipUrl;

    public int sellNum;


    public double price;

    public double memberPrice;

    public int top;
    public long updateTime;

    public int state;
    public String memberName;

    public String productId;

    public int thumb;

    public int collectMark;


    public String keywords;

    public int memberId;

    public long createTime;


    public String name;

    public Author author;

    public Attachment attachment;

    @Override
    public String getImageUrl() {
        // A missing attachment yields "" rather than null, so callers get a non-null string.
        return attachment == null ? "" : attachment.fileRemotePath;
    }

    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public boolean ossCrop() {
        return true;
    }
}
