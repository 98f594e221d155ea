/*
 * Loads a member's works page by page and sends follow or unfollow requests for that member,
 * reporting both to the view. Paging relies on the inherited mDataPageNum: a load-more
 * pre-increments it, a failed load-more decrements it, and a refresh resets it to 1. The follow
 * call is guarded by likeEnd, which is cleared before the request and restored in both callbacks,
 * so repeated calls during a pending request are dropped. Both requests are tagged with the
 * presenter, so OkGo can cancel them by that tag.
 */
package cn.zenmedor.app.modules.platform.column.presenter;

import android.support.annotation.NonNull;

import cn.zenmedor.app.base.BasePresenter;
import cn.zenmedor.app.modules.material.work.entity.Work;
import cn.zenmedor.app.modules.platform.column.viewfeatures.AuthorWorkListView;
import cn.zenmedor.app.okgo.DataResponse;
import cn.zenmedor.app.okgo.JsonCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

public class AuthorWorkListPresenter extends BasePresenter<AuthorWorkListView> {

    /**
     * True while no follow request is pending.
     */
    private boolean likeEnd = true;//重复点击事件

    public AuthorWorkListPresenter(@NonNull AuthorWorkListView baseView) {
        super(baseView);
    }

    public void getAuthorWorkListData(int memberId, boolean isLoadMore) {
        HttpParams params = new HttpParams();
        params.put("memberId", memberId);
        params.put("type", 2);

        // With mDataPageNum at 1, a load-more sends pageNum 2 and a refresh sends 1 again.
        this.mDataPageNum = isLoadMore ? ++this.mDataPageNum : 1;
        params.put("pageNum", mDataPageNum);
        params.put("count", 20);

        OkGo.<DataResponse<List<Work>>>post("https://www.service-host.example/mobile/interface/findMemberWorkList.do")
                .tag(this)
                .params(params)
                .execute(new JsonCallback<DataResponse<List<Work>>>() {
                    @Override
                    public void onSuccess(Response<DataResponse<List<Work>>> response) {
                        DataResponse<List<Work>> dataResponse = response.body();
                        if ("success".equals(dataResponse.result)) {
                            mView.showAuthorWorkListData(dataResponse.root, isLoadMore);
                        } else {
                            if (isLoadMore) {
                                // Rolls back the pre-increment so the failed page is asked for
                                // again next time; a refresh needs no rollback.
                                mDataPageNum--;
                            }
                            mView.message(dataResponse.message);
                            mView.errorData(isLoadMore);
                        }
                    }

                    @Override
                    public void onError(Response<DataResponse<List<Work>>> response) {
                        if (isLoadMore) {
                            mDataPageNum--;
                        }
                        expenseErrorData(isLoadMore);
                    }
                });
    }

    //state=1 关注 ，=0 取消关注
    public void likeOrUnLike(int attentionId, long memerId, boolean isLiked) {
        if (!likeEnd)
            return;

        // Set before the request is built, so a call that arrives before either callback has run
        // sees false and returns.
        likeEnd = false;
        HttpParams params = new HttpParams();
        params.put("memberId", memerId);
        params.put("attentionId", attentionId);
        // Inverts the current state: an author already followed (isLiked true) gets state 0.
        params.put("state", isLiked ? 0 : 1);
        OkGo.<DataResponse>post("https://www.service-host.example/mobile/interface/attentionMember.do")
                .tag(this)
                .params(params)
                .execute(new JsonCallback<DataResponse>() {
                    @Override
                    public void onSuccess(Response<DataResponse> response) {
                        likeEnd = true;
                        // Only the exact result "success" counts, and the server message is not
                        // shown on failure.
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

}
