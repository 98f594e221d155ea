/*
 * Contract the comment presenter uses to talk to its screen.
 */
package cn.zenmedor.app.modules.platform.comment.viewfeatures;

import cn.zenmedor.app.base.BaseView;

public interface CommentView extends BaseView {

}
