/*
 * Runs a two-step password change in the same pager layout as the reset flow: an old-password
 * page, then a new-password page. initData keeps the base class's member for the previous link,
 * which is relabelled as a forgot-password entry. That link opens ForgetPasswordActivity with the
 * member's mobile, or shows a toast and opens BindPhoneActivity when no mobile is set. The next
 * button calls next() on the current page. showLoading and switchPage toggle the busy state and
 * advance the pager. An AccountEntity can be held for sharing through its accessors.
 */
package cn.zenmedor.app.modules.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseCompatActivity;
import cn.zenmedor.app.modules.account.entity.AccountEntity;
import cn.zenmedor.app.modules.account.fragment.InputNewPasswordByOldPasswordFragment;
import cn.zenmedor.app.modules.account.fragment.InputOldPasswordFragment;
import cn.zenmedor.app.modules.main.adapter.MainFragmentPagerAdapter;
import cn.zenmedor.app.modules.main.entity.Member;
import cn.zenmedor.app.widget.NoSlideViewPager;

import java.util.ArrayList;
import java.util.List;

public class ModifyPasswordActivity extends BaseCompatActivity {

    @BindView(R.id.ib_close)
    ImageView ibClose;
    @BindView(R.id.view_pager)
    NoSlideViewPager viewPager;
    @BindView(R.id.loading_progress)
    ProgressBar loadingProgress;
    @BindView(R.id.ib_next)
    TextView ibNext;
    @BindView(R.id.ll_next)
    LinearLayout llNext;
    @BindView(R.id.tv_previous)
    TextView tvPrevious;
    /**
     * Reference taken from the base class in initData. Only the forgot-password click reads it.
     */
    Member mMember;

    /**
     * Page order here must match the position cases in onViewClicked.
     */
    List<Fragment> fragmentList;
    private MainFragmentPagerAdapter fragmentPagerAdapter;
    private AccountEntity accountEntity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_password_base;
    }

    @Override
    protected void initData() {
        // Copies the reference, not the data. Later reads see whatever object member pointed to at
        // this moment.
        mMember = member;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        fragmentPagerAdapter = new MainFragmentPagerAdapter(getSupportFragmentManager(), initFragment());
        viewPager.setAdapter(fragmentPagerAdapter);
        // Keeps both pages alive, so input on the first page survives the switch to the second.
        viewPager.setOffscreenPageLimit(fragmentPagerAdapter.getCount());

        // Unlike the reset flow, the previous link stays visible, relabelled "忘记密码?" to open the
        // reset screen.
        tvPrevious.setText("忘记密码?");
    }

    private List<Fragment> initFragment() {
        fragmentList = new ArrayList<>();
        InputOldPasswordFragment inputOldPasswordFragment = new InputOldPasswordFragment();
        fragmentList.add(inputOldPasswordFragment);
        InputNewPasswordByOldPasswordFragment inputNewPasswordFragment = new InputNewPasswordByOldPasswordFragment();
        fragmentList.add(inputNewPasswordFragment);
        return fragmentList;
    }

    @OnClick({R.id.ib_close, R.id.tv_previous, R.id.ll_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_close:
                finish();
                break;
            case R.id.tv_previous:
                // Any non-null mobile is forwarded as the "phone" extra. For "",
                // ForgetPasswordActivity's isEmpty check means its verify page gets no argument.
                if (mMember.getMobile() != null) {
                    startActivity(new Intent(this, ForgetPasswordActivity.class).putExtra("phone", mMember.getMobile()));
                } else {
                    // With no mobile, the user is sent to bind one first. In both branches this
                    // activity stays open underneath.
                    showToast("未绑定手机，需先绑定手机");
                    Intent intent = new Intent();
                    intent.setClass(this, BindPhoneActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_next:
                // Position 0 is the old-password page and 1 the new-password page, as added in
                // initFragment.
                switch (viewPager.getCurrentItem()) {
                    case 0:
                        ((InputOldPasswordFragment) fragmentList.get(viewPager.getCurrentItem())).next();
                        break;
                    case 1:
                        ((InputNewPasswordByOldPasswordFragment) fragmentList.get(viewPager.getCurrentItem())).next();
                        break;
                }
                break;
        }
    }

    /**
     * show=true disables close, previous and next and shows the spinner. Either way loadingText
     * replaces the next label, so the caller must pass the normal label when clearing the busy
     * state.
     */
    public void showLoading(boolean show, String loadingText) {
        if (show) {
            loadingProgress.setVisibility(View.VISIBLE);
            ibNext.setText(loadingText);
        } else {
            loadingProgress.setVisibility(View.GONE);
            ibNext.setText(loadingText);
        }
        ibClose.setEnabled(!show);
        tvPrevious.setEnabled(!show);
        llNext.setEnabled(!show);
    }

    /**
     * One page forward on success, never past the last. From 0 it goes to 1; from 1, nextItem 2
     * reaches the count 2, so it stays at 1. Failure only shows result as a toast.
     */
    public void switchPage(boolean isSuccess, String result) {
        if (isSuccess) {
            int nextItem = viewPager.getCurrentItem() + 1;
            if (nextItem >= fragmentPagerAdapter.getCount()) {
                nextItem = viewPager.getCurrentItem();
            }
            viewPager.setCurrentItem(nextItem);
        } else {
            showToast(result);
        }
    }

    /**
     * Holder shared between pages. It stays null until set.
     */
    public void setAccountEntity(AccountEntity accountEntity) {
        this.accountEntity = accountEntity;
    }

    public AccountEntity getAccountEntity() {
        return accountEntity;
    }
}
