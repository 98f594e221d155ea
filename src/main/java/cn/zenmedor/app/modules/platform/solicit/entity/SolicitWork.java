/*
 * Holds one submitted work and its author details, and supplies its image through EntityImage. The
 * image source depends on the publish flag: product_url while publishing, navPath otherwise. Width
 * and height are reported as zero whatever the width and heigh fields hold.
 */
package cn.zenmedor.app.modules.platform.solicit.entity;

import cn.zenmedor.app.entity.EntityImage;

import java.io.Serializable;

public class SolicitWork implements Serializable, EntityImage {
    /**
     * Defaults to true, so a new work yields product_url as its image until this is cleared.
     */
    public boolean publish = true;//true: publish mode
    public String navPath;

    public String nick_name;
    public String head_portrait;
    public String true_name;
    public int user_id;
    public int type_id;
    public int collection_id;
    public int width;
    public int heigh;
    public int product_id;
    public String product_url;
    public int praise_no;
    /**
     * A value of 1 means liked; the fragment flips it between 1 and 2.
     */
    public int is_priase;
    public int share_no;
    public int view_no;
    public String serial_no;

    @Override
    public String getImageUrl() {
        // With publish false, the result is navPath, which stays null unless it is set.
        if (publish)
            return product_url;
        return navPath;
    }

    @Override
    public int getImageHeight() {
        // Always 0; the heigh field is not consulted.
        return 0;
    }

    @Override
    public int getImageWidth() {
        return 0;
    }

    @Override
    public boolean ossCrop() {
        return true;
    }

    @Override
    public boolean policyImage() {
        return false;
    }
}
