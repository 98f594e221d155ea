/*
 * Integer type codes that tag custom chat messages. IMMessageFactoryCustom reads the typeCode
 * field of the message JSON and compares it with these constants. In that factory, only
 * DYNAMIC_REMARK and DYNAMIC_REMARK_REPLY select a dedicated class. Every other listed code, and
 * any number not listed here, becomes a NotSupportMessage. DynamicRemarkMessage also compares
 * typeCode with DYNAMIC_REMARK to choose its label.
 */
package cn.zenmedor.app.modules.im.entity.message;

public class CustomMessageCode {

    /**
     * Each value must equal the number carried in the message JSON. Renumbering a constant means
     * messages that carry the old number no longer match it.
     */
    public static final int WORK = 1;
    /**
     * 图片消息
     */
    public static final int PICTURE = 2;
    /**
     * 视频消息
     */
    public static final int VIDEO = 3;
    /**
     * 课程商品
     */
    public static final int COURSE = 4;
    /**
     * 图书
     */
    public static final int BOOK = 5;
    /**
     * 3D 图片
     */
    public static final int PICTURE_3D = 6;
    /**
     * 多页图书3D
     */
    public static final int PICTURE_MULTI_3D = 7;
    /**
     * 图书单页
     */
    public static final int BOOK_SINGLE_PAGE = 8;
    /**
     * 直播
     */
    public static final int LIVE = 9;
    /**
     * 课程提醒
     */
    public static final int CLASS_SCHEDULE = 10;
    /**
     * 课后作业
     */
    public static final int HOME_WORK = 11;
    /**
     * 系统通知
     */
    public static final int NOTICE_SYSTEM = 20;
    /**
     * 请假通知
     */
    public static final int LEAVE_APPLY = 21;
    /**
     * 通知
     * */
    //-------------------------------
    /**
     * 机构通知
     */
    public static final int NOTICE_ORG = 25;
    /**
     * 老师通知
     */
    public static final int NOTICE_TEACHER = 26;
    /**
     * 班级通知
     */
    public static final int NOTICE_CLASS = 27;

    /**
     * Declared without a description. Codes 28 and 29 continue the numbering after NOTICE_CLASS.
     */
    public static final int PRE_LESSON = 28;

    public static final int PRE_LESSON_PACK = 29;
    /**
     * 机构圈-直播
     */
    public static final int LIVE_NOTICE = 30;
    /**
     * 机构圈-新闻
     */
    public static final int NEWS = 31;
    //-------------------------------
    /**
     * 创建群聊成功
     * */
    public static final int ENABLE_GROUP_MEMBER_CHAT = 42;
    /**
     * 作品来自云盘-图片
     * */
    public static final int CLOUD_FILE_MEDIA = 41;
    /**
     * 分享作品来自云盘文件
     * */
    public static final int CLOUD_FILE = 44;
    /**
     * 作品来自比对
     * */
    public static final int COMPARISON = 43;
    /**
     * 学员禁言
     */
    public static final int DYNAMIC_STUDENT_DISENABLE = 51;
    /**
     * 解除学员禁言
     */
    public static final int DYNAMIC_STUDENT_ENABLE = 52;
    /**
     * 动态-评论
     */
    public static final int DYNAMIC_COMMENT = 53;
    /**
     * 动态-点赞
     */
    public static final int DYNAMIC_LIKE = 54;
    /**
     * 动态-删除
     */
    public static final int DYNAMIC_DELETE = 55;
    /**
     * 动态评论点赞
     */
    public static final int DYNAMIC_COMMENT_LIKE = 56;
    /**
     * 动态-评论-删除
     */
    public static final int DYNAMIC_COMMENT_DELETE = 57;
    /**
     * 动态点评-求点评
     */
    public static final int DYNAMIC_REMARK = 59;
    /**
     * 动态点评-追问
     */
    public static final int DYNAMIC_REMARK_REPLY = 60;
    /**
     * 班级升级
     */
    public static final int CLASS_CHANGE = 61;
    /**
     * 班级解散
     */
    public static final int CLASS_DISSOLVE = 62;
    /**
     * 学生点名
     */
    public static final int STUDENT_ROLL_CALL = 63;
    /**
     * 跨机构升级迁移
     */
    public static final int EXIT_SYSTEM = 99;

    /**
     * Declared after EXIT_SYSTEM but numbered 74 and 73, so the order of declarations does not
     * follow the numeric order. Look codes up by value, not by position.
     */
    public static final int DYNAMIC_ORG_ENABLE = 74;

    public static final int DYNAMIC_ORG_DISENABLE = 73;

    /**
     * Codes 71 and 72 belong to the same 7x block as the two constants above.
     */
    public static final int WEB_NOTICE = 71;

    public static final int VIDEO_NOTICE = 72;
}
