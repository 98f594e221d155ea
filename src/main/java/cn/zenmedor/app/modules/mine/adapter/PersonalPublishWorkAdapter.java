package cn.zenmedor.app.modules.mine.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ProgressBar;

import cn.zenmedor.app.R;
import cn.zenmedor.app.modules.release.entity.ReleaseImage;
import cn.zenmedor.app.utils.GlideAppUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.File;
import java.util.List;

/**
 * The picked pictures of a works publication, as ReleaseContentAdapter shows a dynamic's: a delete
 * button, and a progress bar while the picture uploads (uploadState 1).
 */
public class PersonalPublishWorkAdapter extends BaseQuickAdapter<ReleaseImage, BaseViewHolder> {

    public PersonalPublishWorkAdapter(@Nullable List<ReleaseImage> data) {
        super(R.layout.item_release_image, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReleaseImage item) {
        helper.addOnClickListener(R.id.ib_delete);
        ProgressBar progressBar = helper.getView(R.id.progressBar);
        progressBar.setVisibility(item.uploadState == 1 ? View.VISIBLE : View.GONE);
        progressBar.setProgress(item.progress);
        GlideAppUtils.displayFileCornersThumbImageView(helper.getView(R.id.iv_image), new File(item.nativePath), 0.2f);
    }
}
