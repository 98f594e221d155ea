/*
 * Runs a two-step password reset inside a pager that cannot be swiped: a phone-verification page,
 * then a new-password page. The optional "phone" extra is read in initView before the pages are
 * built, so the first page can receive it as an argument. The next button hands the click to
 * whichever page is showing by calling its next(). showLoading and switchPage are public, so the
 * busy state and page changes can be driven from outside. An AccountEntity can be stored and read
 * back through the setter and getter.
 */
package cn.zenmedor.app.modules.account.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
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
import cn.zenmedor.app.modules.account.fragment.InputNewPasswordByPhoneFragment;
import cn.zenmedor.app.modules.account.fragment.VerifyPhoneFragment;
import cn.zenmedor.app.modules.main.adapter.MainFragmentPagerAdapter;
import cn.zenmedor.app.widget.NoSlideViewPager;

import java.util.ArrayList;
import java.util.List;

public class ForgetPasswordActivity extends BaseCompatActivity {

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
     * Pages in pager order. onViewClicked casts by pager position, so this order must match the
     * cases there.
     */
    List<Fragment> fragmentList;
    private MainFragmentPagerAdapter fragmentPagerAdapter;
    /**
     * Value of the "phone" intent extra. It is null when the extra is absent.
     */
    String phone;
    private AccountEntity accountEntity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_password_base;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Must run before initFragment, which reads phone when building the first page.
        phone = getIntent().getStringExtra("phone");

        fragmentPagerAdapter = new MainFragmentPagerAdapter(getSupportFragmentManager(), initFragment());
        viewPager.setAdapter(fragmentPagerAdapter);
        // The limit equals the page count (2), so both pages stay alive and the first keeps its
        // state after the move to the second.
        viewPager.setOffscreenPageLimit(fragmentPagerAdapter.getCount());
        // This flow offers no step back, so the previous link is hidden.
        tvPrevious.setVisibility(View.GONE);

    }

    private List<Fragment> initFragment() {
        fragmentList = new ArrayList<>();
        VerifyPhoneFragment verifyPhoneFragment = new VerifyPhoneFragment();
        // Arguments are attached only for a non-empty phone. With null or "" the verify page gets
        // no arguments at all.
        if (!TextUtils.isEmpty(phone)) {
            Bundle bundle = new Bundle();
            bundle.putString("phone", phone);
            verifyPhoneFragment.setArguments(bundle);
        }
        fragmentList.add(verifyPhoneFragment);
        InputNewPasswordByPhoneFragment inputNewPasswordFragment = new InputNewPasswordByPhoneFragment();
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
                break;
            case R.id.ll_next:
                // The casts hold because initFragment adds the verify page at 0 and the
                // new-password page at 1. Any other position does nothing.
                switch (viewPager.getCurrentItem()) {
                    case 0:
                        ((VerifyPhoneFragment) fragmentList.get(viewPager.getCurrentItem())).next();
                        break;
                    case 1:
                        ((InputNewPasswordByPhoneFragment) fragmentList.get(viewPager.getCurrentItem())).next();
                        break;
                }
                break;
        }
    }

    /**
     * Both branches put loadingText on the next label. While show is true, close, previous and
     * next are disabled, so no second request can start and the screen cannot be closed
     * mid-request.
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
     * Success moves one page forward, clamped to the last page. With 2 pages, position 0 goes to
     * 1; from 1, nextItem is 2 >= 2, so it stays at 1. Failure leaves the page as is and shows
     * result as a toast.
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
     * Shared holder. It stays null until a caller sets it.
     */
    public void setAccountEntity(AccountEntity accountEntity) {
        this.accountEntity = accountEntity;
    }

    public AccountEntity getAccountEntity() {
        return accountEntity;
    }
}
