/*
 * Lazy-loading fragment for the comment screen, paired with CommentPresenter through the
 * CommentView contract; it supplies its layout and leaves the view and data setup steps empty.
 */
package cn.zenmedor.app.modules.platform.comment.fragment;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseFragmentLazy;
import cn.zenmedor.app.modules.platform.comment.presenter.CommentPresenter;
import cn.zenmedor.app.modules.platform.comment.viewfeatures.CommentView;

public class CommentFragment extends BaseFragmentLazy<CommentPresenter> implements CommentView {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_comment;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

}
