/*
 * Adds a second attachment, linkAttachment, to the fields of the content item.
 */
package cn.zenmedor.app.modules.mine.entity;

import cn.zenmedor.app.modules.main.entity.Attachment;

import java.io.Serializable;

public class PersonalDataVideoBean extends DetailsDataBean implements Serializable{
    public Attachment linkAttachment;
}
