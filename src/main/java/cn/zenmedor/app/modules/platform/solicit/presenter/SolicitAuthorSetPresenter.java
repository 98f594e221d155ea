/*
 * Loads one author set's details and sends like or share operations for a SolicitAuthorSetView.
 * Both methods post to the server with OkGo tagged by this presenter. Results go back to the view
 * only through its callbacks.
 */
package cn.zenmedor.app.modules.platform.solicit.presenter;

import android.support.annotation.NonNull;

import cn.zenmedor.app.base.BasePresenter;
import cn.zenmedor.app.modules.platform.solicit.entity.SolicitAuthorSet;
import cn.zenmedor.app.modules.platform.solicit.viewfeatures.SolicitAuthorSetView;
import cn.zenmedor.app.okgo.DataResponse;
import cn.zenmedor.app.okgo.JsonCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

public class SolicitAuthorSetPresenter extends BasePresenter<SolicitAuthorSetView> {

    public SolicitAuthorSetPresenter(@NonNull SolicitAuthorSetView view) {
        super(view);
    }

    public void getAuthorSetData(int collectionId, int follow_user_id) {
        final HttpParams httpParams = new HttpParams();
        httpParams.put("collection_id", collectionId);
        // user_id is optional; a value of 0 or below leaves it out of the request entirely.
        if (follow_user_id > 0) {
            httpParams.put("user_id", follow_user_id);
        }
        OkGo.<DataResponse<SolicitAuthorSet>>post("https://paper-api.example/api/manuscript_collection/details").tag(this)
                .params(httpParams).execute(new JsonCallback<DataResponse<SolicitAuthorSet>>() {
            @Override
            public void onSuccess(Response<DataResponse<SolicitAuthorSet>> response) {
                DataResponse<SolicitAuthorSet> dataResponse = response.body();
                SolicitAuthorSet solicitAuthorSet = dataResponse.data;
                // A code of 1 with no data is treated like a server error, so showAuthorSetData
                // never receives null.
                if (1 != dataResponse.code || solicitAuthorSet == null) {
                    mView.message(dataResponse.msg);
                    expenseErrorData();
                    return;
                }
                mView.showAuthorSetData(solicitAuthorSet, true);
            }

            @Override
            public void onError(Response<DataResponse<SolicitAuthorSet>> response) {
                expenseErrorData();
            }
        });
    }

    /**
     * id is sent as collection_product_id and o_user_id as user_id; position only travels through
     * to the view callback.
     */
    public void likeWorkOrAuthor(int id, int type, int o_user_id, int isPair, final int position) {
        HttpParams params = new HttpParams();
        params.put("collection_product_id", id);
        params.put("type", type);
        params.put("user_id", o_user_id);
        // Maps isPair to the server flag: 2 sends 1, any other value, such as 0 or 1, sends 3.
        params.put("is_priase_share", isPair == 2 ? 1 : 3);
        OkGo.<DataResponse>post("https://paper-api.example/api/manuscript_priase_share/operation").tag(this).params(params)
                .execute(new JsonCallback<DataResponse>() {
                    @Override
                    public void onSuccess(Response<DataResponse> response) {
                        DataResponse otherResponse = response.body();
                        // type and position are echoed back so the view can update the right row;
                        // success is code 1, anything else counts as failure.
                        mView.showLikeResult(type, position, otherResponse.code == 1);
                    }

                    @Override
                    public void onError(Response<DataResponse> response) {
                        mView.showLikeResult(type, position, false);
                    }
                });
    }
}
