package cn.zenmedor.app.modules.platform.column.viewfeatures;

import cn.zenmedor.app.base.BaseView;
import cn.zenmedor.app.modules.main.entity.ArtType;

import java.util.List;

/**
 * Studio home page callbacks: it receives art types, reports its title height, and takes alpha
 * values to set directly or animate.
 */
public interface StudioHomePageView extends BaseView {
    void showWorkTypeListData(List<ArtType> data);

    int getTitleHeight();

    void updateViewAlpha(float alpha);

    void startViewAlphaAnim(float alpha);
}
