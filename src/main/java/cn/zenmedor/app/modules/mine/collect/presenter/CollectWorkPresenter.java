/*
 * Loads a member's collected works in pages of 20 from the collection listing, chosen by its own
 * catId, and forwards each page to showWorkList with the loadMore flag. The page counter inherited
 * from the base presenter is the only state kept across calls: refresh sets it to 1, load-more
 * raises it before sending, and a non-success result or a transport error undoes the rise.
 */
package cn.zenmedor.app.modules.mine.collect.presenter;

import android.support.annotation.NonNull;

import cn.zenmedor.app.base.BasePresenter;
import cn.zenmedor.app.modules.mine.collect.entity.CollectWork;
import cn.zenmedor.app.modules.mine.collect.viewfeatures.CollectWorkView;
import cn.zenmedor.app.okgo.DataResponse;
import cn.zenmedor.app.okgo.JsonCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

public class CollectWorkPresenter extends BasePresenter<CollectWorkView> {

	public CollectWorkPresenter(@NonNull CollectWorkView view) {
		super(view);
	}

	public void getCollectWork(long memberId, boolean loadMore) {
		HttpParams params = new HttpParams();
		params.put("catId", "2");
		params.put("memberId", memberId);
		// Next page when loading more, otherwise restart from the first page
		params.put("pageNum", loadMore ? ++mDataPageNum : (mDataPageNum = 1));
		params.put("count", 20);
		// Requests are tagged with this presenter and, under FIRST_CACHE_THEN_REQUEST, a cached
		// page is read before the network is asked.
		OkGo.<DataResponse<List<CollectWork>>>post("https://www.collectapp.example/mobile/interface/listMemberCollection.do")
				.tag(this)
				.cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
				.params(params)
				.execute(new JsonCallback<DataResponse<List<CollectWork>>>() {

					@Override
					public void onSuccess(Response<DataResponse<List<CollectWork>>> response) {
						DataResponse<List<CollectWork>> listDataResponse = response.body();
						if (!"success".equals(listDataResponse.result)) {
							if (loadMore) {
								mDataPageNum--;
							}
							// The view hears of the error state before it gets the server's
							// message.
							mView.errorData(loadMore);
							mView.message(listDataResponse.message);
							return;
						}
						mView.showWorkList(loadMore,listDataResponse.root);
					}

					@Override
					public void onError(Response<DataResponse<List<CollectWork>>> response) {
						if (loadMore) {
							mDataPageNum--;
						}
						// A failed request is reported for the page it asked for (refresh or load-more).
						mView.errorData(loadMore);
						expenseErrorData();
					}
				});
	}
}
