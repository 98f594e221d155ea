/*
 * Uploads a list of selected images to object storage one at a time, compressing each one first,
 * and later posts the list of uploaded images to the server. uploadFileList stores the list and
 * calls uploadNext with -1. Each image goes through Luban compression and then a put whose success
 * callback calls uploadNext for the following index, so list order is kept and one put runs at a
 * time. Progress and state are written into each ReleaseImage, and the view is told which row to
 * refresh. A failure stops the chain, and detach cancels the shared token, the storage client and
 * the current put.
 */
package cn.zenmedor.app.modules.mine.presenter;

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
import cn.zenmedor.app.modules.mine.viewfeatures.PersonalPublishView;
import cn.zenmedor.app.modules.release.entity.ReleaseEntity;
import cn.zenmedor.app.modules.release.entity.ReleaseImage;
import cn.zenmedor.app.okgo.DataResponse;
import cn.zenmedor.app.okgo.JsonCallback;
import cn.zenmedor.app.utils.LogUtil;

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

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class PersonalPublishWorkPresenter extends BasePresenter<PersonalPublishView> {

    /**
     * The list passed to uploadFileList; uploadNext reads it by index, so its size must not change
     * while a chain runs.
     */
    private List<ReleaseImage> uploadEntityList;

    private CancellationTokenSource cancellationTokenSource = new CancellationTokenSource();
    private CancellationToken cancellationToken = cancellationTokenSource.getToken();

    protected OSS oss;
    /**
     * Overwritten for every image, so it refers to the most recent put.
     */
    protected OSSAsyncTask task;

    public PersonalPublishWorkPresenter(@NonNull PersonalPublishView view) {
        super(view);
        OSSFederationCredentialProvider credentialProvider = new OSSFederationCredentialProvider() {

            // A synchronous STS request that the storage client makes when it needs credentials;
            // empty fields, missing keys and network errors all end as a ClientException.
            @Override
            public OSSFederationToken getFederationToken() throws ClientException {
                LogUtil.i("OSSCredentialProvider getFederationToken", "Main Looper:" + (Looper.myLooper() == Looper.getMainLooper()));
                try {
                    ResponseBody responseBody = OkGo.<ResponseBody>post(UrlConstants.OSS_STS).tag(PersonalPublishWorkPresenter.this).execute().body();
                    if (responseBody == null)
                        throw new ClientException("Failed to obtain federation token!");
                    JSONObject jsonObject = new JSONObject(responseBody.string());
                    String id = jsonObject.getString("accessKeyId");
                    String key = jsonObject.getString("accessKeySecret");
                    String token = jsonObject.getString("securityToken");
                    String expire = jsonObject.getString("expiration");
                    if (TextUtils.isEmpty(id) || TextUtils.isEmpty(key)
                            || TextUtils.isEmpty(token) || TextUtils.isEmpty(expire)) {
                        throw new ClientException("Failed to obtain federation token!");
                    }
                    return new OSSFederationToken(id, key, token, expire);
                } catch (Exception e) {
                    throw new ClientException(e);
                }
            }
        };
        oss = new OSSClient(App.getInstance(), "oss-cn-hangzhou.aliyuncs.com", credentialProvider);
    }

    public void uploadFileList(List<ReleaseImage> selectedList) {
        // Called directly rather than through the UI executor, so it runs on the caller's thread.
        mView.showLoading(true, "上传中...");
        uploadEntityList = selectedList;
        if (uploadEntityList != null && uploadEntityList.size() > 0) {
            // Starting from -1 makes the first upload index 0.
            uploadNext(-1);
        } else {
            // A null or empty list reports completion at once.
            allUploadComplete();
        }
    }

    private void allUploadComplete() {
        Task.call(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                mView.allUploadComplete();
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR, cancellationToken);
    }

    private void uploadNext(int index) {
        boolean hasNext = false;
        int next = index + 1;
        // E.g. with three images, index 2 gives next 3, which is not below 3, so completion is
        // reported instead.
        if (next < uploadEntityList.size()) {
            uploadFile(next, uploadEntityList.get(next));
            hasNext = true;
        }
        if (!hasNext) {
            allUploadComplete();
        }
    }

    private void uploadFile(int index, ReleaseEntity entity) {
        compressImageWithLuBan((ReleaseImage) entity, index);
    }

    //使用魯班壓縮壓縮图片
    private void compressImageWithLuBan(ReleaseImage entity, int index) {
        LogUtil.i("Compress Image start", "index:" + index + ",original size:" + new File(entity.nativePath).length());
        // Luban compresses into the external cache directory and calls back with the resulting
        // file; ignoreBy(100) leaves files under that threshold, in kilobytes, uncompressed.
        Luban.with(App.getContext())
                .load(entity.nativePath)
                .ignoreBy(100)
                .setTargetDir(App.getContext().getExternalCacheDir().getAbsolutePath() + "/")
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Empty paths and GIFs are excluded from compression.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        uploadCompressImageWithOss(entity, index, file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a compression error the original file is uploaded instead, so a
                        // failed compression does not stop the chain.
                        uploadCompressImageWithOss(entity, index, new File(entity.nativePath));
                        LogUtil.i("Compress Image Error", "index:" + index + ",message:" + e.getMessage());
                    }
                }).launch();
    }

    private void uploadCompressImageWithOss(ReleaseImage entity, int index, File file) {
        // After detach the client is null, and the chain ends here without telling the view.
        if (oss == null) {
            return;
        }
        LogUtil.i("Compress Image Success", "index:" +index  + ",thumb size:" + file.length());
        // The key is member/<user>/<millis><fileName>, e.g. member/amy/123photo.jpg; it uses the
        // entity's original name, not the compressed file's.
        String objectKey = "member/" + MemberDaoHelper.queryLoginMember().getUserName() + "/" + System.currentTimeMillis() + entity.fileName;
        PutObjectRequest put = new PutObjectRequest("zenmedor", objectKey, file.getAbsolutePath());
        // The public URL is stored before the put finishes, and releaseWorks later sends it as the
        // image's address.
        entity.fileRemotePath = UrlConstants.PIC_URL + "/" + put.getObjectKey();
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // Runs on the SDK's thread; e.g. 300 of 1200 bytes gives 25, which is stored on
                // the entity before the row refresh is posted.
                int progress = (int) (currentSize * 1.0f / totalSize * 100);
                entity.setProgress(progress);
                LogUtil.e("onProgress", "position:" + index + ",progress:" + progress);
                updateItem(index);
            }
        });
        // State is set to 1 before the put starts, then to 2 on success or -1 on failure.
        entity.setUploadState(1);
        task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                entity.setUploadState(2);
                // The next upload starts before this row's refresh is posted, so the chain does
                // not wait on the UI.
                uploadNext(index);
                updateItem(index);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // uploadNext is not called here, so the images after a failed one are not
                // uploaded.
                entity.setUploadState(-1);
                uploadFailure();
                LogUtil.e("uploadFile", "onFailure");
            }
        });
    }

    /**
     * Posts the row index to the UI thread under the shared token, so no refresh runs after
     * detach.
     */
    private void updateItem(int index) {
        Task.call(() -> {
            mView.updateItem(index);
            return null;
        }, Task.UI_THREAD_EXECUTOR, cancellationToken);
    }

    /**
     * Sends every entity, with its remote URL and state, as one Gson JSON array in the files
     * field, along with the member id.
     */
    public void releaseWorks(List<ReleaseImage> uploadEntityList, long id) {
        Gson gson = new Gson();
        gson.toJson(uploadEntityList);
        HttpParams httpParams = new HttpParams();
        httpParams.put("memberId", id);
        httpParams.put("files", gson.toJson(uploadEntityList));

        OkGo.<DataResponse>post(UrlConstants.ADD_PERSON_RESOURCE_PICTURES)
                .params(httpParams)
                .tag(PersonalPublishWorkPresenter.this)
                .execute(new JsonCallback<DataResponse>() {
                    @Override
                    public void onSuccess(Response<DataResponse> response) {
                        DataResponse dataResponse = response.body();
                        // The literal comparison treats a null result as a failure; the server
                        // message is shown before the error state.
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

    private void uploadFailure() {
        Task.call(() -> {
            mView.uploadError();
            return null;
        }, Task.UI_THREAD_EXECUTOR, cancellationToken);
    }

    @Override
    public void detach() {
        // Clearing oss first means a compression callback that arrives later returns in
        // uploadCompressImageWithOss without starting a put.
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
