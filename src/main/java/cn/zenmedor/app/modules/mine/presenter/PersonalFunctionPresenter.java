/*
 * Feeds the personal homepage. One request loads the member's profile, and another reads which
 * client functions are enabled to decide whether the view shows its solicit entry. Both requests
 * are tagged with the presenter and accept only a result of exactly "success". They forward the
 * server message otherwise and hand network errors to the base presenter's shared handler.
 */
package cn.zenmedor.app.modules.mine.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.zenmedor.app.base.BasePresenter;
import cn.zenmedor.app.modules.mine.entity.PersonInfoBean;
import cn.zenmedor.app.modules.mine.entity.TabTag;
import cn.zenmedor.app.modules.mine.viewfeatures.PersonalHomePageView;
import cn.zenmedor.app.okgo.DataResponse;
import cn.zenmedor.app.okgo.JsonCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

public class PersonalFunctionPresenter extends BasePresenter<PersonalHomePageView> {

    public PersonalFunctionPresenter(@NonNull PersonalHomePageView baseView) {
        super(baseView);
    }


    /**
     * 获取个人基本信息
     * @param memberId
     */
    public void getPersonalInfo(long memberId) {
        HttpParams params = new HttpParams();
        params.put("memberId", memberId, new boolean[0]);
        OkGo.<DataResponse<PersonInfoBean>>post("https://www.artapp.example/mobile/interface/v3/indexPersonal.do")
                .tag(this)
                .params(params)
                .execute(new JsonCallback<DataResponse<PersonInfoBean>>() {
                    @Override
                    public void onSuccess(Response<DataResponse<PersonInfoBean>> response) {
                        DataResponse dataResponse = response.body();
                        // root is cast before the result is checked; casting a null root is
                        // harmless, and the value is only used on the success branch.
                        PersonInfoBean personInfoBean = (PersonInfoBean) dataResponse.root;
                        if (!"success".equals(dataResponse.result)) {
                            mView.message(dataResponse.message);
                        } else {
                            // A success with no bean, or with a bean that has no member, produces
                            // no view call at all.
                            if (personInfoBean != null && personInfoBean.member != null) {
                                mView.showPersonalInfo(personInfoBean.member);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<DataResponse<PersonInfoBean>> response) {
                        expenseErrorData();
                    }
                });

    }


    /**
     * 请求发布约稿权限
     */
    public void getMineFunction() {
        // The request sends no parameters, so the returned function list is not tied to a member
        // id here.
        OkGo.<DataResponse<List<TabTag>>>post("https://www.artapp.example/mobile/interface/v3/findClientFunctions.do")
                .tag(this)
                .execute(new JsonCallback<DataResponse<List<TabTag>>>() {
                    @Override
                    public void onSuccess(Response<DataResponse<List<TabTag>>> response) {
                        DataResponse dataResponse = response.body();
                        // A success with a null root falls into the else branch and shows the
                        // server message.
                        if ("success".equals(dataResponse.result) && dataResponse.root != null) {
                            for (TabTag tag : (List<TabTag>) dataResponse.root) {
                                if (!TextUtils.isEmpty(tag.code)) {
                                    // Tags are scanned in order. Each non-empty code other than
                                    // "03" calls showSolicit(false), and the first "03" calls
                                    // showSolicit(true) and stops the scan. For codes "01", "03",
                                    // "05" the view gets false and then true. An empty list, or
                                    // one where every code is empty, produces no call.
                                    if ("03".equals(tag.code)) {
                                        mView.showSolicit(true);
                                        return;
                                    } else {
                                        mView.showSolicit(false);

                                    }
                                }
                            }
                        } else {
                            mView.message(dataResponse.message);
                        }
                    }

                    @Override
                    public void onError(Response<DataResponse<List<TabTag>>> response) {
                        // Network failures do not touch the solicit state; the shared base handler
                        // deals with them.
                        expenseErrorData();
                    }
                });
    }


}
