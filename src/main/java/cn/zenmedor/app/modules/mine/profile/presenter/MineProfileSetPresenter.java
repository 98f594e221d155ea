/*
 * Sends profile edits for the logged-in member to two backends and mirrors accepted changes into
 * the local database. Image uploads run as Bolts task chains: a background step puts the file into
 * OSS and then calls the member-info endpoint, while view feedback hops to the UI thread through
 * showLoadingView and upLoadView. OSS gets its credentials from a blocking STS request inside the
 * provider. Name, mood and mobile edits use OkGo callbacks instead. Accepted changes go through
 * updateMemberEvent, which saves the member and broadcasts a MemberEvent, and every Bolts step
 * shares one cancellation token that detach cancels.
 */
package cn.zenmedor.app.modules.mine.profile.presenter;

import android.content.Context;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import bolts.CancellationToken;
import bolts.CancellationTokenSource;
import bolts.Task;

import cn.zenmedor.app.app.App;
import cn.zenmedor.app.base.BasePresenter;
import cn.zenmedor.app.constants.UrlConstants;
import cn.zenmedor.app.entity.event.MemberEvent;
import cn.zenmedor.app.greendao.helper.MemberDaoHelper;
import cn.zenmedor.app.modules.main.entity.Member;
import cn.zenmedor.app.modules.mine.entity.MobileBean;
import cn.zenmedor.app.modules.mine.profile.viewfeatures.MineProfileSetView;
import cn.zenmedor.app.modules.release.entity.ReleaseImage;
import cn.zenmedor.app.okgo.DataResponse;
import cn.zenmedor.app.okgo.JsonCallback;
import cn.zenmedor.app.utils.LogUtil;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class MineProfileSetPresenter extends BasePresenter<MineProfileSetView> {
    protected OSS oss;
    /**
     * Loaded once when the presenter is built. getUploadHeadPic, setMoodDesc and bindMobile reload
     * it, while getUploadCoverBg and setHeadPicToPhp read whatever it holds at that moment.
     */
    Member mMember = MemberDaoHelper.queryLoginMember();
    /**
     * One source per presenter. Its token is passed to every Bolts call, so cancelling it in
     * detach stops steps that have not started yet.
     */
    private CancellationTokenSource cancellationTokenSource;
    private CancellationToken cancellationToken;
    private Context context;

    public MineProfileSetPresenter(Context context, @NonNull MineProfileSetView view) {
        super(view);
        this.context = context;
        cancellationTokenSource = new CancellationTokenSource();
        cancellationToken = cancellationTokenSource.getToken();

        // The OSS client calls this whenever it needs credentials. It performs a synchronous POST
        // to the STS endpoint, so it has to run off the main thread; the log line records which
        // thread it ran on.
        OSSFederationCredentialProvider credentialProvider = new OSSFederationCredentialProvider() {
            @Override
            public OSSFederationToken getFederationToken() throws ClientException {
                LogUtil.i("OSSCredentialProvider getFederationToken",
                        "Main Looper:" + (Looper.myLooper() == Looper.getMainLooper()));

                // Any failure, including a network error or a key missing from the JSON (getString
                // throws), is rethrown as ClientException, the only checked exception the method
                // declares.
                try {
                    PostRequest<String> postRequest = OkGo.<String>post(UrlConstants.OSS_STS).tag(MineProfileSetPresenter.this);
                    okhttp3.Response response = postRequest.execute();
                    ResponseBody body = response.body();
                    if (body == null) {
                        throw new ClientException("Failed to obtain federation token!");
                    } else {
                        String token = body.string();
                        JSONObject object = new JSONObject(token);
                        String accessKeyId = object.getString("accessKeyId");
                        String accessKeySecret = object.getString("accessKeySecret");
                        String securityToken = object.getString("securityToken");
                        String expiration = object.getString("expiration");
                        // 对返回的信息进行有效性校验（此处校验仅限有效的非空性校验，合法性需自行校验）
                        if (TextUtils.isEmpty(accessKeyId) ||
                                TextUtils.isEmpty(accessKeySecret) ||
                                TextUtils.isEmpty(securityToken) ||
                                TextUtils.isEmpty(expiration)) {
                            throw new ClientException("Failed to obtain federation token!");
                        } else {
                            return new OSSFederationToken(accessKeyId, accessKeySecret, securityToken, expiration);
                        }
                    }
                } catch (Exception e) {
                    throw new ClientException(e);
                }
            }
        };

        // The client keeps the provider and requests tokens through it on its own; nothing else in
        // this presenter fetches credentials.
        oss = new OSSClient(App.getInstance(), "oss-cn-hangzhou.aliyuncs.com", credentialProvider);
    }

    /**
     * 上传到服务器
     *
     * @param path
     */
    public void getUploadHeadPic(final String path) {
        // The whole upload runs on a Bolts background thread, so the blocking oss.putObject and
        // OkGo execute calls never block the UI thread.
        Task.callInBackground(() -> {
            // showLoadingView posts its work to the UI executor, so calling it from this
            // background lambda is allowed.
            showLoadingView(true, "上传中...");
            // The millisecond timestamp makes each key unique. For user name u1 at millisecond
            // 1000 the key is member/u1/1000.jpg, and picUrl becomes PIC_URL followed by
            // /member/u1/1000.jpg.
            String objectKey = "member/" + mMember.getUserName() + "/" + System.currentTimeMillis() + ".jpg";
            // objectKey 表示你将文件上传到 OSS 上后的保存路径及命名。例如您需要上传一个 sample/sampleFile/myFile.jpg 到 OSS。
            // 构造上传请求。
            PutObjectRequest put = new PutObjectRequest("zenmedor", objectKey, path);
            // This call is synchronous. A client or service exception faults the task, which skips
            // every later step and ends in continueWith.
            oss.putObject(put);
            String picUrl = UrlConstants.PIC_URL + "/" + put.getObjectKey();

            //更新会员头像
            HttpParams httpParams = new HttpParams();
            httpParams.put("id", mMember.id);
            httpParams.put("headPic", picUrl);
            // Blocking call on this background thread; a rejected update faults the task.
            try (okhttp3.Response response = OkGo.<String>post("https://www.artapp.example/mobile/interface/v3/modifyMemberBaseInfo.do").params(httpParams).tag(this).execute()) {
                ResponseBody body = response.body();
                // A null body yields null, and both null and a non-success result throw, so only a
                // confirmed server update reaches the local write below.
                DataResponse dataResponse = body == null ? null : new Gson().fromJson(body.string(), DataResponse.class);
                if (dataResponse == null || !"success".equals(dataResponse.result)) {
                    throw new Exception("Failed to update head picture");
                }
            }

            // Reloads the stored member before setting headPic, so the saved record starts from
            // the current database copy. The reloaded mMember also supplies solicitUserId to
            // setHeadPicToPhp.
            mMember = MemberDaoHelper.queryLoginMember();
            mMember.headPic = picUrl;
            updateMemberEvent(mMember);

            //同步头像到PHP后台
            setHeadPicToPhp(picUrl);
            return null;

        }, cancellationToken).onSuccess(task -> {
            upLoadView(true, "putObjectRequest.getObjectKey()");
            return null;
        }, Task.UI_THREAD_EXECUTOR, cancellationToken).continueWith(task -> {
            if (task.isFaulted()) {
                task.getError().printStackTrace();
                showLoadingView(false, "失败");
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR, cancellationToken);
    }

    /**
     * Follows the same chain as the head-picture upload, with two differences. The object key
     * reuses image.fileName, so uploading the same name twice writes to the same key. The whole
     * ReleaseImage, now carrying fileRemotePath, is sent as JSON in the background field.
     */
    public void getUploadCoverBg(final String originalImgPathName, final ReleaseImage image) {
        Task.callInBackground(() -> {
            showLoadingView(true, "上传中...");
            // objectKey 表示你将文件上传到 OSS 上后的保存路径及命名。例如您需要上传一个 sample/sampleFile/myFile.jpg 到 OSS。
            String objectKey = "member/" + mMember.getUserName() + "/" + image.fileName;
            PutObjectRequest put = new PutObjectRequest("zenmedor", objectKey, originalImgPathName);
            oss.putObject(put);
            // Changes the caller's image object before it is serialised, so the caller also sees
            // the remote path.
            image.fileRemotePath = UrlConstants.PIC_URL + "/" + put.getObjectKey();
            String imageGson = new Gson().toJson(image);

            //更新会员背景图
            HttpParams httpParams = new HttpParams();
            httpParams.put("id", mMember.getId());
            httpParams.put("background", imageGson);
            // The response is closed without being read, so only an exception from execute faults
            // the task.
            OkGo.<String>post("https://www.artapp.example/mobile/interface/v3/modifyMemberBaseInfo.do").params(httpParams).tag(this).execute().close();

            return null;

        }, cancellationToken).onSuccess(task -> {
            upLoadView(true, "putObjectRequest.getObjectKey()");
            return null;
        }, Task.UI_THREAD_EXECUTOR, cancellationToken).continueWith(task -> {
            if (task.isFaulted()) {
                task.getError().printStackTrace();
                showLoadingView(false, "失败");
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR, cancellationToken);
    }

    /**
     * 设置昵称、真实名字
     *
     * @param name
     * @param isNickName
     */
    public void setName(String name, boolean isNickName) {
        // Reads the member fresh. With no logged-in member nothing is sent and the view is left
        // unchanged.
        Member member = MemberDaoHelper.queryLoginMember();
        if (member == null) {
            return;
        }
        mView.showLoadingView(true, "上传中...");
        //更新会员信息
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", member.getId());
        // The flag chooses which single field is sent: nickName or trueName.
        if (isNickName) {
            httpParams.put("nickName", name);
        } else {
            httpParams.put("trueName", name);
        }
        OkGo.<DataResponse>post("https://www.artapp.example/mobile/interface/v3/modifyMemberBaseInfo.do").params(httpParams).tag(this).execute(new JsonCallback<DataResponse>() {
            @Override
            public void onSuccess(Response<DataResponse> response) {
                //上传成功
                DataResponse dataResponse = response.body();
                if ("success".equals(dataResponse.result)) {
                    // Writes the new name into a freshly loaded member, so the local copy matches
                    // what the server accepted before the event is posted.
                    Member member = MemberDaoHelper.queryLoginMember();
                    if (isNickName) {
                        member = MemberDaoHelper.queryLoginMember();
                        member.setNickName(name);
                    } else {
                        member.setTrueName(name);
                    }
                    updateMemberEvent(member);
                    mView.upLoadFinish(true, "下一步");
                } else {
                    mView.showLoadingView(false, dataResponse.message);
                }
            }

            @Override
            public void onError(Response<DataResponse> response) {
                mView.showLoadingView(false, "失败");
            }
        });

        //同步到PHP后台
        HttpParams discuzParams = new HttpParams();
        // This second request is sent at once, alongside the first and whatever its result. It is
        // keyed by solicitUserId, and its empty callbacks ignore the reply.
        discuzParams.put("user_id", member.getSolicitUserId());
        if (isNickName) {
            discuzParams.put("nick_name", name);
        } else {
            discuzParams.put("true_name", name);
        }
        OkGo.<DataResponse>post("https://paper.artapp.example/api/User_info/setUserInfo").params(discuzParams).tag(this).execute(new JsonCallback<DataResponse>() {
            @Override
            public void onSuccess(Response<DataResponse> response) {

            }

            @Override
            public void onError(Response<DataResponse> response) {

            }
        });
    }

    /**
     * 设置心情签名
     *
     * @param moodDesc
     */
    public void setMoodDesc(String moodDesc) {
        // Reloads the shared mMember. Without a logged-in member the method returns before showing
        // any loading state.
        mMember = MemberDaoHelper.queryLoginMember();
        if (mMember == null) {
            return;
        }
        mView.showLoadingView(true, "上传中...");
        //更新会员信息
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", mMember.getId());
        httpParams.put("moodDesc", moodDesc);
        OkGo.<DataResponse>post("https://www.artapp.example/mobile/interface/v3/modifyMemberBaseInfo.do").params(httpParams).tag(this).execute(new JsonCallback<DataResponse>() {
            @Override
            public void onSuccess(Response<DataResponse> response) {
                //上传成功
                DataResponse dataResponse = response.body();
                // Unlike setName, success here only updates the view; the local member record
                // keeps its old mood text.
                if ("success".equals(dataResponse.result)) {
                    mView.upLoadFinish(true, "下一步");
                } else {
                    mView.showLoadingView(false, dataResponse.message);
                }
            }

            @Override
            public void onError(Response<DataResponse> response) {
                mView.showLoadingView(false, "失败");
            }
        });

        //同步到PHP后台
        HttpParams discuzParams = new HttpParams();
        // Like setName, this sync goes out straight away and its reply is ignored.
        discuzParams.put("user_id", mMember.getSolicitUserId());
        discuzParams.put("desc_info", moodDesc);
        OkGo.<DataResponse>post("https://paper.artapp.example/api/User_info/setUserInfo").params(discuzParams).tag(this).execute(new JsonCallback<DataResponse>() {
            @Override
            public void onSuccess(Response<DataResponse> response) {

            }

            @Override
            public void onError(Response<DataResponse> response) {

            }
        });
    }

    /**
     * 绑定手机号码
     *
     * @param mobileBean
     */
    public void bindMobile(final MobileBean mobileBean) {
        // Reloads mMember and sends its id as memberId together with the mobile and code from the
        // bean.
        mMember = MemberDaoHelper.queryLoginMember();
        mView.showLoadingView(true, "绑定中...");
        //绑定手机号
        HttpParams httpParams = new HttpParams();
        httpParams.put("memberId", mMember.getId());
        httpParams.put("mobile", mobileBean.mobile);
        httpParams.put("code", mobileBean.code);
        OkGo.<DataResponse>post(UrlConstants.BIND_MOBILE_V2).params(httpParams).tag(this).execute(new JsonCallback<DataResponse>() {
            @Override
            public void onSuccess(Response<DataResponse> response) {
                //上传成功
                DataResponse dataResponse = response.body();
                if ("success".equals(dataResponse.result)) {
                    // The view is notified first; then the new mobile is saved locally and
                    // broadcast.
                    mView.upLoadFinish(true, "下一步");
                    Member member = MemberDaoHelper.queryLoginMember();
                    member.mobile = mobileBean.mobile;
                    updateMemberEvent(member);

                    //同步到PHP后台
                    HttpParams discuzParams = new HttpParams();
                    // Sent only after the server accepts the code.
                    discuzParams.put("user_id", member.getSolicitUserId());
                    discuzParams.put("phone", mobileBean.mobile);
                    // Uses MineProfileSetPresenter.this because a plain this inside the anonymous
                    // callback would be the callback, not the presenter tag the other requests
                    // use.
                    OkGo.<DataResponse>post("https://paper.artapp.example/api/User_info/setUserInfo").params(discuzParams).tag(MineProfileSetPresenter.this).execute(new JsonCallback<DataResponse>() {
                        @Override
                        public void onSuccess(Response<DataResponse> response) {

                        }

                        @Override
                        public void onError(Response<DataResponse> response) {

                        }
                    });
                } else {
                    mView.showLoadingView(false, dataResponse.message);
                }
            }

            @Override
            public void onError(Response<DataResponse> response) {
                mView.showLoadingView(false, "失败");
            }
        });
    }

    /**
     * 设置头像到php
     *
     * @param headPic
     */
    public void setHeadPicToPhp(String headPic) {

        //上传头像到PHP后台
        HttpParams httpParams = new HttpParams();
        // Takes solicitUserId from the shared mMember, so that field must already point at the
        // right member. getUploadHeadPic reloads it just before calling here.
        httpParams.put("user_id", mMember.solicitUserId);
        httpParams.put("head_portrait", headPic);
        OkGo.<DataResponse>post("https://paper.artapp.example/api/User_info/setUserInfo").params(httpParams).tag(this).execute(new JsonCallback<DataResponse>() {
            @Override
            public void onSuccess(Response<DataResponse> response) {

            }

            @Override
            public void onError(Response<DataResponse> response) {

            }
        });
    }

    /**
     * Wraps the view call in a task on the UI thread so background steps can update the view. Once
     * the token is cancelled, the call is skipped.
     */
    private void showLoadingView(final boolean showLoading, final String buttonText) {
        Task.call(() -> {
            mView.showLoadingView(showLoading, buttonText);
            return null;
        }, Task.UI_THREAD_EXECUTOR, cancellationToken);
    }

    /**
     * Makes the same UI-thread hop as showLoadingView, for the finish callback.
     */
    private void upLoadView(final boolean upLoadFinish, final String buttonText) {
        Task.call(() -> {
            mView.upLoadFinish(upLoadFinish, buttonText);
            return null;
        }, Task.UI_THREAD_EXECUTOR, cancellationToken);
    }

    /**
     * Saves the member first, then posts a MemberEvent on the default EventBus. Callers pass a
     * member whose changed field is already set.
     */
    private void updateMemberEvent(Member member) {
        MemberDaoHelper.updateLoginMember(member);
        MemberEvent memberEvent = new MemberEvent();
        memberEvent.member = member;
        EventBus.getDefault().post(memberEvent);
    }


    /**
     * Cancelling the token stops any Bolts step not yet started, including queued UI updates. A
     * background step that is already running carries on.
     */
    @Override
    public void detach() {
        oss = null;
        cancellationTokenSource.cancel();
        super.detach();
    }

}
