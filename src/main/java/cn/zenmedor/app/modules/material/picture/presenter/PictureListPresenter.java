/*
 * Loads picture categories, and pages of pictures for a chosen category. The category list gets a
 * synthetic 'all' entry at the front, and getPictureListData treats that entry as no filter, so
 * both methods depend on the same string resource. The page counter moves forward on load more and
 * rolls back when that request fails.
 */
package cn.zenmedor.app.modules.material.picture.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.zenmedor.app.R;
import cn.zenmedor.app.app.App;
import cn.zenmedor.app.base.BasePresenter;
import cn.zenmedor.app.modules.main.entity.Category;
import cn.zenmedor.app.modules.material.picture.entity.Picture;
import cn.zenmedor.app.modules.material.picture.viewfeatures.PictureListView;
import cn.zenmedor.app.okgo.DataResponse;
import cn.zenmedor.app.okgo.JsonCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class PictureListPresenter extends BasePresenter<PictureListView> {

    public PictureListPresenter(@NonNull PictureListView view) {
        super(view);
    }

    public void getPictureCategoryListData() {
        OkGo.<DataResponse<List<Category>>>post("https://www.app.example/mobile/interface/findCatsForIndexPicture.do")
                .tag(this)
                .execute(new JsonCallback<DataResponse<List<Category>>>() {

                    @Override
                    public void onSuccess(Response<DataResponse<List<Category>>> response) {
                        DataResponse<List<Category>> body = response.body();
                        if (!"success".equals(body.result)) {
                            mView.message(body.message);
                            mView.errorData(false);
                            return;
                        }
                        // A null root becomes an empty list, so the view still receives at least
                        // the 'all' entry.
                        List<Category> categories = body.root == null ? new ArrayList<>() : body.root;
                        // The 'all' entry has only its display name set. Because it has no code,
                        // getPictureListData falls through to the name check for it.
                        Category category = new Category();
                        category.catName = App.getInstance().getString(R.string.all_qb);
                        categories.add(0, category);
                        mView.showCategoryListData(categories);
                    }

                    @Override
                    public void onError(Response<DataResponse<List<Category>>> response) {
                        expenseErrorData(false);
                    }
                });
    }

    /**
     * A non-empty code sends catCode. Otherwise, a name other than the 'all' text sends catName.
     * The 'all' entry or a null category sends no filter, so every picture is listed.
     */
    public void getPictureListData(Category category, final boolean isLoadMore) {
        HttpParams params = new HttpParams();
        if (category != null && !TextUtils.isEmpty(category.code)) {
            params.put("catCode", category.code);
        } else if (category != null && !App.getInstance().getString(R.string.all_qb).equals(category.catName)) {
            params.put("catName", category.catName);
        }
        // A refresh starts at page 1; load more moves, for example, from 2 to 3 before sending.
        // Each page asks for 20 items.
        mDataPageNum = isLoadMore ? ++mDataPageNum : 1;
        params.put("pageNum", mDataPageNum);
        params.put("count", 20);

        OkGo.<DataResponse<List<Picture>>>post("https://www.app.example/mobile/interface/listPicture.do")
                .tag(this)
                .params(params)
                .execute(new JsonCallback<DataResponse<List<Picture>>>() {

                    @Override
                    public void onSuccess(Response<DataResponse<List<Picture>>> response) {
                        DataResponse<List<Picture>> body = response.body();
                        if (!"success".equals(body.result)) {
                            // Undoes the load-more increment so the same page is requested on the
                            // next try.
                            if (isLoadMore) {
                                mDataPageNum--;
                            }
                            mView.message(body.message);
                            mView.errorData(isLoadMore);
                        } else {
                            mView.showPictureListData(body.root, isLoadMore);
                        }
                    }

                    @Override
                    public void onError(Response<DataResponse<List<Picture>>> response) {
                        if (isLoadMore) {
                            mDataPageNum--;
                        }
                        expenseErrorData(isLoadMore);
                    }
                });
    }
}
