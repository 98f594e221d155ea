/*
 * Bottom sheet offering four publishing channels in a one-row grid. onCreateView fills the grid
 * from initPublishChannelsBean, and onCreateDialog and onStart style the window as an undimmed,
 * full-width sheet at the bottom. A tap on a cell reaches onItemClick, which switches on the
 * cell's channel id, launches the matching screen and dismisses the sheet. The close icon only
 * dismisses.
 */
package cn.zenmedor.app.modules.mine.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zenmedor.app.R;
import cn.zenmedor.app.modules.mine.activity.PersonalDataActivity;
import cn.zenmedor.app.modules.mine.activity.PersonalPublishVideoActivity;
import cn.zenmedor.app.modules.mine.activity.PersonalPublishWorkActivity;
import cn.zenmedor.app.modules.release.activity.ReleaseActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布渠道弹框
 */

public class DialogPublishChannelsDialog extends DialogFragment implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.tv_publish_content)
    TextView tvPublishContent;
    @BindView(R.id.iv_take_back)
    ImageView ivTakeBack;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Request codes the host activity receives for the dynamic and personal-data channels. The
     * work and video channels start without a result.
     */
    public static final int RELEASE_DYNAMIC = 0x83;
    public static final int RELEASE_PERSON_DATA = 0x84;

    /**
     * Ids stored in PublishChannelsBean.id and matched in onItemClick. A bean with any other id
     * does nothing on tap.
     */
    class PublishChannelsId {
        static final int DYNAMIC = 1;
        static final int PERSONAL = 2;
        static final int WORK = 3;
        static final int VIDEO = 4;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_publish_channels, container);
        ButterKnife.bind(this, view);
        // Four columns for the four channels, so they fit in one row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        MessageShareChannelAdapter adapter = new MessageShareChannelAdapter(initPublishChannelsBean());
        recyclerView.setAdapter(adapter);
        // The listener sits on the adapter, so onItemClick gets the tapped cell's position in the
        // channel list.
        adapter.setOnItemClickListener(this);

        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@NonNull Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            // Zero dim keeps the screen behind the sheet at full brightness. These window settings
            // are applied once, when the dialog is created.
            window.setDimAmount(0f);
            window.setBackgroundDrawableResource(android.R.color.white);
            window.setWindowAnimations(R.style.AppAnim_DialogBottom);
        }
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Runs on every start and sets full width and bottom gravity. The null checks skip this
        // when no dialog or window exists.
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * Returns false, rather than failing, when no dialog has been created.
     */
    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast relies on the adapter holding only the PublishChannelsBean items built by
        // initPublishChannelsBean.
        PublishChannelsBean messageShareChannelBean = (PublishChannelsBean) adapter.getItem(position);
        switch (messageShareChannelBean.id) {
            case PublishChannelsId.DYNAMIC:
                Intent intent = new Intent();
                intent.setClass(getContext(), ReleaseActivity.class);
                // This starts through the host activity, so the result arrives in that activity's
                // onActivityResult under RELEASE_DYNAMIC, not in this fragment.
                getActivity().startActivityForResult(intent, RELEASE_DYNAMIC);
                dismiss();
                break;
            case PublishChannelsId.PERSONAL:
                Intent intent1 = new Intent();
                intent1.setClass(getContext(), PersonalDataActivity.class);
                getActivity().startActivityForResult(intent1, RELEASE_PERSON_DATA);
                dismiss();
                break;
            case PublishChannelsId.WORK:
                Intent intent2 = new Intent();
                intent2.setClass(getContext(), PersonalPublishWorkActivity.class);
                // Started from the fragment itself, with no result expected back.
                startActivity(intent2);
                dismiss();
                break;
            case PublishChannelsId.VIDEO:
                Intent intent3 = new Intent();
                intent3.setClass(getContext(), PersonalPublishVideoActivity.class);
                startActivity(intent3);
                dismiss();
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.iv_take_back)
    public void onViewClicked() {
        dismiss();
    }

    /**
     * Grid order comes from list order: dynamic, personal data, work, video. Which screen a tap
     * opens depends only on each bean's id.
     */
    private List<PublishChannelsBean> initPublishChannelsBean() {
        List<PublishChannelsBean> list = new ArrayList<>();
        PublishChannelsBean dynamic = new PublishChannelsBean();
        dynamic.id = PublishChannelsId.DYNAMIC;
        dynamic.iconResId = R.drawable.icon_publish_dynamic;
        dynamic.name = "动态";
        list.add(dynamic);

        PublishChannelsBean personal = new PublishChannelsBean();
        personal.id = PublishChannelsId.PERSONAL;
        personal.iconResId = R.drawable.icon_publish_personal;
        personal.name = "个人资料";
        list.add(personal);

        PublishChannelsBean work = new PublishChannelsBean();
        work.id = PublishChannelsId.WORK;
        work.iconResId = R.drawable.icon_publish_work;
        work.name = "作品";
        list.add(work);

        PublishChannelsBean video = new PublishChannelsBean();
        video.id = PublishChannelsId.VIDEO;
        video.iconResId = R.drawable.icon_publish_video;
        video.name = "视频";
        list.add(video);


        return list;
    }

    /**
     * One grid cell: the id switched on in onItemClick, plus the icon and label that convert
     * displays.
     */
    class PublishChannelsBean {
        int id;
        int iconResId;
        String name;
    }

    class MessageShareChannelAdapter extends BaseQuickAdapter<PublishChannelsBean, BaseViewHolder> {

        MessageShareChannelAdapter(List<PublishChannelsBean> list) {
            super(R.layout.item_publish_channels, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, PublishChannelsBean item) {
            ImageView imageView = helper.getView(R.id.iv_icon);
            imageView.setImageResource(item.iconResId);
            TextView textView = helper.getView(R.id.tv_name);
            textView.setText(item.name);
        }
    }
}
