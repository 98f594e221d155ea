package cn.zenmedor.app.modules.material.filtrate.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.TextView;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseAppQuickAdapter;
import cn.zenmedor.app.modules.main.entity.Tag;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The second-level tags of the chosen start tag (right list). A tap checks or unchecks a tag;
 * several can be checked.
 */
public class FiltrateTagEndAdapter extends BaseAppQuickAdapter<Tag, BaseViewHolder> {

    private final List<Tag> checkedEndTagList = new ArrayList<>();

    public FiltrateTagEndAdapter(Context context, @Nullable List<Tag> data) {
        super(R.layout.item_filtrate_tag_end, data);
        mContext = context;
        setOnItemClickListener((adapter, view, position) -> {
            Tag tag = getItem(position);
            if (tag == null) return;
            if (checkedEndTagList.remove(tag)) {
                tag.setChecked(false);
            } else {
                tag.setChecked(true);
                checkedEndTagList.add(tag);
            }
            notifyDataSetChanged();
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, Tag item) {
        TextView textView = helper.getView(R.id.tv_name);
        textView.setText(item.name);
        textView.setSelected(item.checked);
    }

    /**
     * Unchecks every checked tag, so none carries over to another start tag.
     */
    public void clearCheckedEndTagList() {
        for (Tag tag : checkedEndTagList) {
            tag.setChecked(false);
        }
        checkedEndTagList.clear();
    }

    /**
     * The checked tags in the order they were checked; a copy, so later taps do not change it.
     */
    public List<Tag> getCheckedEndTagList() {
        return new ArrayList<>(checkedEndTagList);
    }
}
