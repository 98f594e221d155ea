/*
 * Renders the work home page as one row per content banner: the banner title sits above a nested
 * three-column grid of that banner's works. Tapping a work saves the row's whole list in the
 * WorkDataHolder singleton and opens WorkPagerActivity with only the position in the intent, so
 * the list itself travels through the holder. The look-more action maps the banner code to a
 * module id and opens a list screen chosen by that id.
 */
package cn.zenmedor.app.modules.material.work.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseAppQuickAdapter;
import cn.zenmedor.app.modules.material.work.activity.WorkExcellentListActivity;
import cn.zenmedor.app.modules.material.work.activity.WorkListActivity;
import cn.zenmedor.app.modules.material.work.activity.WorkPagerActivity;
import cn.zenmedor.app.modules.material.work.entity.Work;
import cn.zenmedor.app.modules.material.work.entity.WorkHome;
import cn.zenmedor.app.modules.material.work.helper.WorkHelper;
import cn.zenmedor.app.modules.material.work.holder.WorkDataHolder;
import cn.zenmedor.app.utils.DensityUtil;
import cn.zenmedor.app.widget.GridSpaceItemDecoration;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class WorkHomeAdapter extends BaseAppQuickAdapter<WorkHome.ContentBanner, BaseViewHolder> {
    /**
     * One decoration instance is shared by every nested grid: 3 columns with 1dp spacing.
     */
    private RecyclerView.ItemDecoration itemDecoration;

    public WorkHomeAdapter(Context mContext, @Nullable List<WorkHome.ContentBanner> data) {
        super(R.layout.item_work_home, data);
        // Stored in the base class's mContext because the click handlers below start activities
        // from it.
        this.mContext = mContext;
        itemDecoration = new GridSpaceItemDecoration(3, (int) DensityUtil.dip2px(1), false);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkHome.ContentBanner item) {
        helper.setText(R.id.tv_name, item.title);

        RecyclerView recyclerView = helper.getView(R.id.recycler_view);
        // Rows are recycled, so the shared decoration is removed before being added again; adding
        // it twice to a reused RecyclerView would apply its offsets twice.
        recyclerView.removeItemDecoration(itemDecoration);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(new GridLayoutManager(getRecyclerView().getContext(), 3, RecyclerView.VERTICAL, false));
        // A new footer adapter is built on every bind with null data, then filled from the
        // banner's list through setExternalNewData.
        WorkHomeFooterAdapter workHomeFooterAdapter = new WorkHomeFooterAdapter(null);
        workHomeFooterAdapter.setExternalNewData(item.list);
        recyclerView.setAdapter(workHomeFooterAdapter);
        workHomeFooterAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The adapter's data is read at click time, so the position indexes into the same list
            // that is saved to the holder.
            List<Work> workList = workHomeFooterAdapter.getData();
            WorkDataHolder.getInstance().saveWorkList(workList);
            mContext.startActivity(new Intent(mContext, WorkPagerActivity.class).putExtra("position", position));
        });
        // Uses getModuleId2 for banner codes, while WorkHomeFragment's type grid uses getModuleId
        // for type codes.
        workHomeFooterAdapter.setOnLookMoreClickListener(() -> skipToWorkPage(WorkHelper.getModuleId2(item.code)));
    }

    /**
     * 跳转到相应模块作品页面
     *
     * @param moduleId 模块id
     */
    private void skipToWorkPage(int moduleId) {
        // The extras id, catId and artTypeCode are all derived from the module id by WorkHelper.
        Intent intent = new Intent();
        intent.putExtra("moduleId", moduleId);
        intent.putExtra("id", WorkHelper.getId(moduleId));
        intent.putExtra("catId", WorkHelper.getCatId(moduleId));
        intent.putExtra("artTypeCode", WorkHelper.getArtTypeCode(moduleId));
        // Only module id 164 opens WorkExcellentListActivity, and every other id opens
        // WorkListActivity; WorkHomeFragment.navToWorkList repeats the same split.
        if (moduleId == 164) {
            intent.setClass(mContext, WorkExcellentListActivity.class);
        } else {
            intent.setClass(mContext, WorkListActivity.class);
        }
        mContext.startActivity(intent);
    }
}
