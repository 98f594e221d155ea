/*
 * Holds one author set as a list row: its owner and type, its counts, the owner's profile fields
 * and a list of that author's works.
 */
package cn.zenmedor.app.modules.platform.solicit.entity;

import java.util.List;

public class SolicitAuthorSet {

    public int user_id;
    public int type_id;
    public String type_name;
    public int collection_id;
    public String collection_rank_no;
    public int collection_praise_no;
    public int collection_share_no;
    public int product_no;
    public String desc_info;
    public String nick_name;
    public String head_portrait;
    public String true_name;
    /**
     * Only the value 1 is treated as liked by SolicitFragment, which flips it between 1 and 2.
     */
    public int is_priase;
    public List<SolicitWork> manuscript_product;
}
