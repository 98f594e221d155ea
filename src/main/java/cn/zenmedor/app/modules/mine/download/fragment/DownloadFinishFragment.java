package cn.zenmedor.app.modules.mine.download.fragment;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseFragmentLazy;
import cn.zenmedor.app.modules.mine.download.activity.DownloadFinishPictureActivity;
import cn.zenmedor.app.modules.mine.download.activity.DownloadFinishWorkActivity;
import cn.zenmedor.app.widget.MenuNextItemView;

/**
 * Lazily loaded fragment with two menu rows for finished downloads; tapping one opens the matching
 * finished-works or finished-pictures activity. It has no view or data setup of its own.
 */
public class DownloadFinishFragment extends BaseFragmentLazy {

    @BindView(R.id.mn_work)
    MenuNextItemView mPicture;

    @BindView(R.id.mn_picture)
    MenuNextItemView mWork;

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.mn_work, R.id.mn_picture})
    public void onViewClicked(View view) {
        // One intent is created per tap and only its target class is set per case; taps from any
        // other id start nothing.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.mn_work:
                intent.setClass(mActivity, DownloadFinishWorkActivity.class);
                startActivity(intent);
                break;
            case R.id.mn_picture:
                intent.setClass(mActivity, DownloadFinishPictureActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_download_finish;
    }
}
