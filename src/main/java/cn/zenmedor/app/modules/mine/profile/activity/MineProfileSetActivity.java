/*
 * Runs a step-by-step profile setup wizard: six pages in a pager that cannot be swiped (avatar,
 * cover, nickname, real name, mobile, signature). The next button reads the current page's input
 * and hands it to MineProfileSetPresenter, which reports back through showLoadingView and
 * upLoadFinish; upLoadFinish moves to the next page or closes the screen after the last one. The
 * skip button moves forward without saving anything. Activity and permission results are passed on
 * to whichever page is currently shown. The positions hard-coded in onViewClicked must stay in
 * step with the order in initFragment.
 */
package cn.zenmedor.app.modules.mine.profile.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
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
import cn.zenmedor.app.modules.main.adapter.MainFragmentPagerAdapter;
import cn.zenmedor.app.modules.mine.profile.fragment.ProfileSetCoverFragment;
import cn.zenmedor.app.modules.mine.profile.fragment.ProfileSetHeadFragment;
import cn.zenmedor.app.modules.mine.profile.fragment.ProfileSetMobileFragment;
import cn.zenmedor.app.modules.mine.profile.fragment.ProfileSetNicknameFragment;
import cn.zenmedor.app.modules.mine.profile.fragment.ProfileSetSignatureFragment;
import cn.zenmedor.app.modules.mine.profile.fragment.ProfileSetTrueNameFragment;
import cn.zenmedor.app.modules.mine.profile.presenter.MineProfileSetPresenter;
import cn.zenmedor.app.modules.mine.profile.viewfeatures.MineProfileSetView;
import cn.zenmedor.app.modules.release.entity.ReleaseImage;
import cn.zenmedor.app.widget.NoSlideViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MineProfileSetActivity extends BaseCompatActivity<MineProfileSetPresenter> implements
        MineProfileSetView {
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
    @BindView(R.id.tb_standing_off)
    TextView tbStandingOff;

    private MainFragmentPagerAdapter fragmentPagerAdapter;

    /**
     * Its order defines the pager positions 0 to 5 that the click switch relies on.
     */
    List<Fragment> fragmentList;

    /**
     * Read from the "TrueNameFragment" extra; only the value 3 moves the pager.
     */
    private int trueNameIndex;

    /**
     * Kept so its pager position can be looked up in initData.
     */
    ProfileSetTrueNameFragment profileSetTrueNameFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_profile_set;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        // initFragment must run before the indexOf lookup below, because it fills fragmentList and
        // profileSetTrueNameFragment.
        fragmentPagerAdapter = new MainFragmentPagerAdapter(getSupportFragmentManager(), initFragment());
        viewPager.setAdapter(fragmentPagerAdapter);
        // A limit equal to the page count keeps every page alive, so the fragments in fragmentList
        // stay the live ones and typed input survives paging.
        viewPager.setOffscreenPageLimit(fragmentPagerAdapter.getCount());
        mPresenter = new MineProfileSetPresenter(this, this);

        // An extra of 3 opens the real-name page, which indexOf finds at position 3 in the current
        // order; any other value, including the default 0, leaves the first page showing.
        trueNameIndex = getIntent().getIntExtra("TrueNameFragment", 0);
        if (trueNameIndex == 3 && profileSetTrueNameFragment != null) {
            trueNameIndex = fragmentList.indexOf(profileSetTrueNameFragment);
            viewPager.setCurrentItem(trueNameIndex);
        }
    }

    /**
     * Builds the pages in wizard order and also stores the list in fragmentList and the real-name
     * page in its field.
     */
    private List<Fragment> initFragment() {
        fragmentList = new ArrayList<>();
        ProfileSetHeadFragment profileSetHeadfragment = new ProfileSetHeadFragment();
        fragmentList.add(profileSetHeadfragment);
        ProfileSetCoverFragment profileSetCoverFragment = new ProfileSetCoverFragment();
        fragmentList.add(profileSetCoverFragment);
        ProfileSetNicknameFragment profileSetNicknameFragment = new ProfileSetNicknameFragment();
        fragmentList.add(profileSetNicknameFragment);
        profileSetTrueNameFragment = new ProfileSetTrueNameFragment();
        fragmentList.add(profileSetTrueNameFragment);
        ProfileSetMobileFragment profileSetMobileFragment = new ProfileSetMobileFragment();
        fragmentList.add(profileSetMobileFragment);
        ProfileSetSignatureFragment profileSetSignatureFragment = new ProfileSetSignatureFragment();
        fragmentList.add(profileSetSignatureFragment);
        return fragmentList;
    }

    @OnClick({R.id.ib_close, R.id.ll_next, R.id.tb_standing_off})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_close:
                onBackPressed();
                break;
            case R.id.ll_next:
                // Each case casts the page at its position, so reordering initFragment without
                // changing these cases would throw ClassCastException.
                switch (viewPager.getCurrentItem()) {
                    case 0:
                        ProfileSetHeadFragment profileSetHeadFragment = (ProfileSetHeadFragment) fragmentList.get(viewPager.getCurrentItem());
                        String filePath = profileSetHeadFragment.getThumbPath();
                        // An empty path only shows a toast; the wizard stays on this page.
                        if (!TextUtils.isEmpty(filePath)) {
                            mPresenter.getUploadHeadPic(filePath);
                        } else {
                            showToast("还没有选择头像!");
                        }
                        break;
                    case 1:
                        ProfileSetCoverFragment profileSetCoverFragment = (ProfileSetCoverFragment) fragmentList.get(viewPager.getCurrentItem());
                        String coverFilePath = profileSetCoverFragment.getThumbPath();
                        if (!TextUtils.isEmpty(coverFilePath)) {
                            // The cover's size, dimensions and orientation are read locally and
                            // sent along with its path.
                            ReleaseImage releaseImage = createReleaseImage(coverFilePath);
                            mPresenter.getUploadCoverBg(coverFilePath, releaseImage);
                        } else {
                            showToast("还没有选择背景图!");
                        }
                        break;
                    case 2:
                        ProfileSetNicknameFragment profileSetNicknameFragment = (ProfileSetNicknameFragment) fragmentList.get(viewPager.getCurrentItem());
                        String nickName = profileSetNicknameFragment.getNickName();
                        if (!TextUtils.isEmpty(nickName)) {
                            // The second argument is true for the nickname here and false for the
                            // real name below.
                            mPresenter.setName(nickName, true);
                        } else {
                            showToast("还没有填写昵称!");
                        }
                        break;
                    case 3:
                        ProfileSetTrueNameFragment profileSetTrueNameFragment = (ProfileSetTrueNameFragment) fragmentList.get(viewPager.getCurrentItem());
                        String trueName = profileSetTrueNameFragment.getTrueName();
                        if (!TextUtils.isEmpty(trueName)) {
                            mPresenter.setName(trueName, false);
                        } else {
                            showToast("还没有填写真实姓名!");
                        }
                        break;
                    case 4:
                        ProfileSetMobileFragment profileSetMobileFragment = (ProfileSetMobileFragment) fragmentList.get(viewPager.getCurrentItem());
                        // A null result sends nothing and shows no toast from here.
                        if (profileSetMobileFragment.getMobileAndCode() != null) {
                            mPresenter.bindMobile(profileSetMobileFragment.getMobileAndCode());
                        }
                        break;
                    case 5:
                        ProfileSetSignatureFragment profileSetSignatureFragment = (ProfileSetSignatureFragment) fragmentList.get(viewPager.getCurrentItem());
                        String signature = profileSetSignatureFragment.getSignature();
                        if (!TextUtils.isEmpty(signature)) {
                            mPresenter.setMoodDesc(signature);
                        } else {
                            showToast("还没有填写个性签名!");
                        }
                        break;
                    default:
                        break;
                }
                break;
            case R.id.tb_standing_off:
                // Skip advances one page; on the last page (index 5, count 6, so 6 >= 6) it
                // finishes and keeps the current index.
                int index = viewPager.getCurrentItem() + 1;
                if (index >= fragmentPagerAdapter.getCount()) {
                    index = viewPager.getCurrentItem();
                    finish();
                }
                viewPager.setCurrentItem(index);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Exceptions thrown while a page handles the result are caught and printed, so they do not
        // crash the activity.
        try {
            if (fragmentList != null && fragmentList.size() > 0 && viewPager != null) {
                // Only the page showing now gets the result, so a picker started from a page must
                // return while that page is still current.
                Fragment fragment = fragmentList.get(viewPager.getCurrentItem());
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The pickers ask for permissions through this activity, so their results are passed on the
     * same way as the activity results above.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (fragmentList != null && fragmentList.size() > 0 && viewPager != null) {
            fragmentList.get(viewPager.getCurrentItem()).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * The title is applied in both branches; only the spinner and the enabled state differ.
     */
    @Override
    public void showLoadingView(boolean active, String title) {
        if (active) {
            loadingProgress.setVisibility(View.VISIBLE);
            setGroupEnable(false);
            ibNext.setText(title);
        } else {
            loadingProgress.setVisibility(View.GONE);
            setGroupEnable(true);
            ibNext.setText(title);
        }
    }

    /**
     * Locks next, skip, close and the image picker of the current page, so the user cannot leave
     * or change the selection while a request runs.
     */
    public void setGroupEnable(boolean enable) {
        llNext.setEnabled(enable);
        tbStandingOff.setEnabled(enable);
        ibClose.setEnabled(enable);
        if (fragmentList != null && fragmentList.size() > 0) {
            Fragment fragment = fragmentList.get(viewPager.getCurrentItem());
            if (fragment instanceof ProfileSetCoverFragment) {
                ((ProfileSetCoverFragment) fragment).setEnable(enable);
            }
            if (fragment instanceof ProfileSetHeadFragment) {
                ((ProfileSetHeadFragment) fragment).setEnable(enable);
            }
        }
    }

    @Override
    public void upLoadFinish(boolean active, String error) {
        loadingProgress.setVisibility(View.GONE);
        setGroupEnable(true);
        // The label is always reset to the fixed "下一步" text, whatever title showLoadingView last
        // set.
        ibNext.setText("下一步");
        // Uses the same advance-or-finish rule as the skip button.
        int index = viewPager.getCurrentItem() + 1;
        if (index >= fragmentPagerAdapter.getCount()) {
            index = viewPager.getCurrentItem();
            finish();
        }
        viewPager.setCurrentItem(index);
    }

    /**
     * Builds upload metadata for a local image without loading its pixels; if the file cannot be
     * decoded, BitmapFactory leaves outWidth and outHeight at -1.
     */
    public static ReleaseImage createReleaseImage(String path) {
        ReleaseImage releaseImage = new ReleaseImage();
        BitmapFactory.Options options = new BitmapFactory.Options();
        //避免bitmap申请内存 (false: 解码bitmap)(true:避免申请内存)
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        releaseImage.fileRemotePath = path;
        releaseImage.imageWidth = options.outWidth;
        releaseImage.imageHeight = options.outHeight;

        // Takes the text after the last dot: "/sdcard/photo.jpg" gives "jpg", while
        // "/sdcard/a.b/photo" gives "b/photo", because a dot in a folder name also counts.
        if (path.lastIndexOf(".") != -1) {
            releaseImage.fileExt = path.substring((path.lastIndexOf(".") + 1));
        } else {
            releaseImage.fileExt = null;
        }
        releaseImage.fileName = new File(path).getName();
        // File.length() returns 0 when the file does not exist.
        releaseImage.fileSize = new File(path).length();
        //判断是否为长图
        releaseImage.isLandscape = releaseImage.imageWidth > releaseImage.imageHeight ? 0 : 1;
        return releaseImage;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
