package cn.zenmedor.app.modules.platform.home.viewfeatures;

import cn.zenmedor.app.base.BaseView;
import cn.zenmedor.app.modules.mine.entity.TabTag;

import java.util.List;

/**
 * Platform home: receives the tab list the server allows.
 */
public interface PlatformView extends BaseView {
    void showTagTag(List<TabTag> tabTags);
}
