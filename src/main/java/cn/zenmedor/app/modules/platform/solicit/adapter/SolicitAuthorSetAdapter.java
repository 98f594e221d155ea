/*
 * Binds one row per author's collection of works: the avatar, the name with a small gray
 * total-praise suffix, the praise and share counts, a rank badge, and a horizontal strip of that
 * author's works. The row's position in the data list decides the badge. The first three rows get
 * medal images and later rows get "NO.n" text. The like, share and more views report taps through
 * the adapter's child-click listener. Tapping a work in the strip saves the whole set to
 * SolicitDataHolder and then opens SolicitWorkPreviewActivity with the "authorSet" flag and the
 * tapped work's index.
 */
package cn.zenmedor.app.modules.platform.solicit.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenmedor.app.R;
import cn.zenmedor.app.app.App;
import cn.zenmedor.app.base.BaseAppQuickAdapter;
import cn.zenmedor.app.glide.GlideApp;
import cn.zenmedor.app.glide.RequestOptionsFactory;
import cn.zenmedor.app.modules.platform.solicit.activity.SolicitWorkPreviewActivity;
import cn.zenmedor.app.modules.platform.solicit.entity.SolicitAuthorSet;
import cn.zenmedor.app.modules.platform.solicit.holder.SolicitDataHolder;
import cn.zenmedor.app.utils.DensityUtil;
import cn.zenmedor.app.utils.ImageUrlUtils;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SolicitAuthorSetAdapter extends BaseAppQuickAdapter<SolicitAuthorSet, BaseViewHolder> {

    /**
     * mContext is assigned here because convert needs it for the gray color, the nested layout
     * manager and starting the preview activity.
     */
    public SolicitAuthorSetAdapter(@NonNull Context context, @Nullable List<SolicitAuthorSet> data) {
        super(R.layout.item_solicit_author_set, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final SolicitAuthorSet item) {
        // The rank comes from the item's index in the data list, not from the holder's adapter
        // position. Lookup uses equals, so two equal items would both get the first one's index.
        int position = getData().indexOf(item);

        ImageView ivHead = helper.getView(R.id.iv_head);
        // The avatar is requested at 32dp converted to pixels, which matches the small round head
        // view.
        GlideApp.with(ivHead)
                .load(ImageUrlUtils.getImageUrlWithWidth(item.head_portrait, (int) DensityUtil.dip2px(32)))
                .apply(RequestOptionsFactory.roundHeadOptions())
                .into(ivHead);

        // The label and count are appended after the name. For example, a collection_praise_no of
        // 120 gives the label followed by "120".
        SpannableString spanString = new SpannableString("  • 总点赞数" + item.collection_praise_no);
        ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorGray8E));
        // Both spans cover the whole suffix, so all of it is gray and 12dp. The `true` flag on the
        // size span makes 12 a dip value rather than pixels.
        spanString.setSpan(span, 0, spanString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(12, true);
        spanString.setSpan(sizeSpan, 0, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView tvName = helper.getView(R.id.tv_name);
        tvName.setText(item.true_name);
        // append keeps the name in the view's default style and adds only the styled suffix after
        // it.
        tvName.append(spanString);

        TextView tvLikeNumber = helper.getView(R.id.tv_like_number);
        tvLikeNumber.setText(String.valueOf(item.collection_praise_no));
        // The tap goes to the child-click listener the owning screen registers on this adapter,
        // not to a listener set here.
        helper.addOnClickListener(R.id.tv_like_number);
        // Only is_priase equal to 1 shows the orange icon. Any other value, including 0, shows
        // gray.
        int likeImageId = item.is_priase == 1 ? R.drawable.icon_like_orange : R.drawable.icon_like_gray;
        Drawable likeDrawable = App.getInstance().getResources().getDrawable(likeImageId);
        tvLikeNumber.setCompoundDrawablesWithIntrinsicBounds(likeDrawable, null, null, null);

        helper.setText(R.id.tv_share_number, String.valueOf(item.collection_share_no));
        helper.addOnClickListener(R.id.tv_share_number);

        helper.addOnClickListener(R.id.tv_more);

        ImageView ivRanking = helper.getView(R.id.iv_ranking);
        TextView tvRanking = helper.getView(R.id.tv_ranking);

        // The typeface is set on every bind, so a recycled view always shows bold italic rank
        // text.
        tvRanking.setTypeface(null, Typeface.BOLD_ITALIC);

        // Exactly one of the two rank views is visible. Indices 0 to 2 show the image and 3 and
        // above show the text.
        ivRanking.setVisibility(position <= 2 ? View.VISIBLE : View.GONE);
        tvRanking.setVisibility(position > 2 ? View.VISIBLE : View.GONE);

        if (position == 0) {
            ivRanking.setImageResource(R.drawable.icon_solicit_first);
        } else if (position == 1) {
            ivRanking.setImageResource(R.drawable.icon_solicit_second);
        } else if (position == 2) {
            ivRanking.setImageResource(R.drawable.icon_solicit_third);
        } else {
            // The image is cleared so a recycled row does not keep an old medal, even though the
            // view is hidden here.
            ivRanking.setImageResource(0);
        }
        // The displayed rank is one-based. For example, index 4 shows "NO.5", and indices 0 to 2
        // get empty text.
        tvRanking.setText(position >= 3 ? "NO." + (position + 1) : "");

        // A new layout manager and a new nested adapter are built on every bind, so the strip
        // always shows this item's manuscript_product list.
        RecyclerView recyclerView = helper.getView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        SolicitAuthorSetWorkAdapter adapter = new SolicitAuthorSetWorkAdapter(item.manuscript_product);
        recyclerView.setAdapter(adapter);

        // pos is the index inside this author's works, not the outer row index. The item is saved
        // before the activity starts.
        adapter.setOnItemClickListener((adapter1, view, pos) -> {
            SolicitDataHolder.getInstance().saveSolicitAuthorSet(item);
            mContext.startActivity(new Intent(mContext, SolicitWorkPreviewActivity.class)
                    .putExtra("authorSet", true).putExtra("position", pos));
        });
    }
}
