/*
 * Requests a member's per-category collection counts in a single call and passes the whole
 * CollectNum to the view. There is no paging, so unlike the list presenters there is no counter to
 * roll back and errorData is never called.
 */
package cn.zenmedor.app.modules.mine.collect.presenter;

import android.support.annotation.NonNull;

import cn.zenmedor.app.base.BasePresenter;
import cn.zenmedor.app.modules.mine.collect.entity.CollectNum;
import cn.zenmedor.app.modules.mine.collect.viewfeatures.CollectView;
import cn.zenmedor.app.okgo.DataResponse;
import cn.zenmedor.app.okgo.JsonCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

public class CollectPresenter extends BasePresenter<CollectView> {

	public CollectPresenter(@NonNull CollectView view) {
		super(view);
	}

	public void getCollectNum(long memberId) {
		HttpParams params = new HttpParams();
		params.put("memberId", memberId);
		// No tag or cache mode is set, so each call goes straight to the network with OkGo's
		// defaults.
		OkGo.<DataResponse<CollectNum>>post("https://www.collectapp.example/mobile/interface/myCollectionNum.do")
				.params(params)
				.execute(new JsonCallback<DataResponse<CollectNum>>() {

					@Override
					public void onSuccess(Response<DataResponse<CollectNum>> response) {
						DataResponse<CollectNum> listDataResponse = response.body();
						// A non-success result stops here with the message.
						if (!"success".equals(listDataResponse.result)) {
							mView.message(listDataResponse.message);
							return;
						}
						mView.showCollectNum(listDataResponse.root);
					}

					@Override
					public void onError(Response<DataResponse<CollectNum>> response) {
						// Transport failures go only to the base class's error handling.
						expenseErrorData();
					}
				});
	}


}
