/*
 * Backs an image screen for one dynamic post: it loads the post and sends like and unlike
 * requests, reporting the load result to DynamicImagesView through mView. The login member is read
 * once in the constructor and never refreshed, so a login or logout after construction is not seen
 * by this presenter. Only findDynamic reports back to the view; both like requests ignore their
 * replies.
 */
package cn.zenmedor.app.modules.dynamic.presenter;

import android.support.annotation.NonNull;

import cn.zenmedor.app.base.BasePresenter;
import cn.zenmedor.app.constants.UrlConstants;
import cn.zenmedor.app.greendao.helper.MemberDaoHelper;
import cn.zenmedor.app.modules.dynamic.entity.DynamicDetailBean;
import cn.zenmedor.app.modules.dynamic.viewfeatures.DynamicImagesView;
import cn.zenmedor.app.modules.main.entity.Member;
import cn.zenmedor.app.okgo.DataResponse;
import cn.zenmedor.app.okgo.JsonCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

public class DynamicImagesPresenter extends BasePresenter<DynamicImagesView> {
    /**
     * Null when no member was logged in at construction. In that case findDynamic omits memberId,
     * and both like methods return without sending.
     */
    Member mMember;

    public DynamicImagesPresenter(@NonNull DynamicImagesView view) {
        super(view);
        mMember = MemberDaoHelper.queryLoginMember();
    }

    /**
     * Unlike the detail presenter's findDynamic, this sends no count parameter and passes
     * attachments on without any singleImage marking.
     */
    public void findDynamic(int dynamicId) {

        HttpParams httpParams = new HttpParams();
        if (mMember != null)
            httpParams.put("memberId", mMember.getId());
        httpParams.put("id", dynamicId);

        OkGo.<DataResponse<DynamicDetailBean>>post(UrlConstants.FIND_DYNAMIC)
                .tag(this)
                .params(httpParams)
                .execute(new JsonCallback<DataResponse<DynamicDetailBean>>() {
                    @Override
                    public void onSuccess(Response<DataResponse<DynamicDetailBean>> response) {
                        DataResponse<DynamicDetailBean> dataResponse = response.body();
                        // Requires result "success" plus a non-null root and root.content; any
                        // other reply takes the error branch with errorData(false).
                        if ("success".equals(dataResponse.result)
                                && dataResponse.root != null
                                && dataResponse.root.content != null) {
                            mView.showDynamicDetail(dataResponse.root.content);
                        } else {
                            mView.errorData(false);
                            mView.message(dataResponse.message);
                        }
                    }

                    @Override
                    public void onError(Response<DataResponse<DynamicDetailBean>> response) {
                        // A failed request is handed to expenseErrorData without showing a
                        // message.
                        expenseErrorData();
                    }
                });
    }

    /**
     * Posts the cached member's id; both callbacks are empty, so the view gets no feedback.
     */
    public void likeContent(int contentPk) {
        if (mMember == null)
            return;
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", contentPk);
        httpParams.put("memberId", mMember.getId());

        OkGo.<String>post(UrlConstants.LIKE_CONTENT)
                .tag(this)
                .params(httpParams)
                .execute(new JsonCallback<String>() {
                    @Override
                    public void onSuccess(Response<String> response) {
                    }

                    @Override
                    public void onError(Response<String> response) {
                    }
                });
    }

    /**
     * Sends the same parameters as likeContent to the cancel endpoint. Its StringCallback
     * overrides only onSuccess, which is empty, so the reply is not handled here.
     */
    public void cancelLikeContent(int contentPk) {
        if (mMember == null)
            return;
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", contentPk);
        httpParams.put("memberId", mMember.getId());

        OkGo.<String>post(UrlConstants.CANCEL_LIKE_CONTENT)
                .tag(this)
                .params(httpParams)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                    }
                });
    }
}
