/*
 * Plain holder with four public fields describing a payment response, left 0 or null until
 * assigned.
 */
package cn.zenmedor.app.entity.event;

public class WXPayRespEvent {

    /* 错误码 */
    public int errCode;
    /* 错误提示字符串 */
    public String errStr;
    /* 开放标记 */
    public String openId;
    /* 业务类型 */
    public String transaction;
}
