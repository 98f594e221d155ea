/*
 * Backs a publish screen: it loads work types and a user's added works, deletes works, and
 * publishes a batch of local images. Publishing compresses each image with Luban on a Bolts
 * background task and uploads it to an OSS bucket under a timestamped key. It records each image's
 * public URL and pixel size, then posts the list as JSON to the server on the UI thread. OSS
 * credentials come from a provider that fetches temporary STS tokens from the server whenever the
 * SDK asks. detach cancels the publish chain and drops the OSS client before the base class
 * detaches.
 */
package cn.zenmedor.app.modules.platform.solicit.presenter;

import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;

import bolts.CancellationToken;
import bolts.CancellationTokenSource;
import bolts.Task;

import cn.zenmedor.app.R;
import cn.zenmedor.app.app.App;
import cn.zenmedor.app.base.BasePresenter;
import cn.zenmedor.app.modules.main.entity.OssSts;
import cn.zenmedor.app.modules.platform.solicit.entity.PublishWork;
import cn.zenmedor.app.modules.platform.solicit.entity.SolicitType;
import cn.zenmedor.app.modules.platform.solicit.entity.SolicitWork;
import cn.zenmedor.app.modules.platform.solicit.viewfeatures.SolicitPublishView;
import cn.zenmedor.app.okgo.DataResponse;
import cn.zenmedor.app.okgo.JsonCallback;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.ResponseBody;

import top.zibin.luban.Luban;

public class SolicitPublishPresenter extends BasePresenter<SolicitPublishView> {
    /**
     * False while a delete request is in flight; deleteWork does nothing until one of its
     * callbacks sets it back to true.
     */
    public boolean deleteEnd = true;
    private OSS oss;
    private OSSAsyncTask task;
    /**
     * One token is shared by every stage of the publish chain, so cancelling the source in detach
     * stops any stage that has not yet started.
     */
    private CancellationTokenSource cancellationTokenSource = new CancellationTokenSource();
    private CancellationToken cancellationToken = cancellationTokenSource.getToken();

    public SolicitPublishPresenter(@NonNull SolicitPublishView view) {
        super(view);

        // The provider calls execute() with no callback, which runs the request on the calling
        // thread and returns its response there.
        OSSFederationCredentialProvider credentialProvider = new OSSFederationCredentialProvider() {
            @Override
            public OSSFederationToken getFederationToken() throws ClientException {
                // Fetches temporary STS credentials from the server for OSS uploads
                try {
                    ResponseBody responseBody = OkGo.<String>post("https://paper-api.example/api/login/stsVoucher").tag(SolicitPublishPresenter.this).execute().body();
                    Gson gson = new Gson();
                    if (responseBody != null) {
                        OssSts ossSts = gson.fromJson(responseBody.string(), OssSts.class);
                        if (ossSts != null && ossSts.data != null) {
                            OssSts.OssData ossData = ossSts.data;
                            return new OSSFederationToken(ossData.AccessKeyId, ossData.AccessKeySecret, ossData.SecurityToken, ossData.Expiration);
                        }
                    }
                    // A missing body or missing data ends in this exception instead of a token
                    // with empty fields.
                    throw new ClientException("Failed to obtain federation token!");
                } catch (Exception e) {
                    // This catch also wraps the ClientException thrown just above, so callers see
                    // a ClientException in every failure case.
                    throw new ClientException(e);
                }
            }
        };

        oss = new OSSClient(App.getInstance(), "oss-cn-beijing.aliyuncs.com", credentialProvider);
    }

    /**
     * Same request as SolicitPresenter.getSolicitTypeListData; a non-1 code or a network failure
     * leaves the view untouched.
     */
    public void getSolicitTypeListData() {
        OkGo.<DataResponse<List<SolicitType>>>post("https://paper-api.example/api/manuscript_type/index").tag(this).execute(new JsonCallback<DataResponse<List<SolicitType>>>() {
            @Override
            public void onSuccess(Response<DataResponse<List<SolicitType>>> response) {
                DataResponse<List<SolicitType>> dataResponse = response.body();
                if (1 != dataResponse.code) {
                    return;
                }
                mView.showSolicitTypeList(dataResponse.data);
            }

            @Override
            public void onError(Response<DataResponse<List<SolicitType>>> response) {

            }
        });
    }

