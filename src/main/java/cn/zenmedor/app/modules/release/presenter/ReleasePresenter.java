/*
 * Uploads a post's attachments to Alibaba OSS one at a time and then publishes the post.
 * createReleaseVideo reads a picked video's metadata and thumbnail on a background thread and
 * gives the result to the view. uploadFileList starts a chain in which uploadNext begins the next
 * index and each upload's success callback calls uploadNext again. As a result only one upload
 * runs at a time, and a failure ends the chain. Images are compressed before upload, videos go up
 * as file then cover, and every view call that must reach the UI thread is posted under one
 * cancellation token that detach cancels.
 */
package cn.zenmedor.app.modules.release.presenter;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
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
import cn.zenmedor.app.modules.release.entity.ReleaseEntity;
import cn.zenmedor.app.modules.release.entity.ReleaseImage;
import cn.zenmedor.app.modules.release.entity.ReleaseVideo;
import cn.zenmedor.app.modules.release.viewfeatures.ReleaseView;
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
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ReleasePresenter extends BasePresenter<ReleaseView> {

  /**
   * Set to null by detach; uploadCompressImageWithOss checks this before starting an upload.
   */
  protected OSS oss;

  /**
   * Holds only the latest upload task; because uploads are serial this is the running one, and
   * detach cancels just this task.
   */
  protected OSSAsyncTask task;

  /**
   * One token for the presenter's whole life; each Task below is given it, so once detach cancels
   * it, Tasks posted afterwards are cancelled instead of touching the view.
   */
  private CancellationTokenSource cancellationTokenSource = new CancellationTokenSource();
  private CancellationToken cancellationToken = cancellationTokenSource.getToken();

  /**
   * Its indexes are passed straight to the view as item positions by updateItem.
   */
  private List<ReleaseEntity> uploadEntityList;

  public ReleasePresenter(@NonNull ReleaseView view) {
    super(view);

    // Called by the OSS client when it needs credentials; it performs a blocking request to the
    // STS endpoint, which is why it logs whether it is on the main looper.
    OSSFederationCredentialProvider credentialProvider = new OSSFederationCredentialProvider() {
      @Override
      public OSSFederationToken getFederationToken() throws ClientException {
        LogUtil.i("OSSCredentialProvider getFederationToken", "Main Looper:" + (Looper.myLooper() == Looper.getMainLooper()));
        try {
          PostRequest<ResponseBody> requestBody = OkGo.<ResponseBody>post(UrlConstants.OSS_STS).tag(ReleasePresenter.this);
          okhttp3.Response response = requestBody.execute();
          ResponseBody responseBody = response.body();
          if (responseBody != null) {
            JSONObject jsonObject = new JSONObject(responseBody.string());
            String ak = jsonObject.getString("accessKeyId");
            String sk = jsonObject.getString("accessKeySecret");
            String token = jsonObject.getString("securityToken");
            String expiration = jsonObject.getString("expiration");
            // A token is built only when all four fields are non-empty; getString already throws
            // for a missing key, which the catch below turns into a ClientException.
            if (!TextUtils.isEmpty(ak) && !TextUtils.isEmpty(sk) && !TextUtils.isEmpty(token) && !TextUtils.isEmpty(expiration)) {
              return new OSSFederationToken(ak, sk, token, expiration);
            }
          }
          // Thrown inside the try, so the catch below wraps it in a second ClientException.
          throw new ClientException("Failed to obtain federation token!");
        } catch (Exception e) {
          throw new ClientException(e);
        }
      }
    };

    /** OSS客户端对象 */
    oss = new OSSClient(App.getInstance(), "oss-cn-hangzhou.aliyuncs.com", credentialProvider);
  }

  /**
   * Queries the picked content URI off the UI thread; a null or empty cursor makes the result
   * null, which still reaches showVideoContent.
   */
  public void createReleaseVideo(final Intent intent) {
    Task.callInBackground(() -> {
      // 获取选中视频的本地路径
      Uri contentUri = intent.getData();
      ContentResolver contentResolver = App.getContext().getContentResolver();

      Cursor cursor = contentResolver.query(contentUri, null, null, null, null);
      try {
      if (cursor != null && cursor.moveToFirst()) {
        ReleaseVideo releaseVideo = new ReleaseVideo();

        // 视频的路径
        int columnIndex = cursor.getColumnIndexOrThrow("_data");
        releaseVideo.nativePath = cursor.getString(columnIndex);

        // Duration and size are optional: a missing column is logged and leaves duration null and
        // fileSize 0.
        try {
          int durationIndex = cursor.getColumnIndexOrThrow("duration");
          releaseVideo.duration = VideoUtil.formatVideoDuration(cursor.getLong(durationIndex));
          int sizeIndex = cursor.getColumnIndexOrThrow("_size");
          releaseVideo.fileSize = cursor.getLong(sizeIndex);
        } catch (Exception e) {
          e.printStackTrace();
        }

        // Extension is everything after the last dot, e.g. "/sdcard/clip.mp4" gives "mp4"; a path
        // with no dot gives null.
        if (releaseVideo.nativePath.lastIndexOf(".") != -1) {
          releaseVideo.fileExt = releaseVideo.nativePath.substring(releaseVideo.nativePath.lastIndexOf(".") + 1, releaseVideo.nativePath.length());
        } else {
          releaseVideo.fileExt = null;
        }
        columnIndex = cursor.getColumnIndexOrThrow("title");
        // 视频的标题
        releaseVideo.fileName = cursor.getString(columnIndex) + "." + releaseVideo.fileExt;
        Bitmap bitmap = VideoThumbnailLoader.getVideoThumbnail(releaseVideo.nativePath);
        // The cover name swaps the extension for png, e.g. "clip.mp4" becomes "clip.png"; with no
        // extension ".png" is appended.
        releaseVideo.coverPath = FileUtils.saveBitmapCommon(bitmap, releaseVideo.fileExt != null ? releaseVideo.fileName.replace(releaseVideo.fileExt, "png") : releaseVideo.fileName + ".png");
        return releaseVideo;
      } else {
        return null;
      }
      } finally {
        // Runs on every path, including exceptions, so the cursor is always released.
        if (cursor != null) {
          cursor.close();
        }
      }
    }, cancellationToken).onSuccess(task -> {
      // Runs on the UI thread only if the background step neither failed nor was cancelled.
      mView.showVideoContent(task.getResult());
      return null;
    }, Task.UI_THREAD_EXECUTOR, cancellationToken).continueWith(task -> {
      // A fault in either earlier step passes through onSuccess and is reported here.
      if (task.isFaulted()) {
        task.getError().printStackTrace();
        mView.message("获取视频出错");
      }
      return null;
    }, Task.UI_THREAD_EXECUTOR, cancellationToken);
  }

  /**
   * Starting from -1 makes the first upload index 0; a null or empty list reports completion at
   * once.
   */
  public void uploadFileList(List<ReleaseEntity> uploadEntityList) {
    this.uploadEntityList = uploadEntityList;
    if (uploadEntityList != null && uploadEntityList.size() > 0) {
      uploadNext(-1);
    } else {
      allUploadComplete();
    }
  }

  /**
   * The loop body runs at most once because of the break, so this acts as "upload index + 1 if it
   * exists"; e.g. with 3 entries and index 2 nothing is left and completion is reported.
   */
  private void uploadNext(int index) {
    boolean needUpload = false;
    for (int i = index + 1; i < uploadEntityList.size(); i++) {
      needUpload = true;
      uploadFile(i, uploadEntityList.get(i));
      // 逐个上传，当前文件成功后再上传下一个
      break;
    }
    if (!needUpload) {
      allUploadComplete();
    }
  }

  /**
   * Posted to the UI thread because it is reached from OSS callbacks.
   */
  private void allUploadComplete() {
    Task.call(() -> {
      mView.allUploadComplete();
      return null;
    }, Task.UI_THREAD_EXECUTOR, cancellationToken);
  }

  /**
   * Images are handed entirely to the compression path, which sets their state itself; only videos
   * build a request here.
   */
  private void uploadFile(final int position, final ReleaseEntity uploadEntity) {
    final PutObjectRequest putObjectRequest;
    if (uploadEntity instanceof ReleaseImage) {
      compressImageWithLuBan((ReleaseImage) uploadEntity, position);
      return;
    } else if (uploadEntity instanceof ReleaseVideo) {
      Member member = MemberDaoHelper.queryLoginMember();
      // With no logged-in member it returns without starting an upload or calling uploadNext.
      if (member == null) {
        return;
      }
      ReleaseVideo releaseVideo = (ReleaseVideo) uploadEntity;
      if (releaseVideo.uploadOrder == 0) {
        // E.g. user "u1", time 1000 and fileName "clip.mp4" give "member/u1/1000clip.mp4"; the
        // timestamp keeps repeated names apart.
        String objectKey = "member/" + member.getUserName() + "/" + System.currentTimeMillis() + releaseVideo.fileName;
        releaseVideo.videoObjectKey = objectKey;
        putObjectRequest = new PutObjectRequest("zenmedor", objectKey, releaseVideo.nativePath);
        // The public URL is stored on the first pass, before the upload finishes; the cover's URL
        // is not stored.
        releaseVideo.fileRemotePath = UrlConstants.PIC_URL + "/" + putObjectRequest.getObjectKey();
      } else if (releaseVideo.uploadOrder == 1) {
        // Reuses the key saved by the video pass: "member/u1/1000clip.mp4" becomes
        // "member/u1/1000clip.png". uploadOrder only becomes 1 after that pass succeeds, so the
        // key is set by then.
        String objectKey = releaseVideo.videoObjectKey.substring(0, releaseVideo.videoObjectKey.lastIndexOf(".")) + ".png";
        putObjectRequest = new PutObjectRequest("zenmedor", objectKey, releaseVideo.coverPath);
      } else {
        putObjectRequest = null;
      }
    } else {
      putObjectRequest = null;
    }
    uploadEntity.setUploadState(1);

    if (putObjectRequest == null) {
      return;
    }
    putObjectRequest.setProgressCallback((request, currentSize, totalSize) -> {
      // 进度条展示
      int progress = (int) ((float) currentSize * 1.0f / (float) totalSize * 100.f);
      uploadEntity.setProgress(progress);
      LogUtil.e("onProgress", "position:" + position + ",progress:" + progress);
      // Each progress tick posts a row refresh to the UI thread.
      updateItem(position);
    });

    // Replaces the held task so detach cancels this upload.
    task = oss.asyncPutObject(putObjectRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
      @Override
      public void onSuccess(PutObjectRequest request, PutObjectResult result) {
        if (uploadEntity instanceof ReleaseVideo) {
          ReleaseVideo releaseVideo = (ReleaseVideo) uploadEntity;
          // Only the cover pass finishes a video; uploadState 2 is set and the chain moves to the
          // next entry.
          if (releaseVideo.uploadOrder == 1) {
            uploadEntity.setUploadState(2);
            uploadNext(position);
          } else {
            // After the video pass, uploadNext(position - 1) restarts at this same position, so
            // uploadFile runs again and now uploads the cover; e.g. position 2 calls
            // uploadNext(1), which starts index 2.
            releaseVideo.uploadOrder = 1;
            uploadNext(position - 1);
          }
        } else {
          uploadEntity.setUploadState(2);
          uploadNext(position);
        }
        updateItem(position);
      }

      @Override
      public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
        // uploadNext is not called, so entries after this one are never started.
        uploadEntity.setUploadState(-1);
        uploadFailure();
        LogUtil.e("uploadFile", "onFailure");
      }
    });
  }

  /**
   * Compresses with Luban into the external cache dir; files at or under 100 KB are left
   * uncompressed, and the filter passes only non-empty, non-GIF paths to compression.
   */
  private void compressImageWithLuBan(ReleaseImage uploadEntity, int position) {

    File file = new File(uploadEntity.nativePath);
    LogUtil.i("Compress Image start", "index:" + position + ",original size:" + file.length());
    Luban.with(App.getContext())
        .load(uploadEntity.nativePath)                                   // 传入原图
        .ignoreBy(100)                                        // 不压缩的阈值，单位为K
        .setTargetDir(App.getContext().getExternalCacheDir().getAbsolutePath() + "/")
        .filter(path -> !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")))
        .setCompressListener(new OnCompressListener() { //设置回调
          @Override
          public void onStart() {
          }

          @Override
          public void onSuccess(File file) {
            // 压缩成功后调用，返回压缩后的图片文件
            uploadCompressImageWithOss(uploadEntity, position, file);
          }

          @Override
          public void onError(Throwable e) {
            // 压缩出现问题时，上传原图
            uploadCompressImageWithOss(uploadEntity, position, new File(uploadEntity.nativePath));
            LogUtil.i("Compress Image Error", "index:" + position + ",message:" + e.getMessage());
          }
        }).launch();
  }

  /**
   * The key is built from the entity's fileName, not the compressed file's name, so the remote
   * name follows the picked image.
   */
  private void uploadCompressImageWithOss(ReleaseImage uploadEntity, int position, File file) {
    LogUtil.i("Compress Image Success", "index:" + position + ",thumb size:" + file.length());
    final Member member = MemberDaoHelper.queryLoginMember();
    if (member == null) {
      return;
    }
    String objectKey;
    PutObjectRequest putObjectRequest;
    objectKey = "member/" + member.getUserName() + "/" + System.currentTimeMillis() + uploadEntity.fileName;
    putObjectRequest = new PutObjectRequest("zenmedor", objectKey, file.getAbsolutePath());
    uploadEntity.fileRemotePath = UrlConstants.PIC_URL + "/" + putObjectRequest.getObjectKey();

    putObjectRequest.setProgressCallback((request, currentSize, totalSize) -> {
      // 进度条展示
      int progress = (int) ((float) currentSize * 1.0f / (float) totalSize * 100.f);
      uploadEntity.setProgress(progress);
      LogUtil.e("onProgress", "position:" + position + ",progress:" + progress);
      updateItem(position);
    });
    uploadEntity.setUploadState(1);

    // Stops after detach has cleared the client.
    if (oss == null) {
      return;
    }
    task = oss.asyncPutObject(putObjectRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
      @Override
      public void onSuccess(PutObjectRequest request, PutObjectResult result) {
        // Images have a single pass, so success marks them done and advances the chain.
        uploadEntity.setUploadState(2);
        uploadNext(position);
        updateItem(position);
      }

      @Override
      public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
        uploadEntity.setUploadState(-1);
        uploadFailure();
        LogUtil.e("uploadFile", "onFailure");
      }
    });
  }

  /**
   * Posted to the UI thread because it is called from OSS failure callbacks.
   */
  private void uploadFailure() {
    Task.call(() -> {
      mView.uploadError();
      return null;
    }, Task.UI_THREAD_EXECUTOR, cancellationToken);
  }

  /**
   * Posted to the UI thread because progress and completion callbacks come from the OSS client.
   */
  private void updateItem(int position) {
    Task.call(() -> {
      mView.updateItem(position);
      return null;
    }, Task.UI_THREAD_EXECUTOR, cancellationToken);
  }

  /**
   * With no logged-in member nothing is sent and the view gets no callback.
   */
  public void releasedDynamic(List<ReleaseImage> releaseImageList, ReleaseVideo releaseVideo, String content, int canReview) {
    Member member = MemberDaoHelper.queryLoginMember();
    if (member == null) {
      return;
    }
    String fileListString = "";
    Gson gson = new Gson();
    if (releaseImageList != null && releaseImageList.size() > 0) {
      fileListString = gson.toJson(releaseImageList);
    }
    // A video replaces any image JSON, so fileList holds one kind only; e.g. two images plus a
    // video send a one-element video array, and neither sends "". Gson writes every field, upload
    // state and progress included.
    if (releaseVideo != null) {
      List<ReleaseVideo> videoList = new ArrayList<>();
      videoList.add(releaseVideo);
      fileListString = gson.toJson(videoList);
    }

      showLoadingView(true, "正在发布...");
    HttpParams httpParams = new HttpParams();
    httpParams.put("memberId", member.getId());
    // 是否开放评论
    httpParams.put("canReview", canReview);
    if (!TextUtils.isEmpty(content)) {
      httpParams.put("desc", content);
    }
    httpParams.put("fileList", fileListString);
    PostRequest<DataResponse> request = OkGo.<DataResponse>post(UrlConstants.ADD_DYNAMIC).params(httpParams).tag(this);
    request.execute(new JsonCallback<DataResponse>() {
      @Override
      public void onSuccess(Response<DataResponse> response) {
        DataResponse dataResponse = response.body();
        mView.showLoadingView(false,null);
        // Any result other than "success" marks the data as errored, shows the server message and
        // reports failure.
        if ("success".equals(dataResponse.result)) {
          mView.releaseComplete(true);
        } else {
          mView.errorData(false);
          mView.message(dataResponse.message);
          mView.releaseComplete(false);
        }
      }

      @Override
      public void onError(Response<DataResponse> response) {
        // Transport errors report failure and hide the loading view without showing a message.
        mView.releaseComplete(false);
        mView.showLoadingView(false,null);
      }
    });
  }

  /**
   * Posted under the shared token, so after detach the loading view is left alone.
   */
  private void showLoadingView(boolean show, String message) {
    Task.call(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        mView.showLoadingView(show, message);
        return null;
      }
    }, Task.UI_THREAD_EXECUTOR, cancellationToken);
  }

  @Override
  public void detach() {
    oss = null;
    cancellationTokenSource.cancel();
    if (task != null) {
      try {
        task.cancel();

      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    super.detach();
  }
}
