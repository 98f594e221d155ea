package cn.zenmedor.app.modules.material.video.fragment;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseFragmentLazy;

/**
 * 视频: the material tab's video page. Nothing in the app says what it lists, so it only shows its
 * page.
 */
public class VideoHomeFragment extends BaseFragmentLazy {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_material_section;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }
}
