/*
 * Sends a report about a work to the manuscript report endpoint and gives the bound
 * SolicitReportView a true or false outcome. The parameters are built, posted with the presenter
 * as tag, and the callback counts the report as accepted only when the response code is 1.
 */
package cn.zenmedor.app.modules.platform.solicit.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.zenmedor.app.base.BasePresenter;
import cn.zenmedor.app.modules.platform.solicit.viewfeatures.SolicitReportView;
import cn.zenmedor.app.okgo.DataResponse;
import cn.zenmedor.app.okgo.JsonCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

public class SolicitReportPresenter extends BasePresenter<SolicitReportView> {

    public SolicitReportPresenter(@NonNull SolicitReportView view) {
        super(view);
    }

    public void report(int workId, int type, int userId, int reportUserId, int reportType, String reason) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("collection_product_id", workId);
        httpParams.put("type", type);
        httpParams.put("user_id", userId);
        httpParams.put("report_user_id", reportUserId);
        // The reportType argument goes to the server under the key "state".
        httpParams.put("state", reportType);
        // TextUtils.isEmpty treats null and "" alike, so in either case the report is sent without
        // any report_content.
        if (!TextUtils.isEmpty(reason)) {
            httpParams.put("report_content", reason);
        }
        OkGo.<DataResponse>post("https://api.server.example/api/manuscript_report/add").tag(this).params(httpParams)
                .execute(new JsonCallback<DataResponse>() {
                    @Override
                    public void onSuccess(Response<DataResponse> response) {
                        DataResponse dataResponse = response.body();
                        mView.showReportResult(1 == dataResponse.code);
                    }

                    @Override
                    public void onError(Response<DataResponse> response) {
                        // A network or parsing failure is reported the same way as a rejected
                        // report.
                        mView.showReportResult(false);
                    }
                });
    }
}
