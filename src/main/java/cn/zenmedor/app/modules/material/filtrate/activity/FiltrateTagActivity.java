/*
 * Two-level tag picker for material filtering. The left list holds the start tags. Picking one
 * selects it alone and fills the right list with its secondTags. The "type" extra chooses where
 * the tags come from (the presenter or a local holder) and which list screen opens. On confirm,
 * the chosen end tags are saved in TagDataHolder, or the start tag alone if no end tag is chosen,
 * before that screen starts. initView must build both adapters before initData or showTagListData
 * use them.
 */
package cn.zenmedor.app.modules.material.filtrate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseCompatActivity;
import cn.zenmedor.app.modules.main.entity.Tag;
import cn.zenmedor.app.modules.material.filtrate.adapter.FiltrateTagEndAdapter;
import cn.zenmedor.app.modules.material.filtrate.adapter.FiltrateTagStartAdapter;
import cn.zenmedor.app.modules.material.filtrate.holder.TagDataHolder;
import cn.zenmedor.app.modules.material.filtrate.presenter.FiltrateTagPresenter;
import cn.zenmedor.app.modules.material.filtrate.viewfeatures.FiltrateTagView;
import cn.zenmedor.app.modules.material.picture.activity.Picture3DFiltrateListActivity;
import cn.zenmedor.app.modules.material.picture.activity.PictureFiltrateListActivity;
import cn.zenmedor.app.modules.material.work.activity.WorkFiltrateListActivity;
import cn.zenmedor.app.modules.material.work.holder.WorkDataHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 素材筛选标签页
 */
public class FiltrateTagActivity extends BaseCompatActivity<FiltrateTagPresenter> implements FiltrateTagView {
    @BindView(R.id.recycler_view_start)
    RecyclerView recyclerViewStart;
    @BindView(R.id.recycler_view_end)
    RecyclerView recyclerViewEnd;

    FiltrateTagStartAdapter tagStartAdapter;
    FiltrateTagEndAdapter tagEndAdapter;
    /**
     * Read once from the intent in initData, with a default of 1. Both the tag source and the
     * target screen depend on it.
     */
    int type;
    /**
     * The single selected start tag. Its checked flag is kept in step with this field, and the
     * flag drives the row's look.
     */
    Tag checkedStartTag;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_filtrate_tag;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        //起始标签
        recyclerViewStart.setLayoutManager(new LinearLayoutManager(this));
        tagStartAdapter = new FiltrateTagStartAdapter(this, null);
        tagStartAdapter.bindToRecyclerView(recyclerViewStart);
        // This listener runs only on taps, after tagEndAdapter has been built further down.
        tagStartAdapter.setOnItemClickListener((adapter, view, position) -> {
            Tag tag = tagStartAdapter.getItem(position);
            if (tag == null) return;
            // This is a reference comparison. Tapping the tag that is already selected does
            // nothing, and the end-tag choices are kept.
            if (tag != checkedStartTag) {
                if (checkedStartTag != null) {
                    checkedStartTag.setChecked(false);
                }
                tag.setChecked(true);
                checkedStartTag = tag;
                tagStartAdapter.notifyDataSetChanged();
                // Earlier end-tag choices belong to the old start tag, so they are cleared before
                // the new secondTags are shown.
                tagEndAdapter.clearCheckedEndTagList();
                tagEndAdapter.setNewData(checkedStartTag.secondTags);
            }
        });

        //结束标签
        recyclerViewEnd.setLayoutManager(new LinearLayoutManager(this));
        // Change animations are turned off so that redrawing a row whose checked state changed
        // does not cross-fade.
        RecyclerView.ItemAnimator itemAnimator = recyclerViewEnd.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        tagEndAdapter = new FiltrateTagEndAdapter(this, null);
        tagEndAdapter.bindToRecyclerView(recyclerViewEnd);
    }

    @Override
    protected void initData() {
        type = getIntent().getIntExtra("type", 1);
        mPresenter = new FiltrateTagPresenter(this);
        // Types 1 and 3 load the same tag set (1), and type 2 loads set 2. Type 4 uses a local
        // list, so showTagListData never runs for it and no start tag is selected in advance. Any
        // other type loads nothing.
        switch (type) {
            case 1://绘画作品
            case 3://3d作品
                mPresenter.getTagListData(1);
                break;
            case 2:
                mPresenter.getTagListData(2);
                break;
            case 4://精品比赛
                tagStartAdapter.setNewData(WorkDataHolder.getInstance().getExcellentTagList());
                break;
        }

    }

    @OnClick({R.id.tv_title, R.id.tb_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_title:
                onBackPressed();
                break;
            case R.id.tb_sure:
                completeFiltrate();
                break;
        }
    }

    private void completeFiltrate() {
        List<Tag> tagList = tagEndAdapter.getCheckedEndTagList();
        // Fallback: with no end tags checked, the selected start tag alone becomes the filter. If
        // neither exists, the confirm tap does nothing.
        if ((tagList == null || tagList.size() <= 0) && checkedStartTag != null) {
            tagList = new ArrayList<>();
            tagList.add(checkedStartTag);
        }
        if (tagList != null && tagList.size() > 0) {
            TagDataHolder.getInstance().saveTagList(tagList);
            Intent intent = null;
            // Type 1 opens the picture list, types 2 and 4 open the work list, and type 3 opens
            // the 3D picture list. An unknown type saves the tags but opens nothing. For example,
            // type 3 with start tag X and no end tags saves [X] and opens the 3D list.
            switch (type) {
                case 1:
                    intent = new Intent(this, PictureFiltrateListActivity.class);
                    break;
                case 2:
                case 4:
                    intent = new Intent(this, WorkFiltrateListActivity.class);
                    break;
                case 3:
                    intent = new Intent(this, Picture3DFiltrateListActivity.class);
                    break;
            }
            if (intent != null) {
                startActivity(intent);
            }
        }
    }

    @Override
    public void showTagListData(List<Tag> dataList) {
        if (dataList != null && dataList.size() > 0) {
            // The first start tag is selected in advance so the right list has something to show
            // at once.
            checkedStartTag = dataList.get(0);
            checkedStartTag.setChecked(true);
            tagEndAdapter.setNewData(checkedStartTag.secondTags);
        }
        // This runs even for a null or empty list, which clears the left list. The right list
        // keeps whatever it had.
        tagStartAdapter.setNewData(dataList);
    }
}
