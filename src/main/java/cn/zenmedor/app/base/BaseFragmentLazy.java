/*
 * Page base class for pagers. onCreateView inflates and binds the view, reads the saved login,
 * registers for MemberEvent, and runs getBundle then initView. loadData is tried from
 * onViewCreated and from every visibility change. onDestroyView resets the flags and undoes the
 * setup, so a rebuilt view loads its data again.
 */
package cn.zenmedor.app.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.zenmedor.app.entity.event.MemberEvent;
import cn.zenmedor.app.greendao.helper.MemberDaoHelper;
import cn.zenmedor.app.modules.main.entity.Member;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base page: the view is built at once (getBundle, then initView), but initData runs only the
 * first time the page is visible to the user, and again after its view was rebuilt.
 */
public abstract class BaseFragmentLazy<P extends BasePresenter> extends BaseFragment implements BaseView {

    protected P mPresenter;
    protected Activity mActivity;
    protected Member member;

    private Unbinder unbinder;
    /**
     * True from onViewCreated until onDestroyView; keeps initData from running before the views
     * are bound.
     */
    private boolean viewCreated;
    /**
     * Set just before initData runs, so each view loads its data once, however often its
     * visibility changes.
     */
    private boolean dataLoaded;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for toasts; the cast expects the host context to be an Activity.
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        member = MemberDaoHelper.queryLoginMember();
        EventBus.getDefault().register(this);
        getBundle(getArguments());
        initView();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        loadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager may mark a page visible before its view exists; loadData then waits, and
        // onViewCreated tries again.
        loadData();
    }

    /**
     * Pages that load at once, visible or not (BaseFragmentNormal).
     */
    boolean loadWhenHidden() {
        return false;
    }

    private void loadData() {
        // Example: a hidden page with a built view loads nothing until setUserVisibleHint(true),
        // while a BaseFragmentNormal page loads in onViewCreated.
        if (viewCreated && !dataLoaded && (getUserVisibleHint() || loadWhenHidden())) {
            dataLoaded = true;
            initData();
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    /**
     * Receives the fragment's arguments (null when none were set) before initView.
     */
    protected void getBundle(Bundle bundle) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMemberEvent(MemberEvent event) {
        member = event.member;
    }

    public void showToast(String msg) {
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void message(String msg) {
        showToast(msg);
    }

    /**
     * Pages stop their own refresh and load-more spinners.
     */
    @Override
    public void errorData(boolean isLoadMore) {
    }

    @Override
    public void onDestroyView() {
        // Resetting both flags makes the next view built by onCreateView load its data again.
        viewCreated = false;
        dataLoaded = false;
        // Unregistered here because onCreateView registers again each time the view is built.
        EventBus.getDefault().unregister(this);
        if (mPresenter != null) {
            mPresenter.detach();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }
}
