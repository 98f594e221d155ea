/*
 * Screen base class: onCreate registers the screen with AppManager and EventBus, reads the saved
 * login, then runs init, and onDestroy undoes each of those steps. It also closes the soft
 * keyboard on touches outside the focused field and shows one reusable loading dialog. It answers
 * the presenter through BaseView by toasting messages and closing the dialog on errors.
 */
package cn.zenmedor.app.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.zenmedor.app.R;
import cn.zenmedor.app.app.AppManager;
import cn.zenmedor.app.entity.event.MemberEvent;
import cn.zenmedor.app.greendao.helper.MemberDaoHelper;
import cn.zenmedor.app.modules.main.entity.Member;
import cn.zenmedor.app.modules.start.activity.LoginActivity;
import cn.zenmedor.app.widget.DefaultLoadingDialog;

import com.gyf.barlibrary.ImmersionBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base screen: content view, view binding, status bar, then initView and initData. The logged-in
 * member (null when logged out) is read before initData and follows every MemberEvent.
 */
public abstract class BaseCompatActivity<P extends BasePresenter> extends AppCompatActivity implements BaseView {

    /**
     * Set by subclasses; onDestroy detaches it when not null, which cancels its tagged requests.
     */
    protected P mPresenter;
    protected Member member;
    protected ImmersionBar immersionBar;

    private Unbinder unbinder;
    private DefaultLoadingDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        // Registered before init, so a MemberEvent posted during initView or initData already
        // reaches onMemberEvent.
        EventBus.getDefault().register(this);
        member = MemberDaoHelper.queryLoginMember();
        init(savedInstanceState);
    }

    /**
     * Subclasses that request window features do so before calling this.
     */
    protected void init(Bundle savedInstanceState) {
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        initImmersionBar();
        initView(savedInstanceState);
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initData();

    /**
     * White status bar with dark text; screens with another look override this.
     */
    protected void initImmersionBar() {
        immersionBar = ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorMainWhite)
                .statusBarDarkFont(true);
        immersionBar.init();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMemberEvent(MemberEvent event) {
        member = event.member;
    }

    /**
     * Whether a touch outside the focused input closes the soft keyboard.
     */
    protected boolean touchHideKeyBoard() {
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the first touch of a gesture is checked, so a drag does not try to hide the
        // keyboard again and again.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && touchHideKeyBoard()) {
            View focus = getCurrentFocus();
            if (focus instanceof EditText) {
                Rect rect = new Rect();
                focus.getGlobalVisibleRect(rect);
                // Raw coordinates are screen-based, like the global rect of the focused field;
                // e.g. with a field rect of (0,200)-(1080,320), a tap at y=500 hides the keyboard
                // and a tap at y=250 does not.
                if (!rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    hideSoftInputFromWindow();
                }
            }
        }
        // The event is passed on in every case, so the tap still reaches the view under it.
        return super.dispatchTouchEvent(ev);
    }

    public void hideSoftInputFromWindow() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        if (imm != null) {
            // Falls back to the decor view's token when nothing has focus.
            imm.hideSoftInputFromWindow((focus != null ? focus : getWindow().getDecorView()).getWindowToken(), 0);
        }
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showAppLoadingDialog(boolean cancelable) {
        // One dialog per screen, created on first use and reused after that.
        if (loadingDialog == null) {
            loadingDialog = new DefaultLoadingDialog();
        }
        loadingDialog.setCancelable(cancelable);
        // Flushes pending fragment transactions so that isAdded reflects an earlier show;
        // otherwise two quick calls could each add the dialog.
        getSupportFragmentManager().executePendingTransactions();
        if (!loadingDialog.isAdded()) {
            loadingDialog.show(getSupportFragmentManager(), "DefaultLoadingDialog");
        }
    }

    public void hideAppLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isAdded()) {
            // Allowing state loss lets the dialog close even after the activity has saved its
            // state, e.g. when a request fails while the screen is in the background.
            loadingDialog.dismissAllowingStateLoss();
        }
    }

    public void goToLogin() {
        startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    public void message(String msg) {
        showToast(msg);
    }

    /**
     * A failed request ends any loading dialog; screens stop their own spinners.
     */
    @Override
    public void errorData(boolean isLoadMore) {
        hideAppLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        // Detaching first cancels the presenter's pending requests before the views they would
        // update are unbound.
        if (mPresenter != null) {
            mPresenter.detach();
        }
        EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
