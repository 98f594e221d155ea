/*
 * Drives the review detail screen: it posts HTTP requests for the review, its paged question list,
 * reports and likes, and passes the results to the ReviewDetailView. Non-text submissions run as a
 * serial chain over the shared reviewFileList. uploadNext uploads each file to OSS after the
 * previous upload succeeds, then addreviewqustion posts each item to addReviewQuestion in turn,
 * and upAddAll fires after the last post. A text item skips uploading. createReleaseVideo builds a
 * video item in the background from an Intent's data URI and saves a cover frame to disk.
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

import cn.zenmedor.app.app.App;
import cn.zenmedor.app.base.BasePresenter;
import cn.zenmedor.app.constants.UrlConstants;
import cn.zenmedor.app.greendao.helper.MemberDaoHelper;
import cn.zenmedor.app.modules.main.entity.Member;
import cn.zenmedor.app.modules.review.entity.ReviewDetailBean;
import cn.zenmedor.app.modules.review.entity.ReviewDetailQuestion;
import cn.zenmedor.app.modules.review.entity.ReviewFile;
import cn.zenmedor.app.modules.review.viewfeatures.ReviewDetailView;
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
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class ReviewDetailPresenter extends BasePresenter<ReviewDetailView> {
    /**
     * Client created in the constructor and shared by both upload methods.
     */
    protected OSS oss;
    /**
     * Handle of the most recently started put; each upload overwrites it.
     */
    protected OSSAsyncTask task;
    /**
     * Items being submitted. uploadFileList replaces this list, the chain indexes it by position,
     * and the upload callback stores each finished item back at its index.
     */
    List<ReviewDetailQuestion> reviewFileList = new ArrayList<>();
    private CancellationTokenSource cancellationTokenSource = new CancellationTokenSource();
    /**
     * Token given to every stage of createReleaseVideo, so cancelling the source skips stages not
     * yet run.
     */
    private CancellationToken cancellationToken = cancellationTokenSource.getToken();


    /**
     * Cover images go under SD_PATH when external storage is mounted; otherwise IN_PATH is
     * appended to the app files directory.
     */
    private static final String SD_PATH = "/sdcard/szn/pic/";
    private static final String IN_PATH = "/dskqxt/pic/";

    public ReviewDetailPresenter(@NonNull ReviewDetailView reviewDetailView) {
        super(reviewDetailView);
        // The OSS SDK asks this provider for temporary credentials. It fetches them with a
        // blocking POST, and the log records whether that call runs on the main thread.
        OSSFederationCredentialProvider credentialProvider = new OSSFederationCredentialProvider() {
            @Override
            public OSSFederationToken getFederationToken() throws ClientException {
                LogUtil.i("OSSCredentialProvider getFederationToken", "Main Looper:" + (Looper.myLooper() == Looper.getMainLooper()));
                try {
                    PostRequest postRequest = OkGo.post(UrlConstants.OSS_STS).tag(ReviewDetailPresenter.this);
                    // execute() is synchronous and returns only when the STS response arrives.
                    okhttp3.Response response = postRequest.execute();
                    ResponseBody body = response.body();
                    if (body == null)
                        throw new ClientException("Failed to obtain federation token!");
                    // The body must be a JSON object with all four string fields; a missing field
                    // makes getString throw, and the catch below converts that.
                    JSONObject object = new JSONObject(body.string());
                    String ak = object.getString("accessKeyId");
                    String sk = object.getString("accessKeySecret");
                    String token = object.getString("securityToken");
                    String expiration = object.getString("expiration");
                    // Values that are present but empty are rejected too.
                    if (TextUtils.isEmpty(ak) || TextUtils.isEmpty(sk) || TextUtils.isEmpty(token) || TextUtils.isEmpty(expiration))
                        throw new ClientException("Failed to obtain federation token!");
                    return new OSSFederationToken(ak, sk, token, expiration);
                } catch (Exception e) {
                    // Every failure in the try, including the ClientExceptions thrown there,
                    // leaves as a new ClientException wrapping it.
                    throw new ClientException(e);
                }
            }
        };
        // Bound to the application instance and the Hangzhou endpoint, with credentials fetched by
        // the provider above.
        oss = new OSSClient(App.getInstance(), "oss-cn-hangzhou.aliyuncs.com", credentialProvider);
    }


    /**
     * 点评详情
     *
     * @param id       dyId
     */
    public void findDynamicReview(int id, long memberId) {
        // memberId is sent only when positive, so a value of 0 or less is left out of the request.
        HttpParams params = new HttpParams();
        if (memberId > 0) {
            params.put("memberId", memberId);
        }
        params.put("id", id);
        params.put("count", 0);
        PostRequest<DataResponse<ReviewDetailBean>> request = OkGo.<DataResponse<ReviewDetailBean>>post("https://www.review-app.example/mobile/interface/v3/findDynamicReview.do").tag(this).params(params);
        request.execute(new JsonCallback<DataResponse<ReviewDetailBean>>() {
            @Override
            public void onSuccess(Response<DataResponse<ReviewDetailBean>> response) {
                DataResponse<ReviewDetailBean> data = response.body();
                // The call needs both a success result and a non-null root; otherwise the view is
                // told of the error and shown the server message.
                if ("success".equals(data.result) && data.root != null) {
                    mView.showReviewDetail(data.root);

                } else {
                    mView.errorData(false);
                    mView.message(data.message);
                }
            }

            @Override
            public void onError(Response<DataResponse<ReviewDetailBean>> response) {
                expenseErrorData();
            }
        });
    }


    /**
     * 点评问答列表
     *
     * @param id          dyId
     */
    public void findReviewQuestionList(int id, boolean isLoadMore, long memberId) {
        HttpParams params = new HttpParams();
        if (memberId > 0) {
            params.put("memberId", memberId);
        }
        params.put("contentId", id);
        // A fresh load resets to page 1 and load more advances one page. Example: with pages 1 and
        // 2 shown, load more asks for page 3; if that request errors, onError steps back to 2, so
        // a retry asks for 3 again.
        mDataPageNum = isLoadMore ? mDataPageNum + 1 : 1;
        params.put("pageNum", mDataPageNum);
        // Pages hold 20 items.
        params.put("count", 20);
        PostRequest<DataResponse<List<ReviewDetailQuestion>>> request = OkGo.<DataResponse<List<ReviewDetailQuestion>>>post("https://www.review-app.example/mobile/interface/v3/findReviewQuestionList.do").tag(this).params(params);
        request.execute(new JsonCallback<DataResponse<List<ReviewDetailQuestion>>>() {
            @Override
            public void onSuccess(Response<DataResponse<List<ReviewDetailQuestion>>> response) {
                DataResponse<List<ReviewDetailQuestion>> data = response.body();
                if ("success".equals(data.result)) {
                    mView.showReviewDetailQuestion(data.root, isLoadMore);
                } else {
                    mView.message(data.message);
                }
            }

            @Override
            public void onError(Response<DataResponse<List<ReviewDetailQuestion>>> response) {
                if (isLoadMore) {
                    mDataPageNum--;
                }
                expenseErrorData(true);
            }
        });
    }

    /**
     * 点评 文本提交
     * <p>
     * 提交 图片|视频
     */
    void addReviewQuestion(int id, ReviewDetailQuestion reviewFile, int pos, long memberId) {
        // pos is the item's index in reviewFileList during the upload chain, or -1 for a lone text
        // item.
        HttpParams params = new HttpParams();
        if (memberId > 0) {
            params.put("memberId", memberId);
        }
        params.put("contentId", id);
        params.put("memo", reviewFile.memo);
        params.put("fileType", reviewFile.fileType);
        // Non-text items send their whole attachment as a JSON string, including the remote path
        // set during upload; text items send an empty file value.
        if (reviewFile.fileType != ReviewFile.TYPE_TEXT) {
            params.put("file", new Gson().toJson(reviewFile.attachment));
        } else {
            params.put("file", "");
        }
        PostRequest<DataResponse> request = OkGo.<DataResponse>post("https://www.review-app.example/mobile/interface/v3/addReviewQuestion.do").tag(this).params(params);
        request.execute(new JsonCallback<DataResponse>() {
            @Override
            public void onSuccess(Response<DataResponse> response) {
                // The logged-in member is stored on the item before the view receives it.
                Member member = MemberDaoHelper.queryLoginMember();
                DataResponse data = response.body();
                if ("success".equals(data.result)) {
                    // In the chain, success moves on to the item at pos + 1, while a text item
                    // goes straight to upText.
                    if (reviewFile.fileType != ReviewFile.TYPE_TEXT) {
                        reviewFileList.get(pos).member = member;
                        addreviewqustion(id, pos, memberId);
                    } else {
                        reviewFile.member = member;
                        mView.upText(reviewFile);
                    }
                } else {
                    // A rejected item ends the chain: later items are not posted and the loading
                    // view is hidden.
                    mView.errorData(false);
                    mView.message(data.message);
                    mView.showLoadingView(false, null);
                }

            }

            @Override
            public void onError(Response<DataResponse> response) {
                // A network error also ends the chain.
                expenseErrorData();
                mView.showLoadingView(false, null);
            }
        });
    }


    /**
     * Entry point for submitting, where fileType picks the path. Any type other than text runs the
     * upload chain over the whole list; text posts only the list's first element.
     */
    public void uploadFileList(int id, List<ReviewDetailQuestion> reviewFileList, int fileType, long memberId) {
        if (fileType != ReviewFile.TYPE_TEXT) {
            mView.showLoadingView(true, null);
            // The previous list is cleared before the caller's list replaces it.
            if (this.reviewFileList != null) {
                this.reviewFileList.clear();
            }
            this.reviewFileList = reviewFileList;
            // A null or empty list hides the loading view at once and submits nothing.
            if (this.reviewFileList == null || reviewFileList.size() <= 0) {
                mView.showLoadingView(false, null);
                return;
            }
            // Starting at -1 makes index 0 the first upload.
            uploadNext(id, -1, memberId);
        } else {
            // The first element is posted directly with pos -1; an empty list makes get(0) throw
            // IndexOutOfBoundsException.
            addReviewQuestion(id, reviewFileList.get(0), -1, memberId);
        }
    }


    /**
     * pos is the index just uploaded. With three items, uploadNext(-1) uploads 0, and its success
     * calls uploadNext(0) to upload 1, and so on. uploadNext(2) finds 3 < 3 false and starts
     * posting from index 0 through addreviewqustion(-1).
     */
    private void uploadNext(int id, int pos, long memberId) {
        boolean b = pos + 1 < reviewFileList.size();
        if (b) {
            uploadFile(id, pos + 1, reviewFileList.get(pos + 1), memberId);
        }
        if (!b) {
            addreviewqustion(id, -1, memberId);
        }
    }

    /**
     * Same stepping as uploadNext but for the posting phase: pos is the index just posted, and
     * once pos + 1 reaches the size the view gets the whole list and loading ends.
     */
    private void addreviewqustion(int id, int pos, long memberId) {
        boolean b = pos + 1 < reviewFileList.size();
        if (b) {
            addReviewQuestion(id, reviewFileList.get(pos + 1), pos + 1, memberId);
        }
        if (!b) {
            mView.upAddAll(reviewFileList);
            mView.showLoadingView(false, null);
        }
    }

    private void uploadFile(int id, int pos, ReviewDetailQuestion reviewFile, long memberId) {
        uploadCompressFileWithOss(id, reviewFile, pos, memberId);
    }


    private void uploadCompressFileWithOss(int dyId, ReviewDetailQuestion reviewFile, int position, long memberId) {
        // The object key joins the user name, the current millis and the file name: user u7, time
        // 1700 and clip.mp4 give member/u7/1700clip.mp4. The key is kept in videoCoverObjectKey so
        // the cover upload can derive its own key from it.
        String key = "member/" + MemberDaoHelper.queryLoginMember().getUserName() + "/" + System.currentTimeMillis() + reviewFile.attachment.fileName;
        reviewFile.attachment.videoCoverObjectKey = key;
        // Uploads the local file at reciew_absolute_path into the zenmedor bucket.
        PutObjectRequest put = new PutObjectRequest("zenmedor", key, reviewFile.attachment.reciew_absolute_path);
        // The remote path is set before the upload finishes, and addReviewQuestion later sends it
        // inside the attachment JSON.
        reviewFile.attachment.fileRemotePath = UrlConstants.PIC_URL + "/" + put.getObjectKey();
        // Progress is logged as a whole percent: 512 of 2048 bytes logs 25.
        put.setProgressCallback((request, currentSize, totalSize) -> {
            LogUtil.e("onProgress", "position:" + position + ",progress:" + (int) (100 * ((float) currentSize / (float) totalSize)));
        });
        task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The item goes back at its index, now carrying its remote path and key.
                reviewFileList.set(position, reviewFile);
                // A video's cover upload starts without waiting, and its outcome does not affect
                // the chain.
                if (reviewFile.fileType == ReviewFile.TYPE_VIDEO) {
                    uploadCompressVideoCoverWithOss(reviewFile, position);
                }
                // Only a successful upload advances the chain, so files go up one at a time.
                uploadNext(dyId, position, memberId);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                LogUtil.e("uploadFile", "onFailure");
                // A failed upload stops the chain; error handling and hiding the loading view move
                // onto the UI thread first.
                Task.call(() -> {
                    expenseErrorData();
                    mView.showLoadingView(false, null);
                    return null;
                }, Task.UI_THREAD_EXECUTOR);
            }
        });
    }

    private void uploadCompressVideoCoverWithOss(ReviewDetailQuestion reviewFile, int position) {
        String key = reviewFile.attachment.videoCoverObjectKey;
        // The cover key is the video key with every ".mp4" replaced by ".png". For example,
        // member/u1/12345clip.mp4 becomes member/u1/12345clip.png. Other extensions are
        // replaced by ".png" after the last dot.
        String replaced = key.replace(".mp4", ".png");
        // When the key has no ".mp4" and no dot at all, lastIndexOf returns -1 and substring
        // throws.
        key = replaced.equals(key) ? key.substring(0, key.lastIndexOf('.')) + ".png" : replaced;
        // Uploads the locally saved cover frame from videoCoverPath.
        PutObjectRequest put = new PutObjectRequest("zenmedor", key, reviewFile.attachment.videoCoverPath);
        put.setProgressCallback((request, currentSize, totalSize) -> {
            LogUtil.e("onProgress", "position:" + position + ",progress:" + (int) (100 * ((float) currentSize / (float) totalSize)));
        });
        // Both callbacks only log, so the cover upload's result never reaches the view.
        task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                LogUtil.e("uploadFile", "onFailure");
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                LogUtil.e("uploadFile", "onFailure");
            }
        });
    }

    /**
     * 创建 视频文件
     */
    public void createReleaseVideo(Context context, Intent intent) {
        // The MediaStore query, frame grab and file write all run off the UI thread.
        Task.callInBackground(() -> {
            Uri uri = intent.getData();
            Cursor mCursor = App.getContext().getContentResolver().query(uri, null, null, null, null);
            ReviewDetailQuestion submTaskDataBean = null;
            try {
            // A null or empty cursor leaves the result null, and the view then receives null.
            if (mCursor != null && mCursor.moveToFirst()) {
                submTaskDataBean = new ReviewDetailQuestion();
                submTaskDataBean.attachment.reciew_absolute_path = mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                // DURATION is in milliseconds and VideoUtil formats it.
                submTaskDataBean.attachment.duration = VideoUtil.formatVideoDuration(mCursor.getInt(mCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)));
                // The long byte count is cast to int.
                submTaskDataBean.attachment.fileSize = (int) mCursor.getLong(mCursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                // The extension is everything after the last dot, so /v/clip.mp4 gives mp4. With
                // no dot it stays null, and the fileName below then ends in .null.
                int i = submTaskDataBean.attachment.reciew_absolute_path.lastIndexOf(".");
                if (i != -1) {
                    submTaskDataBean.attachment.fileExt = submTaskDataBean.attachment.reciew_absolute_path.substring(submTaskDataBean.attachment.reciew_absolute_path.lastIndexOf(".") + 1);
                } else {
                    submTaskDataBean.attachment.fileExt = null;
                }
                submTaskDataBean.fileType = ReviewFile.TYPE_VIDEO;
                submTaskDataBean.attachment.fileName = mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE)) + "." + submTaskDataBean.attachment.fileExt;
                // A frame from the video is saved as an image file, and its path is kept for the
                // cover upload.
                submTaskDataBean.attachment.videoCoverPath = getVidioLogo(context, submTaskDataBean.attachment.reciew_absolute_path);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // With inJustDecodeBounds set, only the cover's size is read and its pixels are
                // not decoded.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(submTaskDataBean.attachment.videoCoverPath, options);
                submTaskDataBean.attachment.imageWidth = options.outWidth;
                submTaskDataBean.attachment.imageHeight = options.outHeight;
                // An image wider than tall counts as landscape (0), else 1: 1920x1080 gives 0 and
                // 1080x1080 gives 1.
                submTaskDataBean.attachment.isLandscape = submTaskDataBean.attachment.imageWidth > submTaskDataBean.attachment.imageHeight ? 0 : 1;
            }
            } finally {
                // The cursor is closed even when a column lookup throws.
                if (mCursor != null) {
                    mCursor.close();
                }
            }
            return submTaskDataBean;
        }, cancellationToken).onSuccess(task -> {
            mView.showVideoContent(task.getResult());
            return null;
        }, Task.UI_THREAD_EXECUTOR, cancellationToken).continueWith(w -> {
            if (w.isFaulted()) {
                w.getError().printStackTrace();
                mView.showVideoContent(null);
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR, cancellationToken);
    }

    /**
     * 获取视频缩略图
     */
    private String getVidioLogo(Context context, String filePath) {
        // media is released in finally even if setDataSource or frame extraction throws.
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(filePath);
            Bitmap frame = media.getFrameAtTime();
            return saveBitmap(context, frame);
        } finally {
            VideoThumbnailLoader.release(media);
        }
    }

    /**
     * 保存图片到sdcard(不可用时保存到应用目录), 返回文件路径, 失败返回null
     */
    public static String saveBitmap(Context context, Bitmap bm) {
        // External storage state picks the directory: mounted means the fixed SD_PATH, otherwise
        // the app's files directory plus IN_PATH.
        String path = Environment.getExternalStorageState();
        if (path.equals(Environment.MEDIA_MOUNTED)) {
            path = SD_PATH;
        } else {
            path = context.getApplicationContext().getFilesDir().getAbsolutePath()
                    + IN_PATH;
        }
        File f;
        try {

            // A random UUID name keeps saved frames from overwriting each other.
            f = new File(path + generateFileName() + ".png");
            if (!f.exists()) {
                // Missing parent directories are created before the file.
                f.getParentFile().mkdirs();
                f.createNewFile();
            }
            FileOutputStream out = new FileOutputStream(f);
            // Pixels are JPEG-encoded at quality 100.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return f.getAbsolutePath();
    }

    /**
     * 为文件生成一个名字
     */
    private static String generateFileName() {
        return UUID.randomUUID().toString();
    }

    /**
     * 举报
     */
    public void reportDynamic(int id, long memberId) {
        // Unlike the fetch methods, this sends memberId even when it is not positive.
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", id);
        httpParams.put("memberId", memberId);
        PostRequest<DataResponse> request = OkGo.<DataResponse>post("https://www.review-app.example/mobile/interface/v3/reportContent.do").tag(this).params(httpParams);
        request.execute(new JsonCallback<DataResponse>() {
            @Override
            public void onSuccess(Response<DataResponse> response) {
                DataResponse data = response.body();
                if ("success".equals(data.result)) {
                    mView.showReportResult(data.message);
                } else {
                    mView.errorData(false);
                    mView.message(data.message);
                }
            }

            @Override
            public void onError(Response<DataResponse> response) {
                expenseErrorData();
            }
        });
    }

    /**
     * 取消点赞
     */
    public void cancelLikeContent(int id, long memberId) {
        // Nothing is sent without a positive memberId.
        if (memberId <= 0) return;
        HttpParams params = new HttpParams();
        params.put("id", id);
        params.put("memberId", memberId);
        PostRequest<DataResponse> request = OkGo.<DataResponse>post(UrlConstants.CANCEL_LIKE_CONTENT).tag(this).params(params);
        // Both callbacks are empty, so the outcome is ignored and the view is not updated.
        request.execute(new JsonCallback<DataResponse>() {
            @Override
            public void onSuccess(Response<DataResponse> response) {

            }

            @Override
            public void onError(Response<DataResponse> response) {

            }
        });
    }

    /**
     * 点赞
     */
    public void likeContent(int id, long memberId) {
        // There is no memberId check here, unlike in cancelLikeContent; the value is sent as
        // given, and the empty callbacks ignore the outcome.
        HttpParams params = new HttpParams();
        params.put("id", id);
        params.put("memberId", memberId);
        PostRequest<DataResponse> request = OkGo.<DataResponse>post(UrlConstants.LIKE_CONTENT).tag(this).params(params);
        request.execute(new JsonCallback<DataResponse>() {
            @Override
            public void onSuccess(Response<DataResponse> response) {

            }

            @Override
            public void onError(Response<DataResponse> response) {

            }
        });
    }
}
