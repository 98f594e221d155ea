/*
 * Loads pages of works into a preview list and sends like or share operations for one work, with
 * results going to a SolicitWorkPreviewView. Paging rests on the counter mDataPageNum.
 * setDataPageNum positions it, each list request pre-increments it, and any failure steps it back
 * so the same page is asked for again. Like results carry the item's list position, so the view
 * knows which row the outcome belongs to.
 */
package cn.zenmedor.app.modules.platform.solicit.presenter;

import android.support.annotation.NonNull;

import cn.zenmedor.app.base.BasePresenter;
import cn.zenmedor.app.modules.platform.solicit.entity.SolicitWork;
import cn.zenmedor.app.modules.platform.solicit.viewfeatures.SolicitWorkPreviewView;
import cn.zenmedor.app.okgo.DataResponse;
import cn.zenmedor.app.okgo.JsonCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

public class SolicitWorkPreviewPresenter extends BasePresenter<SolicitWorkPreviewView> {

    public SolicitWorkPreviewPresenter(@NonNull SolicitWorkPreviewView view) {
        super(view);
    }

    /**
     * Sets the last page counted as loaded. The next list request asks for this value plus one, so
     * passing 0 makes it fetch page 1.
     */
    public void setDataPageNum(int dataPageNum) {
        mDataPageNum = dataPageNum;
    }

    /**
     * Loads the next page of 20 works. The page counter is incremented before it is sent and put
     * back if the request fails, so each successful call moves one page further.
     */
    public void getSolicitWorkListData(int solicitTypeId, int solicitId, int type) {
        HttpParams params = new HttpParams();
        // The user and type filters are sent only for positive ids. With 0 or a negative id, the
        // request is not narrowed by that field.
        if (solicitId > 0) {
            params.put("user_id", solicitId);
        }
        if (solicitTypeId > 0) {
            params.put("type_id", solicitTypeId);
        }
        params.put("page_number", ++mDataPageNum);
        params.put("limit", 20);
        OkGo.<DataResponse<List<SolicitWork>>>post("https://api.server.example/api/manuscript_product/index").tag(this).params(params)
                .execute(new JsonCallback<DataResponse<List<SolicitWork>>>() {
                    @Override
                    public void onSuccess(Response<DataResponse<List<SolicitWork>>> response) {
                        DataResponse<List<SolicitWork>> dataResponse = response.body();
                        // Responses with any code other than 1 show their message and leave the
                        // list as it was.
                        if (1 != dataResponse.code) {
                            // Undoing the increment means that, with the counter at 3 before the
                            // call, the next call asks for page 3 again rather than page 4.
                            mDataPageNum--;
                            mView.message(dataResponse.msg);
                            mView.errorData(true);
                            return;
                        }
                        // Only this page's works are handed to the view, in the order received.
                        mView.showSolicitWorkList(dataResponse.data);
                    }

                    @Override
                    public void onError(Response<DataResponse<List<SolicitWork>>> response) {
                        // Transport failures also roll the counter back before
                        // expenseErrorData(true) runs.
                        mDataPageNum--;
                        expenseErrorData(true);
                    }
                });
    }

    /**
     * @param id       作品id
     * @param userId   用户id
     * @param type     点赞或分享类型（2为点赞）
     * @param position 点赞或者分享的位置
     */
    public void likeWorkOrAuthor(int id, int userId, int type, int position) {
        HttpParams params = new HttpParams();
        params.put("collection_product_id", id);
        // The server's "type" is fixed at 2 whatever is passed in. The type argument only picks
        // is_priase_share: 2 sends 1, and any other value, such as 5, sends 3.
        params.put("type", 2);
        params.put("user_id", userId);
        params.put("is_priase_share", type == 2 ? 1 : 3);
        OkGo.<DataResponse>post("https://api.server.example/api/manuscript_priase_share/operation").tag(this).params(params)
                .execute(new JsonCallback<DataResponse>() {
                    @Override
                    public void onSuccess(Response<DataResponse> response) {
                        DataResponse dataResponse = response.body();
                        // The position is passed back unchanged, and any code other than 1 is
                        // reported as failure.
                        mView.showLikeResult(position, 1 == dataResponse.code);
                    }

                    @Override
                    public void onError(Response<DataResponse> response) {
                        mView.showLikeResult(position, false);
                    }
                });
    }
}
