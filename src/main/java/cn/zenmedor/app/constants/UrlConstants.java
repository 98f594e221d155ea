/*
 * Holds the app's server addresses as compile-time strings. Each endpoint is HOST plus a path,
 * most of them under a v3 folder. PIC_URL points at the picture bucket and does not use HOST.
 */
package cn.zenmedor.app.constants;

/**
 * Endpoints of the main server (answers result/message/root) and the picture bucket.
 */
public class UrlConstants {

    /**
     * A shared prefix that ends in a slash, so paths are appended without one.
     */
    private static final String HOST = "https://www.studio.example/mobile/interface/";

    /**
     * Public address of the OSS bucket; a stored object is at PIC_URL + "/" + key.
     */
    public static final String PIC_URL = "https://zenmedor.oss-cn-hangzhou.aliyuncs.com";
    public static final String OSS_STS = HOST + "v3/ossSts.do";

    /**
     * Account endpoints; the version folder is part of each path, so BIND_MOBILE_V2 stays on v2
     * while the rest of this group use v3 or no folder.
     */
    public static final String SEND_SMS_CODE_V3 = HOST + "v3/sendSmsCode.do";
    public static final String BIND_MOBILE_V2 = HOST + "v2/bindMobile.do";
    public static final String RESET_PASSWORD = HOST + "v3/resetPassword.do";
    public static final String CHECK_RESET_PASS_WORD_CODE = HOST + "v3/checkResetPassWordCode.do";
    public static final String CHECK_PASSWORD = HOST + "checkPassword.do";

    /**
     * Course endpoints sit directly under HOST, with no version folder.
     */
    public static final String COURSE_TYPE = HOST + "courseType.do";
    public static final String COURSE_LIST = HOST + "courseList.do";

    /**
     * Dynamic posts: the list, a single item, and adding one.
     */
    public static final String FIND_DYNAMIC_LIST = HOST + "v3/findDynamicList.do";
    public static final String FIND_DYNAMIC = HOST + "v3/findDynamic.do";
    public static final String ADD_DYNAMIC = HOST + "v3/addDynamic.do";

    public static final String FIND_MODULE_CONTENT = HOST + "v3/findModuleContent.do";
    public static final String FIND_PERSON_RESOURCE_LIST = HOST + "v3/findPersonResourceList.do";
    public static final String ADD_PERSON_RESOURCE_PICTURES = HOST + "v3/addPersonResourcePictures.do";
    public static final String ADD_PERSONRE_SOURCE = HOST + "v3/addPersonResource.do";

    /**
     * Comment actions come in pairs, each undo with its own path, e.g. LIKE_COMMENT and
     * CANCEL_LIKE_COMMENT.
     */
    public static final String FIND_CONTENT_COMMENT_LIST = HOST + "v3/findContentCommentList.do";
    public static final String ADD_CONTENT_COMMENT = HOST + "v3/addContentComment.do";
    public static final String REMOVE_CONTENT_COMMENT = HOST + "v3/removeContentComment.do";
    public static final String LIKE_COMMENT = HOST + "v3/likeComment.do";
    public static final String CANCEL_LIKE_COMMENT = HOST + "v3/cancelLikeComment.do";
    public static final String TOP_CONTENT_COMMENT = HOST + "v3/topContentComment.do";
    public static final String CANCEL_TOP_CONTENT_COMMENT = HOST + "v3/cancelTopContentComment.do";

    /**
     * Likes on content and on members follow the same do/cancel pairing.
     */
    public static final String LIKE_CONTENT = HOST + "v3/likeContent.do";
    public static final String CANCEL_LIKE_CONTENT = HOST + "v3/cancelLikeContent.do";
    public static final String LIKE_MEMBER = HOST + "v3/likeMember.do";
    public static final String CANCEL_LIKE_MEMBER = HOST + "v3/cancelLikeMember.do";
}
