package cn.zenmedor.app.modules.material.live.fragment;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseFragmentLazy;

/**
 * 直播: the material tab's live page. Nothing in the app says what it lists, so it only shows its
 * page.
 */
public class LiveHomeFragment extends BaseFragmentLazy {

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