    public void getAddedWorkList(int user_id, int type) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("user_id", user_id);
        httpParams.put("type_id", type);
        OkGo.<DataResponse<List<SolicitWork>>>post("https://paper-api.example/api/manuscript_product/addindex").tag(this)
                .params(httpParams).execute(new JsonCallback<DataResponse<List<SolicitWork>>>() {
            @Override
            public void onSuccess(Response<DataResponse<List<SolicitWork>>> response) {
                DataResponse<List<SolicitWork>> dataResponse = response.body();
                // Only server-side errors reach the view; a transport failure in onError is
                // silent.
                if (1 != dataResponse.code) {
                    mView.message(dataResponse.msg);
                    return;
                }
                mView.showAddedWorkList(dataResponse.data);
            }

            @Override
            public void onError(Response<DataResponse<List<SolicitWork>>> response) {
            }
        });
    }

    public void deleteWork(int productId, final int position) {
        // Drops a second delete while one is pending, so a double tap cannot send two requests.
        if (!deleteEnd)
            return;
        deleteEnd = false;
        HttpParams httpParams = new HttpParams();
        httpParams.put("product_id", productId);
        OkGo.<DataResponse>post("https://paper-api.example/api/manuscript_product/del").tag(this)
                .params(httpParams).execute(new JsonCallback<DataResponse>() {
            @Override
            public void onSuccess(Response<DataResponse> response) {
                DataResponse dataResponse = response.body();
                if (1 != dataResponse.code) {
                    mView.message(dataResponse.msg);
                    mView.showDeleteResult(false, position);
                    deleteEnd = true;
                    return;
                }
                mView.showDeleteResult(true, position);
                deleteEnd = true;
            }

            @Override
            public void onError(Response<DataResponse> response) {
                mView.message(App.getInstance().getString(R.string.delete_failed));
                mView.showDeleteResult(false, position);
                deleteEnd = true;
            }
        });
    }

    /**
     * Builds a three-stage Bolts chain: upload in the background, commit on the UI thread, then
     * report any fault on the UI thread.
     */
    public void publishWorkList(List<SolicitWork> solicitWorkList, int type, int userId, String formType) {
        Task.callInBackground(() -> {
            List<PublishWork> publishWorkList = new ArrayList<>();
            for (SolicitWork work : solicitWorkList) {
                // Luban's get() compresses synchronously into the external cache dir;
                // requireNonNull throws if that dir is unavailable, which faults the task.
                List<File> fileList = Luban.with(App.getInstance())
                        .setTargetDir(Objects.requireNonNull(App.getContext().getExternalCacheDir()).getAbsolutePath() + "/")
                        .load(new File(work.navPath))
                        .get();
                // Only one file is loaded per call, so the first result is the compressed copy of
                // this work's image.
                File file = fileList.get(0);
                // Key is prefix, form type, slash, then millis joined directly to the file name,
                // e.g. formType cover, millis 123 and a.jpg give manuscript/cover/123a.jpg.
                String key = String.format("%s%s%s%s", "manuscript/", formType, "/", System.currentTimeMillis() + file.getName());
                PutObjectRequest put = new PutObjectRequest("soliciting-contributions", key, file.getAbsolutePath());
                // putObject blocks until the upload ends and throws on failure, which faults the
                // task and stops the remaining images from uploading.
                oss.putObject(put);

                PublishWork publishWork = new PublishWork();
                publishWork.product_url = "http://solicit-media.example/" + key;
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Reads only the dimensions of the compressed file without allocating its pixels,
                // so width and heigh describe what was uploaded.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                publishWork.width = options.outWidth;
                publishWork.heigh = options.outHeight;
                publishWorkList.add(publishWork);
            }

            Gson gson = new Gson();
            return gson.toJson(publishWorkList);
        }, cancellationToken).onSuccess(task -> {
            // Runs only if every image uploaded; the JSON array of URL and size entries becomes
            // the data parameter.
            commitPublish(userId, type, task.getResult());
            return null;
        }, Task.UI_THREAD_EXECUTOR, cancellationToken).continueWith(task -> {
            // Faults from the background stage pass through onSuccess and surface here; a
            // cancelled chain is not faulted, so it reports nothing.
            if (task.isFaulted()) {
                mView.message(App.getInstance().getString(R.string.publish_failed));
                mView.showPublishResult(false);
                if (task.getError() != null) {
                    task.getError().printStackTrace();
                }
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR, cancellationToken);
    }

    /**
     * Posts the collected JSON; code 1 reports success, while any other code or a network error
     * reports failure to the view.
     */
    private void commitPublish(int userId, int type, String data) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("user_id", userId);
        httpParams.put("type_id", type);
        httpParams.put("data", data);
        OkGo.<DataResponse>post("https://paper-api.example/api/manuscript_collection/add").tag(this)
                .params(httpParams).execute(new JsonCallback<DataResponse>() {
            @Override
            public void onSuccess(Response<DataResponse> response) {
                DataResponse dataResponse = response.body();
                if (1 != dataResponse.code) {
                    mView.message(dataResponse.msg);
                    mView.showPublishResult(false);
                    return;
                }
                mView.showPublishResult(true);
            }

            @Override
            public void onError(Response<DataResponse> response) {
                mView.message(App.getInstance().getString(R.string.publish_failed));
                mView.showPublishResult(false);
            }
        });
    }

    @Override
    public void detach() {
        oss = null;
        // Cancelling first keeps pending chain stages from calling the view once detach has
        // finished.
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
