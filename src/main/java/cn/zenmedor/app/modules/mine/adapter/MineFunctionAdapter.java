package cn.zenmedor.app.modules.mine.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import cn.zenmedor.app.R;
import cn.zenmedor.app.modules.mine.entity.PersonalFunctionBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The Mine tab's outer list: its header and footer views carry the content; function rows show a
 * name each.
 */
public class MineFunctionAdapter extends BaseQuickAdapter<PersonalFunctionBean, BaseViewHolder> {

    public MineFunctionAdapter(Context context, @Nullable List<PersonalFunctionBean> data) {
        super(R.layout.item_mine_horizontal_function, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonalFunctionBean item) {
        helper.setText(R.id.tv_name, item.name);
    }
}
