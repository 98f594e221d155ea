/*
 * Shows the conversation list, which holds only the one-to-one conversation whose peer is
 * "publicDynamicOfficer", wrapped as a DynamicRemarkConversation. The presenter created in
 * initData reads the SDK's conversations and passes them to showConversation, which rebuilds
 * conversationList. It then delivers each conversation's newest message to updateMessage, which
 * replaces the matching entry, sorts the list and calls refreshConversion. refreshConversion
 * redraws the adapter and sends the summed unread count to MainActivity. The lifecycle and
 * visibility callbacks switch this fragment's tag in IMPushNotify, so the in-app sound and
 * vibration are muted while the list is on screen.
 */
package cn.zenmedor.app.modules.im.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseFragmentNormal;
import cn.zenmedor.app.entity.event.MemberEvent;
import cn.zenmedor.app.modules.im.adapter.ConversationAdapter;
import cn.zenmedor.app.modules.im.entity.conversation.DynamicRemarkConversation;
import cn.zenmedor.app.modules.im.entity.conversation.IMConversation;
import cn.zenmedor.app.modules.im.entity.message.IMMessageFactory;
import cn.zenmedor.app.modules.im.presenter.ConversationPresenter;
import cn.zenmedor.app.modules.im.viewfeatures.ConversationView;
import cn.zenmedor.app.modules.im.widget.IMPushNotify;
import cn.zenmedor.app.modules.main.activity.MainActivity;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMMessage;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 沟通
 */
public class IMFragment extends BaseFragmentNormal<ConversationPresenter> implements ConversationView {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    ConversationAdapter conversationAdapter;
    /**
     * Handed to the adapter in initView and only changed in place (clear, add, remove, sort),
     * never reassigned.
     */
    List<IMConversation> conversationList = new LinkedList<>();

    @Override
    protected void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        conversationAdapter = new ConversationAdapter(conversationList);
        conversationAdapter.bindToRecyclerView(recyclerView);
        conversationAdapter.setEmptyView(R.layout.layout_empty_conversation, recyclerView);
        // getItem can return null for a position with no item, and such clicks do nothing.
        conversationAdapter.setOnItemClickListener((adapter, view, position) -> {
            IMConversation conversation = conversationAdapter.getItem(position);
            if (conversation != null){
                conversation.navToDetail(getContext());
            }
        });
    }

    @Override
    protected void initData() {
        // The presenter exists only from this point on, so callbacks that run earlier, such as
        // onMemberEvent, must check mPresenter for null.
        mPresenter = new ConversationPresenter(this);
        mPresenter.getConversation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_im;
    }

    @Override
    public void onMemberEvent(MemberEvent messageEvent) {
        super.onMemberEvent(messageEvent);
        if (mPresenter != null) {
            mPresenter.getConversation();
        }
    }

    @Override
    public void showConversation(List<TIMConversation> conversationList) {
        // Rebuilds the list but neither sorts it nor notifies the adapter. The screen changes on
        // the next updateMessage or refreshConversion.
        this.conversationList.clear();
        for (TIMConversation conversation : conversationList) {
            switch ((conversation.getType())){
                case C2C:
                    // Only a C2C conversation with this peer is kept. Every other C2C peer and
                    // every other conversation type is dropped by falling out of the switch.
                    if ("publicDynamicOfficer".equals(conversation.getPeer())) {
                        this.conversationList.add(new DynamicRemarkConversation(conversation));
                    }
                    break;
            }
        }
    }

    @Override
    public void refreshConversion() {
        // Uses the natural ordering of IMConversation, so the order depends on its compareTo.
        Collections.sort(conversationList);
        conversationAdapter.notifyDataSetChanged();
        // The unread badge is updated only when the host is MainActivity. Under any other host the
        // list still redraws.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setMessageUnreadNum(getTotalUnreadNum());
        }
    }

    private long getTotalUnreadNum() {
        long totalUnread = 0;
        // An empty list gives 0. Otherwise unread counts are added up as a long, for example 3 and
        // 2 give 5.
        if (conversationList != null && conversationList.size() > 0) {
            for (IMConversation conversation : this.conversationList) {
                totalUnread += conversation.getUnreadNum();
            }
        }
        return totalUnread;
    }

    @Override
    public void updateMessage(TIMMessage message) {
        // A null message means "redraw only": the list itself is left unchanged.
        if (message == null) {
            conversationAdapter.notifyDataSetChanged();
            return;
        }
        // System conversations never change the list and return without a refresh.
        if (message.getConversation().getType() == TIMConversationType.System) return;
        IMConversation IMConversation = null;

        String sender = message.getSender();
        // The filter here is on the sender, not the peer. A message from any other sender changes
        // nothing and only triggers the refresh below.
        if ("publicDynamicOfficer".equals(sender)) {
            IMConversation = new DynamicRemarkConversation(message.getConversation());
        }

        if (IMConversation != null) {
            // Drops the first entry equal to the new wrapper, so re-adding it below leaves at most
            // one copy.
            for (Iterator iterator = conversationList.iterator(); iterator.hasNext(); ) {
                if (IMConversation.equals((IMConversation) iterator.next())) {
                    iterator.remove();
                    break;
                }
            }
            // The wrapper is new, so its last message has to be set from this message before it is
            // added.
            IMConversation.setLastMessage(IMMessageFactory.getMessage(message));
            conversationList.add(IMConversation);
            Collections.sort(conversationList);
        }
        refreshConversion();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on resume brings the order and the unread badge up to date with anything read
        // or received while the fragment was away.
        refreshConversion();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // While visible, this tag is disabled, which silences foreground alerts. When hidden it is
        // enabled again.
        IMPushNotify.getInstance().enableNotifyByTag(getClass().getName(), !isVisibleToUser);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Once stopped, the list is no longer on screen, so this tag must not keep foreground
        // alerts muted.
        IMPushNotify.getInstance().enableNotifyByTag(getClass().getName(), true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Mutes alerts again on restart only when the fragment is the visible page, which mirrors
        // setUserVisibleHint.
        if (getUserVisibleHint() == true) {
            IMPushNotify.getInstance().enableNotifyByTag(getClass().getName(), false);
        }
    }
}
