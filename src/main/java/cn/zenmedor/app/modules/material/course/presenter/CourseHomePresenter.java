/*
 * Loads the two lists on the course home screen: the category tabs and a paged list of courses for
 * the chosen category. getCourseTypeData fetches the categories and puts a local "all" entry in
 * front of them. getCourseListData sends that entry, or any other category, and requests a page of
 * 20. It reads and writes the inherited mDataPageNum counter, so consecutive calls share one
 * paging position. Both requests are tagged with this presenter, and every result goes back
 * through CourseHomeView.
 */
package cn.zenmedor.app.modules.material.course.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.zenmedor.app.R;
import cn.zenmedor.app.app.App;
import cn.zenmedor.app.base.BasePresenter;
import cn.zenmedor.app.constants.UrlConstants;
import cn.zenmedor.app.modules.main.entity.ArtType;
import cn.zenmedor.app.modules.material.course.entity.Course;
import cn.zenmedor.app.modules.material.course.viewfeatures.CourseHomeView;
import cn.zenmedor.app.okgo.DataResponse;
import cn.zenmedor.app.okgo.JsonCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程模块首页P
 */
public class CourseHomePresenter extends BasePresenter<CourseHomeView> {

    public CourseHomePresenter(@NonNull CourseHomeView view) {
        super(view);
    }

    public void getCourseTypeData() {
        OkGo.<DataResponse<List<ArtType>>>post(UrlConstants.COURSE_TYPE).tag(this).execute(new JsonCallback<DataResponse<List<ArtType>>>() {
            @Override
            public void onSuccess(Response<DataResponse<List<ArtType>>> response) {
                DataResponse<List<ArtType>> dataResponse = response.body();
                if (!"success".equals(dataResponse.result)) {
                    mView.message(dataResponse.message);
                } else {
                    List<ArtType> artTypeList = dataResponse.root;
                    // A null root becomes an empty list so the "all" tab is still shown.
                    if (artTypeList == null) {
                        artTypeList = new ArrayList<>();
                    }
                    // The "all" entry sets only its name. getCourseListData recognises it by that
                    // name, not by id or path.
                    ArtType artType = new ArtType();
                    artType.name = App.getInstance().getString(R.string.all_qb);
                    artTypeList.add(0, artType);
                    mView.showTypeListData(artTypeList);
                }
            }

            @Override
            public void onError(Response<DataResponse<List<ArtType>>> response) {

            }
        });
    }

    /**
     * Path resolution: a null artType, or a category whose path is null or empty, sends
     * "syllabus". Otherwise the category's own path is sent.
     */
    public void getCourseListData(ArtType artType, boolean isLoadMore) {
        String path = "syllabus";
        if (artType != null) {
            path = artType.path;
        }
        if (TextUtils.isEmpty(path)) {
            path = "syllabus";
        }
        HttpParams params = new HttpParams();
        params.put("path", path);
        if (artType!=null) {
            String name = artType.name;
            // The match is on the localised display string. Any category with exactly that name is
            // also sent without an id, which asks for the unfiltered list.
            if (!App.getInstance().getString(R.string.all_qb).equals(name)) {
                params.put("id",artType.id);
            }
        }
        // Paging starts at 1. A load-more asks for the next page (1, then 2, then 3), and a
        // refresh resets to 1. The counter moves before the response arrives, and a failed
        // load-more moves it back.
        mDataPageNum = isLoadMore ? mDataPageNum + 1 : 1;
        params.put("pageNum", mDataPageNum);
        params.put("catId", 63);
        params.put("count", 20);
        params.put("version", 8);
        params.put("dev_type", 3);
        OkGo.<DataResponse<List<Course>>>post(UrlConstants.COURSE_LIST)
                .tag(this)
                .params(params)
                .execute(new JsonCallback<DataResponse<List<Course>>>() {
                    @Override
                    public void onSuccess(Response<DataResponse<List<Course>>> response) {
                        DataResponse<List<Course>> dataResponse = response.body();
                        if (!"success".equals(dataResponse.result)) {
                            // For example, if page 3 of a load-more fails, the counter drops back
                            // to 2, so the next load-more asks for page 3 again.
                            if (isLoadMore) {
                                mDataPageNum--;
                            }
                            mView.message(dataResponse.message);
                            mView.errorData(isLoadMore);
                        } else {
                            // The root is passed on as received, so the view may get null for an
                            // empty page.
                            mView.showCourseListData(dataResponse.root,isLoadMore);
                        }
                    }

                    @Override
                    public void onError(Response<DataResponse<List<Course>>> response) {
                        if (isLoadMore) {
                            mDataPageNum--;
                        }
                        // Non-success replies and transport errors both end in the view's error
                        // state, with the same isLoadMore flag.
                        expenseErrorData(isLoadMore);
                    }
                });
    }

}
