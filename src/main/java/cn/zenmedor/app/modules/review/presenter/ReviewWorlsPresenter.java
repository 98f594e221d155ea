/*
 * Runs the review submission. The caller passes a list of picked files, and they are uploaded one
 * at a time to an OSS bucket through a client that fetches temporary credentials from the STS
 * endpoint. When the last upload succeeds, the whole list, now carrying remote paths, is posted as
 * JSON with the content id and score. Each upload's success callback starts the next one, so the
 * shared reviewFileList and the index passed along are the only progress state. A video upload
 * also starts a separate cover upload that the chain does not wait for. createReleaseVideo builds
 * a ReviewFile from a picked video on a background thread, saves a frame as its cover, and hands
 * the result to the view on the UI thread.
 */
package cn.zenmedor.app.modules.review.presenter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import bolts.CancellationToken;
import bolts.CancellationTokenSource;
import bolts.Task;

import cn.zenmedor.app.R;
import cn.zenmedor.app.app.App;
import cn.zenmedor.app.base.BasePresenter;
import cn.zenmedor.app.constants.UrlConstants;
import cn.zenmedor.app.greendao.helper.MemberDaoHelper;
import cn.zenmedor.app.modules.main.entity.Member;
import cn.zenmedor.app.modules.review.entity.ReviewFile;
import cn.zenmedor.app.modules.review.viewfeatures.ReviewWorksView;
import cn.zenmedor.app.okgo.DataResponse;
import cn.zenmedor.app.okgo.JsonCallback;
import cn.zenmedor.app.utils.LogUtil;
import cn.zenmedor.app.utils.VideoUtil;
import cn.zenmedor.app.utils.VideoThumbnailLoader;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.UUID;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class ReviewWorlsPresenter extends BasePresenter<ReviewWorksView> {

    /**
     * Logged-in member, read once when the presenter is built; its id is sent with the review only
     * when a member was found.
     */
    Member mMember;

    /**
     * List being uploaded; set by uploadFileList and read by every step of the upload chain and by
     * the final submission.
     */
    List<ReviewFile> reviewFileList;

    protected OSS oss;

    /**
     * Most recently started OSS upload; each put, cover uploads included, replaces it.
     */
    protected OSSAsyncTask task;

    /**
     * Shared by every step of createReleaseVideo, so cancelling this source skips the steps that
     * have not yet run.
     */
    private CancellationTokenSource cancellationTokenSource = new CancellationTokenSource();

    private CancellationToken cancellationToken = cancellationTokenSource.getToken();

    public ReviewWorlsPresenter(@NonNull ReviewWorksView baseView) {
        super(baseView);
        mMember = MemberDaoHelper.queryLoginMember();
        // The OSS client calls this when it needs credentials; it builds a token from four string
        // fields of the JSON reply from the STS endpoint.
        OSSFederationCredentialProvider credentialProvider = new OSSFederationCredentialProvider() {

            @Override
            public OSSFederationToken getFederationToken() throws ClientException {
                LogUtil.i("OSSCredentialProvider getFederationToken", "Main Looper:" + (Looper.myLooper() == Looper.getMainLooper()));
                try {
                    // A blocking POST tagged with this presenter; it runs on whatever thread the
                    // SDK calls from, which the log line above reports.
                    ResponseBody body = OkGo.<String>post(UrlConstants.OSS_STS).tag(ReviewWorlsPresenter.this).execute().body();
                    if (body == null) {
                        throw new ClientException("Failed to obtain federation token!");
                    }
                    JSONObject jsonObject = new JSONObject(body.string());
                    String ak = jsonObject.getString("accessKeyId");
                    String sk = jsonObject.getString("accessKeySecret");
                    String token = jsonObject.getString("securityToken");
                    String expiration = jsonObject.getString("expiration");
                    // Any empty field rejects the whole reply; a missing field already throws from
                    // getString.
                    if (TextUtils.isEmpty(ak) || TextUtils.isEmpty(sk) || TextUtils.isEmpty(token) || TextUtils.isEmpty(expiration)) {
                        throw new ClientException("Failed to obtain federation token!");
                    }
                    return new OSSFederationToken(ak, sk, token, expiration);
                } catch (Exception e) {
                    // Wraps every failure, including the ClientExceptions thrown above, so the SDK
                    // only ever sees a ClientException from here.
                    throw new ClientException(e);
                }
            }
        };
        // Every put made by this presenter goes through this client and so depends on the provider
        // above.
        oss = new OSSClient(App.getInstance(), "oss-cn-hangzhou.aliyuncs.com", credentialProvider);
    }

    public void uploadFileList(int contentId, float score, List<ReviewFile> list) {
        mView.showLoading(true, "正在提交...");
        this.reviewFileList = list;

        // Starts one before the first index because uploadNext increments before it reads. A null
        // or empty list never reaches submission; the loading view is hidden again.
        int startPosition = -1;
        if (reviewFileList != null && reviewFileList.size() > 0) {
            uploadNext(contentId, score, startPosition);
        } else {
            mView.showLoading(false, null);
        }
    }

    /**
     * Advances to the next index and uploads that file; the break makes the loop body run at most
     * once. With two files, -1 becomes 0 and file 0 is uploaded; its success calls back with 0, so
     * file 1 is uploaded; its success calls back with 1, which gives 2, so the list is submitted.
     */
    private void uploadNext(int contentId, float score, int startPosition) {
        startPosition = startPosition + 1;
        boolean isContinueUpload = false;
        for (int i = startPosition; i < reviewFileList.size(); i++) {
            uploadFile(contentId, score, i, reviewFileList.get(i));
            isContinueUpload = true;
            break;
        }

        if (!isContinueUpload) {
            sub_addDynamicReview(contentId, score, reviewFileList);
        }
    }

    private void uploadFile(int contentId, float score, int position, ReviewFile reviewFile) {
        uploadCompressFileWithOss(contentId, score, reviewFile, position);
    }

    private void uploadCompressFileWithOss(int contentId, float score, ReviewFile reviewFile, int position) {
        // The key joins the user name, the current millis and the file name, so the millis prefix
        // separates repeated uploads of the same name; the key is stored so the cover upload can
        // derive its own key from it.
        String key = "member/" + MemberDaoHelper.queryLoginMember().getUserName() + "/" + System.currentTimeMillis() + reviewFile.attachment.fileName;
        reviewFile.attachment.videoCoverObjectKey = key;
        PutObjectRequest put = new PutObjectRequest("zenmedor", key, reviewFile.attachment.reciew_absolute_path);
        // The remote path is set before the upload finishes, and it is what the submitted JSON
        // carries for this file.
        reviewFile.attachment.fileRemotePath = UrlConstants.PIC_URL + "/" + put.getObjectKey();
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // Percentage used only for logging; 512 of 2048 bytes gives 25.
                int progress = (int) (currentSize * 1.0f / totalSize * 100.0f);
                LogUtil.e("onProgress", "position:" + position + ",progress:" + progress);
            }
        });
        task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                reviewFileList.set(position, reviewFile);
                // This only starts the cover upload; uploadNext is called right after it, so
                // neither the next file nor the final submission waits for the cover.
                if (reviewFile.fileType == ReviewFile.TYPE_VIDEO) {
                    //上传视频封面
                    uploadCompressImageWithOss(reviewFile);
                }
                uploadNext(contentId, score, position);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                LogUtil.e("uploadFile", "onFailure");
                // A failed file stops the chain: uploadNext is not called and no submission is
                // made, and the message and loading change are moved to the UI thread.
                Task.call(() -> {
                    mView.message(App.getInstance().getString(R.string.network_anomaly));
                    mView.showLoading(false, "提交失败...");
                    return null;
                }, Task.UI_THREAD_EXECUTOR);
            }
        });
    }

    private void uploadCompressImageWithOss(ReviewFile reviewFile) {
        // Swaps only the file extension of the key for ".png". For example,
        // "member/u1/<millis>clip.mp4" becomes "member/u1/<millis>clip.png".
        String videoKey = reviewFile.attachment.videoCoverObjectKey;
        int dot = videoKey.lastIndexOf('.');
        String key = (dot > videoKey.lastIndexOf('/') ? videoKey.substring(0, dot) : videoKey) + ".png";
        // Uploads the frame saved by createReleaseVideo to the same bucket; both callbacks below
        // only log.
        PutObjectRequest put = new PutObjectRequest("zenmedor", key, reviewFile.attachment.videoCoverPath);
        //上传进度条
        put.setProgressCallback((request, currentSize, totalSize) -> {

        });
        //开始上传
        task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                LogUtil.e("uploadFile", "onFailure");
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                LogUtil.e("uploadFile", "onFailure");
            }
        });
    }

    /**
     * Posts the review as form fields, and Gson serializes the full list, remote paths included,
     * into attaList. Both callbacks hide the loading view, and on success the view is also told
     * the review was added.
     */
    public void sub_addDynamicReview(int contentId, float score, List<ReviewFile> list) {
        Gson gson = new Gson();
        String attaJson = gson.toJson(list);
        HttpParams params = new HttpParams();
        if (mMember != null) {
            params.put("memberId", mMember.getId());
        }
        params.put("contentId", contentId);
        params.put("score", score);
        params.put("attaList", attaJson);
        PostRequest postRequest = OkGo.<DataResponse>post("https://www.review-api.example/mobile/interface/v3/addDynamicReview.do").tag(this);
        postRequest.params(params);
        postRequest.execute(new JsonCallback<DataResponse>() {
            @Override
            public void onSuccess(Response<DataResponse> response) {
                mView.showLoading(false, "提交完成...");
                mView.addDynamicReview();
            }

            @Override
            public void onError(Response<DataResponse> response) {
                mView.message(App.getInstance().getString(R.string.network_anomaly));
                mView.showLoading(false, "提交失败...");
            }
        });
    }

    public void createReleaseVideo(Context context, Intent data) {
        // Reads the picked video's row from the content resolver off the UI thread; a null or
        // empty cursor leaves the result null, and that null is still passed to showVideoContent.
        Task.callInBackground(() -> {
            ReviewFile reviewFile = null;
            final Uri uri = data.getData();
            Cursor cursor = App.getContext().getContentResolver().query(uri, null, null, null, null);
            try {
            if (cursor != null && cursor.moveToFirst()) {
                reviewFile = new ReviewFile();
                reviewFile.attachment.reciew_absolute_path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                reviewFile.attachment.duration = VideoUtil.formatVideoDuration(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)));
                reviewFile.attachment.fileSize = (int) cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE));
                // The extension is whatever follows the last dot; for example, "/dcim/clip.mp4"
                // gives "mp4".
                if (reviewFile.attachment.reciew_absolute_path.lastIndexOf(".") != -1) {
                    reviewFile.attachment.fileExt = reviewFile.attachment.reciew_absolute_path.substring(reviewFile.attachment.reciew_absolute_path.lastIndexOf(".") + 1);
                } else {
                    reviewFile.attachment.fileExt = null;
                }
                reviewFile.fileType = ReviewFile.TYPE_VIDEO;
                reviewFile.attachment.fileName = cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaStore.MediaColumns.TITLE)) + "." + reviewFile.attachment.fileExt;
                reviewFile.attachment.videoCoverPath = getVidioLogo(context, reviewFile.attachment.reciew_absolute_path);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decodes bounds only, which reads the cover's width and height without loading
                // its pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(reviewFile.attachment.videoCoverPath, options);
                reviewFile.attachment.imageWidth = options.outWidth;
                reviewFile.attachment.imageHeight = options.outHeight;
                // 0 marks landscape: 1920 by 1080 gives 0, while 1080 by 1920 or a square frame
                // gives 1.
                reviewFile.attachment.isLandscape = reviewFile.attachment.imageWidth > reviewFile.attachment.imageHeight ? 0 : 1;
            }
            } finally {
                // Closes the cursor even when a column is missing and getColumnIndexOrThrow
                // throws.
                if (cursor != null) {
                    cursor.close();
                }
            }
            return reviewFile;
        }, cancellationToken).onSuccess(task -> {
            // Runs on the UI thread, and only when the background step did not fail.
            ReviewFile result = (ReviewFile) task.getResult();
            mView.showVideoContent(result);
            return null;
        }, Task.UI_THREAD_EXECUTOR, cancellationToken).continueWith(task -> {
            // Logs a fault from either the background query or the UI step, and tells the user
            // that no video could be read.
            if (task.isFaulted()) {
                task.getError().printStackTrace();
                mView.message("获取视频出错");
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR, cancellationToken);
    }

    /**
     * Grabs a frame from the video at path and saves it as a JPEG, returning the saved path, or
     * null when saving fails. The retriever is handed to VideoThumbnailLoader.release even when
     * setDataSource or frame extraction throws.
     */
    private String getVidioLogo(Context context, String path) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(path);
            Bitmap bitmap = media.getFrameAtTime();
            return saveBitmap(context, bitmap);
        } finally {
            VideoThumbnailLoader.release(media);
        }
    }

    private static final String SD_PATH = "/sdcard/szn/pic/";
    private static final String IN_PATH = "/dskqxt/pic/";

    /**
     * Writes under SD_PATH when external storage is mounted, and otherwise under the app's files
     * dir plus IN_PATH. Each call creates a new UUID-named .jpg at quality 100, and an IOException
     * is printed and yields null.
     */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        String state = Environment.getExternalStorageState();
        String path;
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            path = SD_PATH;
        } else {
            path = context.getApplicationContext().getFilesDir().getAbsolutePath() + IN_PATH;
        }
        try {
            File file = new File(path + generateFileName() + ".jpg");
            if (!file.exists()) {
                // Creates missing folders first, because createNewFile fails when the parent
                // directory does not exist.
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            FileOutputStream fos = null;
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            return file.getAbsolutePath();//返回路径
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * A random UUID per call, so saved covers do not overwrite each other.
     */
    private static String generateFileName() {
        return UUID.randomUUID().toString();
    }


}
