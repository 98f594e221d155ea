package cn.zenmedor.app.modules.material.filtrate.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.TextView;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseAppQuickAdapter;
import cn.zenmedor.app.modules.main.entity.Tag;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The start tags (left list). The checked one is shown selected; FiltrateTagActivity keeps it to a
 * single choice.
 */
public class FiltrateTagStartAdapter extends BaseAppQuickAdapter<Tag, BaseViewHolder> {

    public FiltrateTagStartAdapter(Context context, @Nullable List<Tag> data) {
        super(R.layout.item_filtrate_tag_start, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Tag item) {
        TextView textView = helper.getView(R.id.tv_name);
        textView.setText(item.name);
        textView.setSelected(item.checked);
    }
}
