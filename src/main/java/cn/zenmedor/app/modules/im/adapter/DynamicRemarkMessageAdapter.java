package cn.zenmedor.app.modules.im.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseAppQuickAdapter;
import cn.zenmedor.app.modules.im.entity.message.DynamicRemarkMessage;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DynamicRemarkMessageAdapter extends BaseAppQuickAdapter<DynamicRemarkMessage, BaseViewHolder> {
    public DynamicRemarkMessageAdapter(Context context, @Nullable List<DynamicRemarkMessage> data) {
        super(R.layout.item_im_dynamic_remark_message, data);
        // The context is stored here because every row draws itself with it in convert.
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicRemarkMessage item) {
        // Each message fills its own row, so this adapter holds no layout logic for the fields.
        item.showMessage(helper, mContext);
    }
}
