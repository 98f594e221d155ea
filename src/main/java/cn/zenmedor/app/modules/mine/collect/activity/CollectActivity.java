/*
 * Favorites overview: four tiles show how many photos, works, books and courses the member has
 * saved, and each tile opens that category's list activity. initView finds the tiles, fills them
 * from a fresh CollectNum and wires the clicks. initData then asks CollectPresenter for the
 * counts, which come back through showCollectNum.
 */
package cn.zenmedor.app.modules.mine.collect.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseCompatActivity;
import cn.zenmedor.app.modules.mine.collect.entity.CollectNum;
import cn.zenmedor.app.modules.mine.collect.presenter.CollectPresenter;
import cn.zenmedor.app.modules.mine.collect.viewfeatures.CollectView;

/**
 * 我的收藏：照片、作品、书籍、课程四类收藏的数量，点一类打开它的列表
 */
public class CollectActivity extends BaseCompatActivity<CollectPresenter> implements CollectView {

    private TextView mnPicture, mnWork, mnBook, mnCourse;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collect;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mnPicture = findViewById(R.id.mn_picture);
        mnWork = findViewById(R.id.mn_work);
        mnBook = findViewById(R.id.mn_book);
        mnCourse = findViewById(R.id.mn_course);
        // Filling from a fresh CollectNum gives the labels text before the request returns, and it
        // is their only text when no member is set.
        showCollectNum(new CollectNum());
        findViewById(R.id.icon_back).setOnClickListener(view -> onBackPressed());
        mnPicture.setOnClickListener(view -> startActivity(new Intent(this, CollectPictureActivity.class)));
        mnWork.setOnClickListener(view -> startActivity(new Intent(this, CollectWorkActivity.class)));
        mnBook.setOnClickListener(view -> startActivity(new Intent(this, CollectBookActivity.class)));
        mnCourse.setOnClickListener(view -> startActivity(new Intent(this, CollectCourseActivity.class)));
    }

    @Override
    protected void initData() {
        // Without a member, no presenter is created and no request is sent.
        if (member == null) return;
        mPresenter = new CollectPresenter(this);
        mPresenter.getCollectNum(member.getId());
    }

    @Override
    public void showCollectNum(CollectNum collectNum) {
        // A null result leaves the labels as they were.
        if (collectNum == null) return;
        // %s prints any value, so a count of 12 reads "照片  12", with two spaces between the label
        // and the number.
        mnPicture.setText(String.format("照片  %s", collectNum.photo));
        mnWork.setText(String.format("作品  %s", collectNum.work));
        mnBook.setText(String.format("书籍  %s", collectNum.goods));
        mnCourse.setText(String.format("课程  %s", collectNum.syllabus));
    }
}
