/*
 * Feeds the solicit list screen: the work type list, a paged list of works, a paged list of author
 * sets, and like or share operations. Both paged loads share BasePresenter's mDataPageNum counter,
 * send 20 items per page, and take optional user and type filters. Each reports to the view with
 * the isLoadMore flag, so the view can choose between replacing and appending. On a failed
 * load-more the counter is rolled back, so retrying asks for the same page again.
 */
package cn.zenmedor.app.modules.platform.solicit.presenter;

import android.support.annotation.NonNull;

import cn.zenmedor.app.base.BasePresenter;
import cn.zenmedor.app.modules.platform.solicit.entity.SolicitAuthorSet;
import cn.zenmedor.app.modules.platform.solicit.entity.SolicitType;
import cn.zenmedor.app.modules.platform.solicit.entity.SolicitWork;
import cn.zenmedor.app.modules.platform.solicit.viewfeatures.SolicitView;
import cn.zenmedor.app.okgo.DataResponse;
import cn.zenmedor.app.okgo.JsonCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

public class SolicitPresenter extends BasePresenter<SolicitView> {

    public SolicitPresenter(@NonNull SolicitView view) {
        super(view);
    }

    /**
     * Failures here are silent: a non-1 code returns early and onError does nothing, so the view
     * keeps whatever type list it had.
     */
    public void getSolicitTypeListData() {
        OkGo.<DataResponse<List<SolicitType>>>post("https://paper-api.example/api/manuscript_type/index").tag(this).execute(new JsonCallback<DataResponse<List<SolicitType>>>() {
            @Override
            public void onSuccess(Response<DataResponse<List<SolicitType>>> response) {
                DataResponse<List<SolicitType>> dataResponse = response.body();
                if (1 != dataResponse.code) {
                    return;
                }
                mView.showSolicitTypeList(dataResponse.data);
            }

            @Override
            public void onError(Response<DataResponse<List<SolicitType>>> response) {

            }
        });
    }

    public void getSolicitWorkListData(int typeId, int user_id, int page_number, boolean isLoadMore) {
        HttpParams httpParams = new HttpParams();
        // Filters are added only when positive, so passing 0 for user_id or typeId requests all
        // users or all types.
        if (user_id > 0) {
            httpParams.put("user_id", user_id);
        }
        if (typeId > 0) {
            httpParams.put("type_id", typeId);
        }
        // mDataPageNum is shared with getSolicitAuthorListData. A fresh load resets it to 1, and
        // each load-more increments it before sending. For example, a fresh load then two
        // load-mores request pages 1, 2 and 3. A failed load-more puts it back.
        mDataPageNum = isLoadMore ? ++mDataPageNum : 1;
        httpParams.put("page_number", mDataPageNum);
        // Fixed page size of 20 items.
        httpParams.put("limit", 20);
        OkGo.<DataResponse<List<SolicitWork>>>post("https://paper-api.example/api/manuscript_product/index").tag(this)
                .params(httpParams).execute(new JsonCallback<DataResponse<List<SolicitWork>>>() {
            @Override
            public void onSuccess(Response<DataResponse<List<SolicitWork>>> response) {
                DataResponse<List<SolicitWork>> dataResponse = response.body();
                if (1 != dataResponse.code) {
                    // Undoes the increment made before the request, so the next load-more asks for
                    // the same page again.
                    if (isLoadMore) {
                        mDataPageNum--;
                    }
                    mView.message(dataResponse.msg);
                    mView.errorData(isLoadMore);
                    return;
                }
                // isLoadMore tells the view whether to append this page or replace the list.
                mView.showSolicitWorkList(dataResponse.data, isLoadMore);
            }

            @Override
            public void onError(Response<DataResponse<List<SolicitWork>>> response) {
                if (isLoadMore) {
                    mDataPageNum--;
                }
                expenseErrorData(isLoadMore);
            }
        });
    }

    /**
     * Mirrors getSolicitWorkListData for author sets: same filters, page size and rollback, but a
     * different endpoint and view callback.
     */
    public void getSolicitAuthorListData(int typeId, int user_id, int page_number, boolean isLoadMore) {
        HttpParams httpParams = new HttpParams();
        if (user_id > 0) {
            httpParams.put("user_id", user_id);
        }
        if (typeId > 0) {
            httpParams.put("type_id", typeId);
        }
        // Follows the same reset-or-increment rule as the work list, against the same counter.
        mDataPageNum = isLoadMore ? ++mDataPageNum : 1;
        httpParams.put("page_number", mDataPageNum);
        httpParams.put("limit", 20);
        OkGo.<DataResponse<List<SolicitAuthorSet>>>post("https://paper-api.example/api/manuscript_collection/index").tag(this)
                .params(httpParams).execute(new JsonCallback<DataResponse<List<SolicitAuthorSet>>>() {
            @Override
            public void onSuccess(Response<DataResponse<List<SolicitAuthorSet>>> response) {
                DataResponse<List<SolicitAuthorSet>> dataResponse = response.body();
                if (1 != dataResponse.code) {
                    if (isLoadMore) {
                        mDataPageNum--;
                    }
                    mView.message(dataResponse.msg);
                    mView.errorData(isLoadMore);
                    return;
                }
                // Passes the page to the view together with isLoadMore, so the view can tell a
                // first page from a later one.
                mView.showSolicitAuthorSetList(dataResponse.data, isLoadMore);
            }

            @Override
            public void onError(Response<DataResponse<List<SolicitAuthorSet>>> response) {
                if (isLoadMore) {
                    mDataPageNum--;
                }
                expenseErrorData(isLoadMore);
            }
        });
    }

    /**
     * Same request as SolicitAuthorSetPresenter.likeWorkOrAuthor: isPair 2 sends flag 1, any other
     * value sends 3.
     */
    public void likeWorkOrAuthor(int id, int type, int o_user_id, int isPair, final int position) {
        HttpParams params = new HttpParams();
        params.put("collection_product_id", id);
        params.put("type", type);
        params.put("user_id", o_user_id);
        params.put("is_priase_share", isPair == 2 ? 1 : 3);
        OkGo.<DataResponse>post("https://paper-api.example/api/manuscript_priase_share/operation").tag(this).params(params)
                .execute(new JsonCallback<DataResponse>() {
                    @Override
                    public void onSuccess(Response<DataResponse> response) {
                        DataResponse otherResponse = response.body();
                        // The view gets type and position back with success meaning code 1; on
                        // network failure it gets false, so every call produces exactly one
                        // callback.
                        mView.showLikeResult(type, position, otherResponse.code == 1);
                    }

                    @Override
                    public void onError(Response<DataResponse> response) {
                        mView.showLikeResult(type, position, false);
                    }
                });
    }
}
