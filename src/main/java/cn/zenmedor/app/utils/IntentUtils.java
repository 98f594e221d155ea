/*
 * Hands list data and request parameters from one page to the next through static fields instead
 * of Intent extras: one page sets a value, the next gets it. A value stays until it is
 * overwritten, so a getter returns whatever was set last, or null if nothing was set in this
 * process.
 */
package cn.zenmedor.app.utils;

import cn.zenmedor.app.modules.mine.entity.DetailsDataBean;
import cn.zenmedor.app.modules.mine.picture.entity.HttpParamsBean;

import java.util.List;

/**
 * 在页面之间传递列表数据（数据太大不放进 Intent）
 */
public class IntentUtils {
    /**
     * Holds the caller's list by reference, so later changes to that list are seen by the reader.
     */
    private static List<DetailsDataBean> detailsDataBeanList;
    private static HttpParamsBean httpParamsBean;

    private IntentUtils() {
    }

    public static void setIntentDetailsDataBeanList(List<DetailsDataBean> list) {
        detailsDataBeanList = list;
    }

    public static List<DetailsDataBean> getIntentDetailsDataBeanList() {
        return detailsDataBeanList;
    }

    public static void setHttpParamsBean(HttpParamsBean bean) {
        httpParamsBean = bean;
    }

    public static HttpParamsBean getHttpParamsBean() {
        return httpParamsBean;
    }
}
