/*
 * Loads a member's collected books one page at a time and hands them to the view. A refresh resets
 * the inherited page counter to 1 and a load-more advances it; after a non-success result or a
 * transport error the advance is undone, so the same page is asked for next time.
 */
package cn.zenmedor.app.modules.mine.collect.presenter;

import android.support.annotation.NonNull;

import cn.zenmedor.app.base.BasePresenter;
import cn.zenmedor.app.modules.mine.collect.entity.CollectBook;
import cn.zenmedor.app.modules.mine.collect.viewfeatures.CollectBookView;
import cn.zenmedor.app.okgo.DataResponse;
import cn.zenmedor.app.okgo.JsonCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

public class CollectBookPresenter extends BasePresenter<CollectBookView> {

	public CollectBookPresenter(@NonNull CollectBookView view) {
		super(view);
	}

	public void getCollectBook(long memberId, boolean loadMore) {
		HttpParams params = new HttpParams();
		params.put("memberId", memberId);
		// Next page when loading more, otherwise restart from the first page
		params.put("pageNum", loadMore ? ++mDataPageNum : (mDataPageNum = 1));
		// Pages here hold 16 books, where the other list presenters ask for 20.
		params.put("count", 16);
		OkGo.<DataResponse<CollectBook>>post("https://www.collectapp.example/mobile/interface/findCollectBookProducts.do")
				.params(params)
				.execute(new JsonCallback<DataResponse<CollectBook>>() {

					@Override
					public void onSuccess(Response<DataResponse<CollectBook>> response) {
						DataResponse<CollectBook> listDataResponse = response.body();
						if (!"success".equals(listDataResponse.result)) {
							if (loadMore) {
								mDataPageNum--;
							}
							mView.errorData(loadMore);
							mView.message(listDataResponse.message);
							return;
						}
						// Only the collectGoods list of the response root reaches the view.
						mView.showBook(loadMore,listDataResponse.root.collectGoods);
					}

					@Override
					public void onError(Response<DataResponse<CollectBook>> response) {
						if (loadMore) {
							mDataPageNum--;
						}
						// The error path passes loadMore to the base class's handler rather than
						// calling the view directly.
						expenseErrorData(loadMore);
					}
				});
	}

}
