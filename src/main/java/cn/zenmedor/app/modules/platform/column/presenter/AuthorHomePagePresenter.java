/*
 * Drives an author's home page: it fetches the author's detail, sends follow or unfollow requests
 * and sends daily-like requests, reporting each outcome to the view. Each of the two action
 * methods owns a boolean flag. The flag is cleared before the request and set again in both
 * callbacks, so while a request is in flight, further calls of that same method return at once.
 * The two flags are independent, so a follow and a like may be in flight together. All requests
 * are tagged with the presenter, letting OkGo cancel them by that tag.
 */
package cn.zenmedor.app.modules.platform.column.presenter;

import android.support.annotation.NonNull;

import cn.zenmedor.app.base.BasePresenter;
import cn.zenmedor.app.modules.platform.column.entity.AuthorDetail;
import cn.zenmedor.app.modules.platform.column.viewfeatures.AuthorHomePageView;
import cn.zenmedor.app.okgo.DataResponse;
import cn.zenmedor.app.okgo.JsonCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

public class AuthorHomePagePresenter extends BasePresenter<AuthorHomePageView> {

    /**
     * True when no follow request is pending; likeOrUnLike only proceeds when this holds.
     */
    private boolean likeEnd = true;//重复点击事件
    /**
     * Same guard as likeEnd, but for dayLikeAuthor.
     */
    private boolean dayLikeEnd = true;//重复点击事件

    public AuthorHomePagePresenter(@NonNull AuthorHomePageView baseView) {
        super(baseView);
    }

    public void findAuthor(int id, long memberId) {
        HttpParams params = new HttpParams();
        params.put("writerId", id);
        // memberId is sent only when it is positive, so 0 or a negative value fetches the detail
        // without a viewer id.
        if (memberId > 0)
            params.put("memberId", memberId);
        // The detail is always requested as page 1 with 18 items; no other page is ever asked for
        // here.
        int pageNum = 1;
        params.put("pageNum", pageNum);
        params.put("count", 18);

        OkGo.<DataResponse<AuthorDetail>>post("https://www.service-host.example/mobile/interface/findWriter.do")
                .tag(this)
                .params(params)
                .execute(new JsonCallback<DataResponse<AuthorDetail>>() {
                    @Override
                    public void onSuccess(Response<DataResponse<AuthorDetail>> response) {
                        DataResponse<AuthorDetail> dataResponse = response.body();
                        AuthorDetail root = dataResponse.root;
                        // A success result with no root is treated like a failure, so
                        // showAuthorDetail never receives null.
                        if ("success".equals(dataResponse.result) && root != null) {
                            mView.showAuthorDetail(root);
                        } else {
                            expenseErrorData();
                        }
                    }

                    @Override
                    public void onError(Response<DataResponse<AuthorDetail>> response) {
                        expenseErrorData();
                    }
                });
    }

    //state=1 关注 ，=0 取消关注
    public void likeOrUnLike(int attentionId, long memerId, boolean isLiked) {
        if (!likeEnd)
            return;

        // Cleared before the request is built. Both callbacks set it back first, before touching
        // the view.
        likeEnd = false;
        HttpParams params = new HttpParams();
        params.put("memberId", memerId);
        params.put("attentionId", attentionId);
        // The sent state is the opposite of the current one: isLiked true sends 0, false sends 1.
        params.put("state", isLiked ? 0 : 1);
        OkGo.<DataResponse>post("https://www.service-host.example/mobile/interface/attentionMember.do")
                .tag(this)
                .params(params)
                .execute(new JsonCallback<DataResponse>() {
                    @Override
                    public void onSuccess(Response<DataResponse> response) {
                        likeEnd = true;
                        // Any result other than "success", including a null result, reports false
                        // without showing the server message.
                        if ("success".equals(response.body().result)) {
                            mView.showLikeResult(true);
                        } else {
                            mView.showLikeResult(false);
                        }
                    }

                    @Override
                    public void onError(Response<DataResponse> response) {
                        likeEnd = true;
                        mView.showLikeResult(false);
                    }
                });
    }

    public void dayLikeAuthor(int likeId, long memerId) {
        if (!dayLikeEnd)
            return;

        dayLikeEnd = false;
        HttpParams params = new HttpParams();
        params.put("memberId", memerId);
        params.put("likeId", likeId);
        OkGo.<DataResponse>post("https://www.service-host.example/mobile/interface/likeMember.do")
                .tag(this)
                .params(params)
                .execute(new JsonCallback<DataResponse>() {
                    @Override
                    public void onSuccess(Response<DataResponse> response) {
                        dayLikeEnd = true;
                        if ("success".equals(response.body().result)) {
                            mView.showDayLikeResult(true);
                        } else {
                            mView.showDayLikeResult(false);
                        }
                    }

                    @Override
                    public void onError(Response<DataResponse> response) {
                        dayLikeEnd = true;
                        mView.showDayLikeResult(false);
                    }
                });
    }

}
