/*
 * Loads a picked video's metadata off the UI thread and builds a cover image from it. It then
 * uploads the video and the cover to object storage one after the other, and finally sends both
 * descriptions to the server. createReleaseVideo fills a ReleaseVideo for the view. upLoadFile
 * with type 0 starts a chain whose success callback calls upLoadFile again with type 1, and that
 * second pass reports the cover URL through allUploadComplete. publishVideo is a separate last
 * request. Every view call posted through Task shares one cancellation token, and detach cancels
 * it, drops the storage client and cancels the last upload task.
 */
package cn.zenmedor.app.modules.mine.presenter;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import bolts.CancellationToken;
import bolts.CancellationTokenSource;
import bolts.Task;

import cn.zenmedor.app.app.App;
import cn.zenmedor.app.base.BasePresenter;
import cn.zenmedor.app.constants.UrlConstants;
import cn.zenmedor.app.greendao.helper.MemberDaoHelper;
import cn.zenmedor.app.modules.main.entity.Member;
import cn.zenmedor.app.modules.mine.viewfeatures.PersonalPublishVideoView;
import cn.zenmedor.app.modules.release.entity.ReleaseImage;
import cn.zenmedor.app.modules.release.entity.ReleaseVideo;
import cn.zenmedor.app.okgo.DataResponse;
import cn.zenmedor.app.okgo.JsonCallback;
import cn.zenmedor.app.utils.FileUtils;
import cn.zenmedor.app.utils.LogUtil;
import cn.zenmedor.app.utils.VideoThumbnailLoader;
import cn.zenmedor.app.utils.VideoUtil;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Presenter for publishing one video. It reads the picked video's metadata, uploads the video and
 * then its cover to the "zenmedor" bucket, and posts the result to the server. View callbacks run
 * on the UI thread, and once detach cancels the token they no longer run.
 */
public class PersonalPublishVideoPresenter extends BasePresenter<PersonalPublishVideoView> {

    /**
     * One source per presenter, and its token is passed to every Task posted here, so cancelling
     * it in detach keeps queued background and UI-thread steps from running.
     */
    private CancellationTokenSource cancellationTokenSource = new CancellationTokenSource();
    private CancellationToken cancellationToken = cancellationTokenSource.getToken();

    /**
     * Holds only the latest put, because each upLoadFile call overwrites it; detach cancels
     * whichever upload is current.
     */
    private OSSAsyncTask<PutObjectResult> task;
    /**
     * Set to null in detach, and upLoadFile checks it before each put, so no new upload starts
     * after the presenter is detached.
     */
    protected OSS oss;

    public PersonalPublishVideoPresenter(@NonNull PersonalPublishVideoView view) {
        super(view);
        // The storage client calls this provider when it needs credentials: it posts synchronously
        // to the STS endpoint, reads four fields from the JSON body and wraps them in a federation
        // token.
        OSSFederationCredentialProvider credentialProvider = new OSSFederationCredentialProvider() {

            @Override
            public OSSFederationToken getFederationToken() throws ClientException {
                // Logs whether it runs on the main looper, because the request below blocks the
                // calling thread.
                LogUtil.i("OSSCredentialProvider getFederationToken", "Main Looper:" + (Looper.myLooper() == Looper.getMainLooper()));
                try {
                    ResponseBody responseBody = OkGo.<ResponseBody>post(UrlConstants.OSS_STS).tag(PersonalPublishVideoPresenter.this).execute().body();
                    if (responseBody == null)
                        throw new ClientException("Failed to obtain federation token!");
                    JSONObject jsonObject = new JSONObject(responseBody.string());
                    String id = jsonObject.getString("accessKeyId");
                    String key = jsonObject.getString("accessKeySecret");
                    String token = jsonObject.getString("securityToken");
                    String expire = jsonObject.getString("expiration");
                    // A field that is present but empty is rejected here; a missing field already
                    // fails in getString with a JSONException, so both cases end as a
                    // ClientException.
                    if (TextUtils.isEmpty(id) || TextUtils.isEmpty(key)
                            || TextUtils.isEmpty(token) || TextUtils.isEmpty(expire)) {
                        throw new ClientException("Failed to obtain federation token!");
                    }
                    return new OSSFederationToken(id, key, token, expire);
                } catch (Exception e) {
                    // Every failure, including the ClientExceptions thrown above, is wrapped
                    // again, so the caller only ever sees a ClientException.
                    throw new ClientException(e);
                }
            }
        };
        oss = new OSSClient(App.getInstance(), "oss-cn-hangzhou.aliyuncs.com", credentialProvider);
    }

