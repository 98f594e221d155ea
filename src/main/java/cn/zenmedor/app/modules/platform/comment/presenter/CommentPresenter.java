/*
 * Presenter for the comment screen, bound to a CommentView through the base presenter constructor,
 * and holding the logged-in member.
 */
package cn.zenmedor.app.modules.platform.comment.presenter;

import android.support.annotation.NonNull;

import cn.zenmedor.app.base.BasePresenter;
import cn.zenmedor.app.greendao.helper.MemberDaoHelper;
import cn.zenmedor.app.modules.main.entity.Member;
import cn.zenmedor.app.modules.platform.comment.viewfeatures.CommentView;

public class CommentPresenter extends BasePresenter<CommentView> {
    /**
     * Field initializers run during construction, so the member is looked up from the local store
     * each time a presenter is created.
     */
    Member mMember = MemberDaoHelper.queryLoginMember();

    public CommentPresenter(@NonNull CommentView baseView) {
        super(baseView);
    }

}
