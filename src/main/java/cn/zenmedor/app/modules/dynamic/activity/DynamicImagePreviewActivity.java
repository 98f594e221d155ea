/*
 * Shows a post's image attachments full screen in a pager, with an "n/total" counter in the title
 * bar. When a post id is supplied, it also shows a bottom bar with the author, time, text, and
 * like and comment counts. initData reads the intent extras, builds the pager adapter and jumps to
 * the starting page; it creates DynamicImagesPresenter and calls findDynamic only when dynamicId
 * is nonzero. showDynamicDetail stores the returned DynamicBean, and the comment, like and review
 * clicks do nothing until it is set, apart from sending logged-out users to login. The adapter's
 * exit callback closes the screen with no transition, and its ontTop callback toggles both bars.
 */
package cn.zenmedor.app.modules.dynamic.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zenmedor.app.R;
import cn.zenmedor.app.app.App;
import cn.zenmedor.app.base.BaseCompatActivity;
import cn.zenmedor.app.greendao.helper.MemberDaoHelper;
import cn.zenmedor.app.modules.dynamic.adapter.DynamicImagePagerAdapter;
import cn.zenmedor.app.modules.dynamic.entity.DynamicAttachmentBean;
import cn.zenmedor.app.modules.dynamic.entity.DynamicBean;
import cn.zenmedor.app.modules.dynamic.presenter.DynamicImagesPresenter;
import cn.zenmedor.app.modules.dynamic.viewfeatures.DynamicImagesView;
import cn.zenmedor.app.modules.main.entity.Member;
import cn.zenmedor.app.modules.review.activity.ReviewWorksActivity;
import cn.zenmedor.app.utils.DateUtil;
import cn.zenmedor.app.utils.DensityUtil;
import cn.zenmedor.app.utils.GlideAppUtils;
import cn.zenmedor.app.utils.ImageUrlUtils;
import cn.zenmedor.app.widget.CircleImageView;
import cn.zenmedor.app.widget.DragPhotoView;
import cn.zenmedor.app.widget.FixMultiViewPager;

import com.gyf.barlibrary.ImmersionBar;

import java.util.List;

public class DynamicImagePreviewActivity extends BaseCompatActivity<DynamicImagesPresenter> implements DynamicImagesView{

