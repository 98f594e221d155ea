package cn.zenmedor.app.base;

import android.support.annotation.NonNull;

import cn.zenmedor.app.R;
import cn.zenmedor.app.app.App;

import com.lzy.okgo.OkGo;

/**
 * Requests are sent with tag(this), so detach cancels all of a presenter's requests at once.
 */
public class BasePresenter<V extends BaseView> {

    protected String TAG = getClass().getSimpleName();

    protected V mView;

    /**
     * Page counter of paged lists: set to 1 on refresh, raised before each load-more.
     */
    protected int mDataPageNum;

    public BasePresenter(@NonNull V view) {
        mView = view;
    }

    public int getDataPageNum() {
        return mDataPageNum;
    }

    protected void expenseErrorData() {
        expenseErrorData(false);
    }

    /**
     * A request failed on the network: tell the user and let the screen stop its spinners.
     */
    protected void expenseErrorData(boolean isLoadMore) {
        mView.message(App.getInstance().getString(R.string.network_anomaly));
        mView.errorData(isLoadMore);
    }

    public void detach() {
        OkGo.getInstance().cancelTag(this);
    }
}
