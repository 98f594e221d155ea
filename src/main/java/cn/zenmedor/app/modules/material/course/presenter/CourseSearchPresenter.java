/*
 * Course half of a shared search flow. BaseSearchPresenter builds the query parameters and calls
 * requestSearch. This class supplies the sort text "courseware" and posts the search. The server
 * replies with a list of result groups, and only the first group's courses are shown. On a failed
 * load-more, the inherited mDataPageNum counter is lowered by one, as in the course home list.
 */
package cn.zenmedor.app.modules.material.course.presenter;

import android.support.annotation.NonNull;

import cn.zenmedor.app.modules.material.course.entity.Course;
import cn.zenmedor.app.modules.material.course.viewfeatures.CourseSearchView;
import cn.zenmedor.app.modules.material.search.entity.SearchRoot;
import cn.zenmedor.app.modules.material.search.presenter.BaseSearchPresenter;
import cn.zenmedor.app.okgo.DataResponse;
import cn.zenmedor.app.okgo.JsonCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

/**
 * 课程搜索P
 */
public class CourseSearchPresenter extends BaseSearchPresenter<CourseSearchView, Course> {

    public CourseSearchPresenter(@NonNull CourseSearchView view) {
        super(view);
    }

    @Override
    protected String getSortText() {
        return "courseware";
    }

    @Override
    protected void requestSearch(HttpParams params, boolean isLoadMore) {
        OkGo.<DataResponse<List<SearchRoot<Course>>>>post("https://www.appserver.example/mobile/interface/foundAllMaterial.do").tag(this).params(params).execute(new JsonCallback<DataResponse<List<SearchRoot<Course>>>>() {
            @Override
            public void onSuccess(Response<DataResponse<List<SearchRoot<Course>>>> response) {
                DataResponse<List<SearchRoot<Course>>> dataResponse = response.body();
                // The early return keeps a failed reply from also reaching showContentList.
                if (!"success".equals(dataResponse.result)) {
                    if (isLoadMore) {
                        mDataPageNum--;
                    }
                    mView.message(dataResponse.message);
                    mView.errorData(isLoadMore);
                    return;
                }
                List<SearchRoot<Course>> searchRootList = dataResponse.root;
                // For example, a root of [groupA, groupB] shows only groupA.list. A null or empty
                // root sends null, so the view still learns the request has finished.
                if (searchRootList != null && searchRootList.size() > 0) {
                    SearchRoot<Course> searchRoot = searchRootList.get(0);
                    mView.showContentList(searchRoot.list,isLoadMore);
                }else{
                    mView.showContentList(null,isLoadMore);
                }
            }

            @Override
            public void onError(Response<DataResponse<List<SearchRoot<Course>>>> response) {
                if (isLoadMore) {
                    mDataPageNum--;
                }
                // A refresh failure leaves the page counter alone; only a load-more is undone.
                expenseErrorData(isLoadMore);
            }
        });
    }
}