    @BindView(R.id.view_pager)
    FixMultiViewPager viewPager;
    @BindView(R.id.ib_back)
    ImageView ibBack;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.layout_title)
    FrameLayout layoutTitle;
    @BindView(R.id.tv_praise_num)
    TextView tvPraiseNum;
    @BindView(R.id.tv_comment_num)
    TextView tvCommentNum;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.iv_head_author)
    CircleImageView ivHeadAuthor;
    @BindView(R.id.tv_author_name)
    TextView tvAuthorName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.layout_bottom)
    ConstraintLayout layoutBottom;
    @BindView(R.id.review_tv)
    TextView reviewTv;

    /**
     * Starting page index from the intent, default 0; also used for the first counter text.
     */
    int position;
    /**
     * Post id from the intent; 0, the default, means findDynamic is never called and dynamicBean
     * stays null.
     */
    int dynamicId;

    List<DynamicAttachmentBean> imageAttachments;
    DynamicImagePagerAdapter dynamicImagePagerAdapter;
    /**
     * Set only in showDynamicDetail; the like toggle edits its likeMark and likeNumber in place.
     */
    DynamicBean dynamicBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dynamic_image_preview;
    }

    @Override
    protected void initImmersionBar() {
        immersionBar = ImmersionBar.with(this).titleBar(layoutTitle)
                .statusBarDarkFont(false);
        immersionBar.init();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Keeps the counter in step with swipes; the first counter text is written separately in
        // initData.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int index) {
                PagerAdapter pagerAdapter = viewPager.getAdapter();
                if(null != pagerAdapter){
                    int count = pagerAdapter.getCount();
                    if(count > 0){
                        // index is zero-based, so selecting the third of five images shows "3/5".
                        // The count check skips writing a counter for an empty adapter.
                        tvNum.setText(String.format("%s%s%s", index + 1, "/", count));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected void initData() {
        dynamicId = getIntent().getIntExtra("dynamicId", 0);
        position = getIntent().getIntExtra("position", 0);
        // Only the value 1 shows the review button; a missing extra or any other value hides it.
        int is_review = getIntent().getIntExtra("is_review", 0);
        if(is_review == 1){
            reviewTv.setVisibility(View.VISIBLE);
        }else{
            reviewTv.setVisibility(View.GONE);
        }
        // Unchecked cast of the serialized list the caller sent under "imageAttachments"; the same
        // list backs the adapter and the initial counter.
        imageAttachments = (List<DynamicAttachmentBean>)getIntent().getSerializableExtra("imageAttachments");
        dynamicImagePagerAdapter = new DynamicImagePagerAdapter(this, imageAttachments);
        viewPager.setAdapter(dynamicImagePagerAdapter);
        dynamicImagePagerAdapter.setOnDragPhotoListener(new DynamicImagePagerAdapter.OnDragPhotoListener() {
            @Override
            public void onExit(DragPhotoView dragPhotoView, float v, float v1, float v2, float v3) {
                finish();
                // Passing zero for both animations makes the drag-out gesture the only visible
                // exit.
                overridePendingTransition(0,0);
            }

            @Override
            public void ontTop(DragPhotoView dragPhotoView) {
                // Each call flips both bars, so two calls restore their earlier visibility.
                layoutBottom.setVisibility(layoutBottom.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                layoutTitle.setVisibility(layoutTitle.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        viewPager.setCurrentItem(position);
        // Set directly because setCurrentItem does not report onPageSelected when the page does
        // not change, as with position 0. For position 0 of 4 images this shows "1/4".
        tvNum.setText(String.format("%s%s%s", position + 1,"/",imageAttachments.size()));
        if(dynamicId != 0){
            // The presenter is created only on this branch, so the like calls on mPresenter below
            // depend on a nonzero dynamicId having led to a loaded post.
            mPresenter = new DynamicImagesPresenter(this);
            mPresenter.findDynamic(dynamicId);
        }
    }

    @OnClick({R.id.ib_back,  R.id.tv_praise_num, R.id.tv_comment_num, R.id.review_tv})
    public void onViewClicked(View view) {
        Member curMember;
        // All handled views share this method, and each branch re-reads the logged-in member
        // rather than using a cached one.
        switch (view.getId()) {
            case R.id.ib_back:
                onBackPressed();
                break;

            case R.id.tv_comment_num:
                curMember = MemberDaoHelper.queryLoginMember();
                if (curMember != null) {
                    if(dynamicBean != null){
                        // contentMemberId is added only when the post has a member. The comment
                        // screen slides in with bottom_in, and nothing animates out.
                        Intent commentIntent = new Intent(this, CommentBehaviorActivity.class)
                                .putExtra("contentId", dynamicId);
                        if(dynamicBean.member != null){
                            commentIntent.putExtra("contentMemberId", dynamicBean.member.id);
                        }
                        startActivity(commentIntent);
                        overridePendingTransition(R.anim.bottom_in, 0);
                    }
                } else {
                    goToLogin();
                }
                break;

            case R.id.tv_praise_num:
                // Same optimistic toggle as the detail screen's like button.
                curMember = MemberDaoHelper.queryLoginMember();
                if (curMember == null) {
                    goToLogin();
                } else if (dynamicBean != null) {
                    // Any likeMark other than "yes", including null, counts as not liked. With
                    // likeMark "no" and likeNumber 5, likeContent is sent and the view shows 6 in
                    // orange at once, without waiting for the request.
                    if ("yes".equals(dynamicBean.likeMark)) {
                        mPresenter.cancelLikeContent(dynamicId);
                        dynamicBean.likeMark = "no";
                        dynamicBean.likeNumber--;
                    } else {
                        mPresenter.likeContent(dynamicId);
                        dynamicBean.likeMark = "yes";
                        dynamicBean.likeNumber++;
                    }
                    setLikeMaker(dynamicBean);
                }
                break;

            case R.id.review_tv:
                curMember = MemberDaoHelper.queryLoginMember();
                if (curMember != null) {
                    // Requires at least one attachment. ReviewWorksActivity gets the post id as
                    // contentId and only the first attachment's remote path.
                    if(dynamicBean != null && dynamicBean.attachments != null
                            && dynamicBean.attachments.size() > 0) {
                        Intent intent = new Intent();
                        intent.putExtra("contentId", dynamicBean.id);
                        intent.putExtra("viewMemberFileRemotePath", dynamicBean.attachments.get(0).fileRemotePath);
                        intent.setClass(this, ReviewWorksActivity.class);
                        startActivity(intent);
                    }
                }else {
                    goToLogin();
                }
                break;

            default:
                break;
        }
    }

    /**
     * 显示动态详情
     */
    @Override
    public void showDynamicDetail(final DynamicBean dynamicBean) {
        // A null result is ignored, leaving dynamicBean and the bottom bar as they were.
        if(null == dynamicBean){
            return;
        }
        this.dynamicBean = dynamicBean;
        layoutBottom.setVisibility(View.VISIBLE);
        tvTime.setText(DateUtil.formatDate(dynamicBean.createTime));
        tvCommentNum.setText(String.valueOf(dynamicBean.commentNumber));
        setLikeMaker(dynamicBean);
        // Without a member, the avatar load gets an empty string and the name stays blank.
        String headPic = "";
        String authorName = "";
        if(null != dynamicBean.member){
            authorName = dynamicBean.member.getName();
            // Requests the avatar URL for a height of 30dp converted to pixels.
            headPic = ImageUrlUtils.getImageUrlWithHeight(dynamicBean.member.headPic, (int)DensityUtil.dip2px(30));
        }
        GlideAppUtils.displayImageView(ivHeadAuthor, headPic);
        tvAuthorName.setText(authorName);
        tvContent.setText(dynamicBean.desc);
        // TextUtils.isEmpty covers both null and empty text, hiding the content view in either
        // case.
        tvContent.setVisibility(TextUtils.isEmpty(dynamicBean.desc) ? View.GONE : View.VISIBLE);
    }

    /**
     * Called after the post loads and after each like toggle, so the count text, icon and text
     * colour follow dynamicBean. Only likeMark "yes" gives the orange icon and colour; anything
     * else gives white.
     */
    private void setLikeMaker(DynamicBean dynamicBean) {
        tvPraiseNum.setText(String.valueOf(dynamicBean.likeNumber));
        Drawable drawable = !"yes".equals(dynamicBean.likeMark)
                ? App.getInstance().getResources().getDrawable(R.drawable.icon_thumbs_up_white) :
                App.getInstance().getResources().getDrawable(R.drawable.icon_thumbs_up_orange);
        tvPraiseNum.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        tvPraiseNum.setTextColor(!"yes".equals(dynamicBean.likeMark)
                ?  ContextCompat.getColor(App.getContext(), R.color.colorMainWhite)
                :  ContextCompat.getColor(App.getContext(), R.color.colorOrangeFA6E00));
    }
}
