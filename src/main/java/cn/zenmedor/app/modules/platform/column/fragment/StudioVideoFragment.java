/*
 * Studio video tab that only inflates its layout; it binds no views and loads no data.
 */
package cn.zenmedor.app.modules.platform.column.fragment;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseFragmentLazy;

public class StudioVideoFragment extends BaseFragmentLazy{

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_column_studio_video;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}
