/*
 * Serializable reply for one product page: the product itself, its comments and a list of related
 * book products. Every nested class also implements Serializable, because serializing a Product
 * writes its whole object graph and any non-serializable member would make that fail. The two
 * author classes and the attachment class each carry only the few fields this reply uses.
 */
package cn.zenmedor.app.modules.main.entity;

import java.io.Serializable;
import java.util.List;

public class Product implements Serializable {


    public GoodBean good;
    /**
     * The element type is left open, so whatever objects end up in this list must themselves be
     * serializable for a Product to serialize.
     */
    public List<?> comments;
    public List<InterestBookProductsBean> interestBookProducts;

    public static class GoodBean implements Serializable {

        public int id;
        public int memberId;
        public String memberName;
        /**
         * Prices are doubles, so sums and comparisons of them can pick up small rounding errors.
         */
        public double memberPrice;
        public String name;
        public double price;
        public String productId;
        public int sellNum;
        public int state;
        public int collectMark;
        public long updateTime;
        public int top;
        public int pdfId;
        public AuthorBean author;

        /**
         * Has the same fields as AuthorBeanX, but the two stay separate types and cannot be
         * assigned to each other.
         */
        public static class AuthorBean implements Serializable {

            public int id;
            public String userName;
            public String nickName;
            public String trueName;
        }
    }

    public static class InterestBookProductsBean implements Serializable {

        public int id;
        public int memberId;
        public String memberName;
        public double memberPrice;
        public String name;
        public double price;
        public String productId;
        public int sellNum;
        public int state;
        public String memo;
        public long createTime;
        public long updateTime;
        public int top;
        public int thumb;
        /**
         * Only the id, file name and remote path of the attachment are read here, not a full
         * Attachment.
         */
        public AttachmentBean attachment;
        public AuthorBeanX author;

        public static class AttachmentBean implements Serializable {

            public int id;
            public String fileName;
            public String fileRemotePath;
        }

        public static class AuthorBeanX implements Serializable {

            public int id;
            public String userName;
            public String nickName;
            public String trueName;
        }
    }
}
