/*
 * Declares publish-flow callbacks: a loading indicator with text, the publish outcome with a
 * message, per-position item updates, upload error and upload completion.
 */
package cn.zenmedor.app.modules.mine.viewfeatures;

import cn.zenmedor.app.base.BaseView;

public interface PersonalPublishView extends BaseView {
    void showLoading(boolean isLoading, String text);

    //作品发布的回调
    void upDateFinish(boolean isSuccess, String message);
    void updateItem(int position);
    void uploadError();
    void allUploadComplete();
}
