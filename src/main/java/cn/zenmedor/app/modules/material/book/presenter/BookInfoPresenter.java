/*
 * Backs the book detail screen with five independent POST requests: details, a page of comments,
 * posting a comment, and adding the book to or removing it from the member's collection. Each
 * callback checks the server result against "success" and routes either the data or the server
 * message to the matching view method. Any transport failure goes to expenseErrorData() with no
 * flag. The only chaining is in sendComment: on success it requests the first comment page again,
 * so the list is rebuilt after the new comment is posted.
 */
package cn.zenmedor.app.modules.material.book.presenter;

import android.support.annotation.NonNull;

import cn.zenmedor.app.base.BasePresenter;
import cn.zenmedor.app.modules.main.entity.Member;
import cn.zenmedor.app.modules.material.book.entity.BookInfoEntity;
import cn.zenmedor.app.modules.material.book.entity.CommentEntity;
import cn.zenmedor.app.modules.material.book.viewfeatures.BookInfoView;
import cn.zenmedor.app.okgo.DataResponse;
import cn.zenmedor.app.okgo.JsonCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

public class BookInfoPresenter extends BasePresenter<BookInfoView> {

    public BookInfoPresenter(@NonNull BookInfoView infoView) {
        super(infoView);
    }

    public void getBookInfo(int bookId, Member member) {
        HttpParams params = new HttpParams();
        params.put("goodId", bookId);
        // memberId is optional here; for a null member the details request is sent with goodId
        // alone.
        if (member != null) {
            params.put("memberId", member.getId());
        }
        // FIRST_CACHE_THEN_REQUEST hands any cached copy to onCacheSuccess, which JsonCallback
        // leaves empty, so only the network result reaches onSuccess.
        OkGo.<DataResponse<BookInfoEntity>>post("https://www.service-host.example/mobile/interface/findBookProduct.do")
                .params(params)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new JsonCallback<DataResponse<BookInfoEntity>>() {
                    @Override
                    public void onSuccess(Response<DataResponse<BookInfoEntity>> response) {
                        DataResponse<BookInfoEntity> body = response.body();
                        if (!"success".equals(body.result)) {
                            mView.errorData(false);
                            mView.message(body.message);
                        } else {
                            // With a successful result but no root, no view method is called, so
                            // the screen keeps whatever it showed before.
                            if (body.root != null) {
                                // The three parts go to the view in a fixed order: main details,
                                // extra info, then the recommended products.
                                mView.showBookInfo(body.root.good);
                                mView.showBookInfoMore(body.root.bookMoreInfo);
                                mView.showRecommend(body.root.interestBookProducts);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<DataResponse<BookInfoEntity>> response) {
                        expenseErrorData();
                    }
                });
    }

    /**
     * pageNum comes from the caller, which tracks the paging, and each page holds up to 16
     * comments. This request and the cancel request are the only ones in the class not tagged with
     * the presenter.
     */
    public void getBookComment(int bookId, int pageNum) {
        HttpParams params = new HttpParams();
        params.put("goodId", bookId);
        params.put("pageNum", pageNum);
        params.put("count", 16);
        OkGo.<DataResponse<List<CommentEntity>>>post("https://www.service-host.example/mobile/interface/listProductComments.do")
                .params(params)
                .execute(new JsonCallback<DataResponse<List<CommentEntity>>>() {
                    @Override
                    public void onSuccess(Response<DataResponse<List<CommentEntity>>> response) {
                        DataResponse<List<CommentEntity>> body = response.body();
                        // A null result also counts as failure, since "success".equals(null) is
                        // false. The view gets errorData(false) before the message.
                        if (!"success".equals(body.result)) {
                            mView.errorData(false);
                            mView.message(body.message);
                        } else {
                            mView.showBookComment(body.root);
                        }
                    }

                    @Override
                    public void onError(Response<DataResponse<List<CommentEntity>>> response) {
                        expenseErrorData();
                    }
                });
    }

    /**
     * The score is always sent as the string "0", and the member id is always sent, unlike in
     * getBookInfo.
     */
    public void sendComment(int bookId, String content, long mOwnerId) {
        HttpParams params = new HttpParams();
        params.put("goodId", bookId);
        params.put("comment", content);
        params.put("score", "0");
        params.put("memberId", mOwnerId);
        OkGo.<DataResponse>post("https://www.service-host.example/mobile/interface/commentBookProduct.do").tag(this)
                .params(params).cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new JsonCallback<DataResponse>() {
                    @Override
                    public void onSuccess(Response<DataResponse> response) {
                        DataResponse body = response.body();
                        if (!"success".equals(body.result)) {
                            // Both outcomes report through sendComment with a flag and the server
                            // message, so the view decides how to show it.
                            mView.sendComment(false, body.message);
                        } else {
                            mView.sendComment(true, body.message);
                            // Reloads only page 1, whatever page the screen had reached.
                            getBookComment(bookId, 1);
                        }
                    }

                    @Override
                    public void onError(Response<DataResponse> response) {
                        // On a transport failure the view's sendComment is not called; only
                        // expenseErrorData runs.
                        expenseErrorData();
                    }
                });
    }

    public void getBookCollect(int bookId, long mOwnerId) {
        HttpParams params = new HttpParams();
        params.put("goodId", bookId);
        params.put("memberId", mOwnerId);
        // Both outcomes pass the server message along, so the view can show it whether or not the
        // collect succeeded.
        OkGo.<DataResponse>post("https://www.service-host.example/mobile/interface/collectBookProduct.do").tag(this).params(params)
                .execute(new JsonCallback<DataResponse>() {
                    @Override
                    public void onSuccess(Response<DataResponse> response) {
                        DataResponse body = response.body();
                        if (!"success".equals(body.result)) {
                            mView.collect(false, body.message);
                        } else {
                            mView.collect(true, body.message);
                        }
                    }

                    @Override
                    public void onError(Response<DataResponse> response) {
                        // As with posting, a transport failure skips collect and only runs
                        // expenseErrorData.
                        expenseErrorData();
                    }
                });
    }

    /**
     * Mirrors getBookCollect against the recall endpoint and reports through collectCancel with
     * the success flag and server message.
     */
    public void getCancelCollect(int bookId, long mOwnerId) {
        HttpParams params = new HttpParams();
        params.put("memberId", mOwnerId);
        params.put("goodId", bookId);
        OkGo.<DataResponse>post("https://www.service-host.example/mobile/interface/recallCollectBookProduct.do").params(params)
                .execute(new JsonCallback<DataResponse>() {
                    @Override
                    public void onSuccess(Response<DataResponse> response) {
                        DataResponse body = response.body();
                        if (!"success".equals(body.result)) {
                            mView.collectCancel(false, body.message);
                        } else {
                            mView.collectCancel(true, body.message);
                        }
                    }

                    @Override
                    public void onError(Response<DataResponse> response) {
                        expenseErrorData();
                    }
                });
    }
}
