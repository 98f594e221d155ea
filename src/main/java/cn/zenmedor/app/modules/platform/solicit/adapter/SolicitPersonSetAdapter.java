/*
 * Binds one row per personal set, with its type name, share count, an edit button and a horizontal
 * strip of the set's works. The share and edit taps go through the child-click listener. Tapping a
 * work stores the whole set in SolicitDataHolder and opens SolicitWorkPreviewActivity with the
 * "authorSet" flag and the tapped work's index, just as the author-set rows do.
 */
package cn.zenmedor.app.modules.platform.solicit.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseAppQuickAdapter;
import cn.zenmedor.app.modules.platform.solicit.activity.SolicitWorkPreviewActivity;
import cn.zenmedor.app.modules.platform.solicit.entity.SolicitAuthorSet;
import cn.zenmedor.app.modules.platform.solicit.holder.SolicitDataHolder;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SolicitPersonSetAdapter extends BaseAppQuickAdapter<SolicitAuthorSet, BaseViewHolder> {

    /**
     * The context is stored because convert uses it for the nested layout manager and to start the
     * preview activity.
     */
    public SolicitPersonSetAdapter(@NonNull Context context, @Nullable List<SolicitAuthorSet> data) {
        super(R.layout.item_solicit_person_set, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final SolicitAuthorSet item) {
        helper.setText(R.id.tv_type_name, item.type_name);

        helper.setText(R.id.tv_share_number, String.valueOf(item.collection_share_no));
        helper.addOnClickListener(R.id.tv_share_number);

        helper.addOnClickListener(R.id.tb_edit);

        // The layout manager and nested adapter are rebuilt on every bind, so a recycled row shows
        // only this item's manuscript_product.
        RecyclerView recyclerView = helper.getView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        SolicitAuthorSetWorkAdapter adapter = new SolicitAuthorSetWorkAdapter(item.manuscript_product);
        recyclerView.setAdapter(adapter);

        // pos indexes the tapped work inside this set. The set is saved to the holder before the
        // activity is started.
        adapter.setOnItemClickListener((adapter1, view, pos) -> {
            SolicitDataHolder.getInstance().saveSolicitAuthorSet(item);
            mContext.startActivity(new Intent(mContext, SolicitWorkPreviewActivity.class)
                    .putExtra("authorSet", true).putExtra("position", pos));
        });
    }
}
