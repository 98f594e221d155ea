/*
 * Holds the work home page payload: a list of content banners, each with a code, a title and its
 * works, plus a list of material types.
 */
package cn.zenmedor.app.modules.material.work.entity;

import cn.zenmedor.app.modules.material.home.entity.MaterialType;

import java.io.Serializable;
import java.util.List;

public class WorkHome implements Serializable {

    public List<ContentBanner> contentBanners;
    public List<MaterialType> types;

    public static class ContentBanner implements Serializable {
        /**
         * WorkHomeAdapter maps this code to a module id through WorkHelper.getModuleId2.
         */
        public String code;
        public String title;
        public List<Work> list;
    }

}