    public void createReleaseVideo(Intent intent) {
        // Runs the content query and the thumbnail work on a background thread; the result reaches
        // the view only through the UI-thread continuation below.
        Task.callInBackground(() -> {
            ReleaseVideo releaseEntity = null;
            ContentResolver mContentResolver = App.getContext().getContentResolver();
            Uri uri = intent.getData();
            // Queries all columns of the picked item; an empty or null cursor leaves releaseEntity
            // null, and that null is still passed to showVideoContent.
            Cursor cursor = mContentResolver.query(uri, null, null,
                    null, null);
            try {
            if (cursor != null && cursor.moveToFirst()) {
                releaseEntity = new ReleaseVideo();
                // fileRemotePath starts out as the local file path from the DATA column, and
                // upLoadFile later replaces it with the public URL.
                releaseEntity.fileRemotePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                releaseEntity.duration = VideoUtil.formatVideoDuration(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)));
                releaseEntity.fileSize = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                // The extension is everything after the last dot, e.g. /sdcard/clip.mp4 gives mp4;
                // with no dot it is null, and the name built below then ends in .null.
                if (releaseEntity.fileRemotePath.lastIndexOf(".") != -1) {
                    releaseEntity.fileExt = releaseEntity.fileRemotePath.substring(releaseEntity.fileRemotePath.lastIndexOf(".") + 1, releaseEntity.fileRemotePath.length());
                } else {
                    releaseEntity.fileExt = null;
                }
                releaseEntity.fileName = cursor.getString((cursor
                        .getColumnIndexOrThrow(MediaStore.Video.Media.TITLE))) + "." + releaseEntity.fileExt; //文件名
                Bitmap bitmap = VideoThumbnailLoader.getVideoThumbnail(releaseEntity.fileRemotePath);
                // The cover file name is the video name up to its last dot plus .png, e.g. title
                // clip with ext mp4 gives clip.mp4 and then clip.png.
                releaseEntity.coverPath = FileUtils.saveBitmapCommon(bitmap, releaseEntity.fileName.substring(0, releaseEntity.fileName.lastIndexOf(".")) + ".png");
            }
            } finally {
            // Closed in finally so the cursor is released even when a column lookup throws.
            if (cursor != null) {
                cursor.close();
            }
            }
            return releaseEntity;
        }, cancellationToken).onSuccess(task -> {
            // onSuccess runs only when the background step neither faulted nor was cancelled.
            mView.showVideoContent(task.getResult());
            return null;
        }, Task.UI_THREAD_EXECUTOR, cancellationToken).continueWith(task -> {
            // continueWith runs after either outcome, so an error from the query or from
            // showVideoContent reaches this check.
            if (task.isFaulted()) {
                task.getError().printStackTrace();
                mView.message("获取视频出错");
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR, cancellationToken);
    }

    public void upLoadFile(ReleaseVideo releaseVideo, int type) {
        Member loginMember = MemberDaoHelper.queryLoginMember();
        // Requested for both passes, so the loading text is posted again when the cover upload
        // starts.
        showLoadingView(true, "视频上传中...");
        PutObjectRequest put = null;
        //0上传视频，1上传视频封面
        if (type == 0) {
            // The key is member/<user>/<millis><fileName>, e.g. user amy, millis 123 and clip.mp4
            // give member/amy/123clip.mp4.
            releaseVideo.videoObjectKey = "member/" + loginMember.getUserName() + "/" + System.currentTimeMillis() + releaseVideo.fileName;
            put = new PutObjectRequest("zenmedor", releaseVideo.videoObjectKey, releaseVideo.fileRemotePath);
            // After this line fileRemotePath holds the remote URL and no longer the local source,
            // so the type 0 pass must run once per entity.
            releaseVideo.fileRemotePath = UrlConstants.PIC_URL + "/" + put.getObjectKey();
        } else if (type == 1) {
            // A fresh timestamp is read here, so the cover key need not share the video key's
            // number.
            String videoCoverObjectKey = "member/" + loginMember.getUserName() + "/" + System.currentTimeMillis() + releaseVideo.fileName;
            // Replaces the part after the last dot with .png, e.g. member/amy/124clip.mp4 becomes
            // member/amy/124clip.png.
            videoCoverObjectKey = videoCoverObjectKey.substring(0, videoCoverObjectKey.lastIndexOf(".")) + ".png";
            put = new PutObjectRequest("zenmedor", videoCoverObjectKey, releaseVideo.coverPath);
        }
        // Copied to a local variable so the null check and the put below use one reference even if
        // detach clears the field in between.
        OSS client = oss;
        // Any type other than 0 or 1 leaves put null and returns here, after the loading view was
        // already requested.
        if (put == null || client == null)
            return;
        // The storage SDK reports progress off the UI thread, so each update is posted to the UI
        // thread; e.g. 512 of 2048 bytes gives 25.
        put.setProgressCallback((request, currentSize, totalSize) -> Task.call(() -> {
            mView.showVideoCoverLoading((int) (currentSize * 1.0f / totalSize * 100));
            return null;
        }, Task.UI_THREAD_EXECUTOR, cancellationToken));
        // Keeps the handle so detach can cancel the running put.
        task = client.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The video pass chains into the cover pass, and only the cover pass ends the
                // chain, passing on the cover's public URL.
                if (type == 0) {
                    upLoadFile(releaseVideo, 1);
                }
                if (type == 1) {
                    allUploadComplete(UrlConstants.PIC_URL + "/" + request.getObjectKey());
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // Marks the entity -1 and tells the view; no later pass starts after a failure.
                releaseVideo.setUploadState(-1);
                uploadFailure();
            }
        });
    }

    private void uploadFailure() {
        Task.call(() -> {
            mView.uploadError();
            return null;
        }, Task.UI_THREAD_EXECUTOR, cancellationToken);
    }

    private void allUploadComplete(String cover) {
        Task.call(() -> {
            mView.allUploadComplete(cover);
            return null;
        }, Task.UI_THREAD_EXECUTOR, cancellationToken);
    }

    /**
     * Sends the video entity and the thumbnail as Gson JSON strings in the file and thumb form
     * fields, along with the member id. fileRemotePath holds the URL only after the type 0 upload.
     */
    public void publishVideo(ReleaseVideo releaseVideo, ReleaseImage thumb, long id) {
        Gson gson = new Gson();
        String videoStr = gson.toJson(releaseVideo);
        String thumbStr = gson.toJson(thumb);
        HttpParams httpParams = new HttpParams();
        httpParams.put("memberId", id);
        httpParams.put("file", videoStr);
        httpParams.put("thumb", thumbStr);

        OkGo.<DataResponse>post(UrlConstants.ADD_PERSONRE_SOURCE)
                .params(httpParams)
                .tag(PersonalPublishVideoPresenter.this)
                .execute(new JsonCallback<DataResponse>() {
                    @Override
                    public void onSuccess(Response<DataResponse> response) {
                        DataResponse dataResponse = response.body();
                        // Comparing from the literal side treats a null result as a failure
                        // instead of throwing.
                        if (!"success".equals(dataResponse.result)) {
                            mView.message(dataResponse.message);
                            mView.uploadError();
                            return;
                        }
                        mView.upDateFinish(true, dataResponse.message);
                    }

                    @Override
                    public void onError(Response<DataResponse> response) {
                        mView.uploadError();
                    }
                });
    }


    private void showLoadingView(boolean show, String message) {
        Task.call(() -> {
            mView.showLoading(show, message);
            return null;
        }, Task.UI_THREAD_EXECUTOR, cancellationToken);
    }

    @Override
    public void detach() {
        // oss is cleared first, so if a video put finishes later and starts the cover pass,
        // upLoadFile finds no client and returns.
        oss = null;
        cancellationTokenSource.cancel();
        if (task != null) {
            // task.cancel is wrapped so that an exception from the SDK does not keep super.detach
            // from running.
            try {
                task.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.detach();
    }
}
