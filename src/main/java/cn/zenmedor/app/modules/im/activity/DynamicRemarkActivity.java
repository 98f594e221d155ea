/*
 * Screen that lists remark messages from TIMMessage objects in a RecyclerView, loads older pages
 * as the list nears its end and puts new arrivals at the top. DynamicRemarkPresenter fetches the
 * pages, and lastMessage holds the last message of the previous page, so each load more continues
 * from there. IMMessageFactory converts each TIMMessage, and a message is kept only when it is a
 * DynamicRemarkMessage whose status is not HasDeleted. Push notifications tagged with this class
 * are switched off while the screen is started, and pausing calls the presenter's readMessages.
 */
package cn.zenmedor.app.modules.im.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseCompatActivity;
import cn.zenmedor.app.modules.im.adapter.DynamicRemarkMessageAdapter;
import cn.zenmedor.app.modules.im.entity.message.DynamicRemarkMessage;
import cn.zenmedor.app.modules.im.entity.message.IMMessage;
import cn.zenmedor.app.modules.im.entity.message.IMMessageFactory;
import cn.zenmedor.app.modules.im.presenter.DynamicRemarkPresenter;
import cn.zenmedor.app.modules.im.viewfeatures.DynamicRemarkView;
import cn.zenmedor.app.modules.im.widget.IMPushNotify;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;

import java.util.ArrayList;
import java.util.List;

public class DynamicRemarkActivity extends BaseCompatActivity<DynamicRemarkPresenter> implements DynamicRemarkView,
        BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Backing list shared with the adapter; changes show on screen only after a notify call.
     */
    List<DynamicRemarkMessage> messageList = new ArrayList<>();
    DynamicRemarkMessageAdapter messageAdapter;
    /**
     * Paging cursor, which is null before the first page and again after clearAllMessage.
     */
    TIMMessage lastMessage;

    @Override
    protected void initView(Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        messageAdapter = new DynamicRemarkMessageAdapter(this, messageList);
        messageAdapter.bindToRecyclerView(recyclerView);
        // Registers this activity as the load-more listener, so reaching the end of the list calls
        // onLoadMoreRequested.
        messageAdapter.setOnLoadMoreListener(this, recyclerView);
    }

    @Override
    protected void initData() {
        mPresenter = new DynamicRemarkPresenter(this);
        mPresenter.start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dynamic_remark;
    }

    @Override
    public void onLoadMoreRequested() {
        mPresenter.getMessage(lastMessage);
    }

    @Override
    public void showMessageList(List<TIMMessage> list, boolean isLoadMore) {
        if (isLoadMore) {
            messageAdapter.loadMoreComplete();
        }
        if (list != null && list.size() > 0) {
            // The cursor comes from the raw list before filtering, so skipped or deleted messages
            // still move paging forward.
            lastMessage = list.get(list.size() - 1);
            for (TIMMessage message : list) {
                IMMessage item = IMMessageFactory.getMessage(message);
                if (item != null && message.status() != TIMMessageStatus.HasDeleted && item instanceof
                        DynamicRemarkMessage) {
                    messageList.add((DynamicRemarkMessage) item);
                }
            }
        }
        messageAdapter.notifyDataSetChanged();
        // A page of fewer than 20 messages, or none, ends loading more. The count is taken before
        // filtering, so 20 fetched with 5 kept still allows another load.
        if (list == null || list.size() < 20) {
            messageAdapter.loadMoreEnd();
        }
    }

    @Override
    public void showMessageListError(int code, String desc, boolean isLoadMore) {
        if (isLoadMore) {
            messageAdapter.loadMoreFail();
        }
    }

    @Override
    public void showMessage(TIMMessage timMessage) {
        IMMessage message = IMMessageFactory.getMessage(timMessage);
        if (message instanceof DynamicRemarkMessage) {
            // New arrivals go to index 0, so the list runs newest first and scrolling to position
            // 0 brings the arrival into view.
            messageList.add(0, (DynamicRemarkMessage) message);
            messageAdapter.notifyDataSetChanged();
            try {
                recyclerView.scrollToPosition(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void clearAllMessage() {
        // Clears the backing list, resets the paging cursor and hands the emptied list back to
        // the adapter, which also resets its load-more state.
        messageList.clear();
        lastMessage = null;
        messageAdapter.setNewData(messageList);
    }

    @OnClick(R.id.ib_back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.ib_back) {
            onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(mPresenter != null) {
            mPresenter.readMessages();
        }
    }

    /**
     * Notifications for this class are muted before the base onStart and turned back on in onStop,
     * so they stay muted only between start and stop.
     */
    @Override
    protected void onStart() {
        IMPushNotify.getInstance().enableNotifyByTag(getClass().getName(), false);
        super.onStart();
    }

    @Override
    protected void onStop() {
        IMPushNotify.getInstance().enableNotifyByTag(getClass().getName(), true);
        super.onStop();
    }
}
