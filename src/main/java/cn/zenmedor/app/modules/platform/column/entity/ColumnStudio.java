/*
 * Studio card data shown in StudioColumnFragment's grid; its id is passed as the studioId extra
 * when a card is tapped.
 */
package cn.zenmedor.app.modules.platform.column.entity;

import cn.zenmedor.app.modules.main.entity.Attachment;
import cn.zenmedor.app.modules.main.entity.City;

import java.io.Serializable;

public class ColumnStudio implements Serializable {

    public int id;
    public String trueName, headPic;
    public Attachment thumbAttachment;
    public City city;
    public int thumb, likeNumber;
}
