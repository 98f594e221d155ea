/*
 * Backs the settings screen with three actions: logging out, asking the server whether a newer app
 * version exists, and downloading the update APK with progress. The logged-in member is read from
 * the local database once, when the presenter is created, and only logOut uses it. Each request is
 * tagged with this presenter, so it can be cancelled by that tag. Results reach the screen only
 * through SettingView callbacks.
 */
package cn.zenmedor.app.modules.mine.presenter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import cn.zenmedor.app.app.AppManager;
import cn.zenmedor.app.base.BasePresenter;
import cn.zenmedor.app.greendao.helper.MemberDaoHelper;
import cn.zenmedor.app.modules.main.activity.MainActivity;
import cn.zenmedor.app.modules.main.entity.Member;
import cn.zenmedor.app.modules.mine.viewfeatures.SettingView;
import cn.zenmedor.app.modules.start.entity.VersionInfo;
import cn.zenmedor.app.okgo.DataResponse;
import cn.zenmedor.app.okgo.JsonCallback;
import cn.zenmedor.app.utils.VersionUtil;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.tencent.imsdk.TIMManager;

import java.io.File;

public class SettingPresenter extends BasePresenter<SettingView> {

    /**
     * Used to read the app's version code and to start MainActivity after logout.
     */
    Context context;
    /**
     * Field initializers run before the constructor body, so the member is captured once; a login
     * after construction is not seen here.
     */
    Member mMember = MemberDaoHelper.queryLoginMember();
    public SettingPresenter(Context context, @NonNull SettingView view) {
        super(view);
        this.context = context;
    }

    public void logOut(String token) {
        // With no stored member, logOut does nothing: no server call, no local cleanup and no
        // navigation.
        if (mMember == null) {
            return;
        }
        HttpParams params = new HttpParams();
        params.put("memberId", mMember.getId());
        params.put("token", token);
        // The server logout is fire-and-forget: both callbacks are empty and the local cleanup
        // below runs at once, so the user is logged out locally even if this request fails.
        OkGo.<DataResponse>post("https://www.app-host.example/mobile/interface/logout.do")
                .tag(this)
                .params(params)
                .execute(new JsonCallback<DataResponse>() {
                    @Override
                    public void onSuccess(Response<DataResponse> response) {
                    }

                    @Override
                    public void onError(Response<DataResponse> response) {
                    }
                });
        //删除本地登录信息
        MemberDaoHelper.logOutMember();
        // Existing activities are closed before MainActivity is started below.
        AppManager.getInstance().finishAllActivity();
        //注销腾讯云
        TIMManager.getInstance().logout(null);
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        context.startActivity(intent);
    }

    public void checkVersion() {
        HttpParams params = new HttpParams();
        params.put("name", "AndroidApp");
        // Only the current version code is sent; the reply decides whether an update exists.
        params.put("version", VersionUtil.getVerCode(context));
        OkGo.<DataResponse<VersionInfo>>post("https://www.app-host.example/mobile/interface/dataCheckUpdateApp.do")
                .tag(this)
                .params(params)
                .execute(new JsonCallback<DataResponse<VersionInfo>>() {
                    @Override
                    public void onSuccess(Response<DataResponse<VersionInfo>> response) {
                        DataResponse<VersionInfo> entityList = response.body();
                        // An update is reported only for result "yes" with a non-null root; any
                        // other reply reports no new version.
                        if ("yes".equals(entityList.result) && entityList.root != null) {
                            mView.hasNewVersion(true, entityList.root);
                        } else {
                            mView.hasNewVersion(false, null);
                        }
                    }

                    @Override
                    public void onError(Response<DataResponse<VersionInfo>> response) {
                        // On a network error hasNewVersion is not called, so the view receives no
                        // answer from this callback.
                        expenseErrorData();
                    }
                });
    }

    /**
     * The given File is used as the target directory; the saved file name is always
     * "zenmedor.apk".
     */
    public void downApk(String fileRemoteUrl, File file) {
        OkGo.<File>get(fileRemoteUrl)
                .tag(this)
                .execute(new FileCallback(file.getAbsolutePath(), "zenmedor.apk") {  //文件下载时，需要指定下载的文件目录和文件名
                    @Override
                    public void onSuccess(Response<File> response) {
                        mView.downLoad(true, response.body());
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        super.downloadProgress(progress);
                        // OkGo's fraction runs from 0.0 to 1.0 and the cast truncates, e.g. 0.457
                        // becomes 45.
                        mView.updateProgress((int) (progress.fraction * 100));
                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        // After a failed download only expenseErrorData runs; downLoad is not
                        // called with false.
                        expenseErrorData();
                    }
                });
    }
}
