package cn.zenmedor.app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zenmedor.app.app.App;
import cn.zenmedor.app.entity.event.MemberEvent;
import cn.zenmedor.app.greendao.helper.MemberDaoHelper;
import cn.zenmedor.app.modules.main.adapter.MainFragmentPagerAdapter;
import cn.zenmedor.app.modules.main.entity.Member;

import com.chad.library.adapter.base.BaseViewHolder;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Rules the screens rest on: the saved login, the member a screen sees, lazy pages, home sections. */
@RunWith(RobolectricTestRunner.class)
public class BaseLayerTest {

    private static Member member(long id, String userName, int levelId) {
        Member m = new Member();
        m.id = id;
        m.userName = userName;
        m.levelId = levelId;
        return m;
    }

    private static Member savedMember() {
        App.getInstance().getDaoSession().clear(); // read the row, not the cached object
        return MemberDaoHelper.queryLoginMember();
    }

    @Test
    public void savedLogin_replacedByNextLoginAndGoneAfterLogout() {
        assertNull(MemberDaoHelper.queryLoginMember());
        MemberDaoHelper.updateLoginMember(member(7, "a", 2));
        assertEquals("a", savedMember().userName);
        assertEquals(2, savedMember().levelId);
        MemberDaoHelper.updateLoginMember(member(8, "b", 1));
        assertEquals(8, savedMember().id);
        assertEquals(1, App.getInstance().getDaoSession().getMemberDao().count());
        MemberDaoHelper.logOutMember();
        assertNull(savedMember());
    }

    public static class Screen extends BaseCompatActivity<BasePresenter<BaseView>> {
        Member memberAtInitData;

        @Override
        protected int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void initView(Bundle savedInstanceState) {
        }

        @Override
        protected void initData() {
            memberAtInitData = member;
            mPresenter = new BasePresenter<>(this);
        }
    }

    @Test
    public void screen_seesSavedMemberBeforeInitData_followsMemberEvent_showsNetworkError() {
        MemberDaoHelper.updateLoginMember(member(7, "a", 2));
        Screen screen = Robolectric.setupActivity(Screen.class);
        assertEquals("a", screen.memberAtInitData.userName);
        MemberEvent event = new MemberEvent();
        event.member = member(8, "b", 1);
        EventBus.getDefault().post(event);
        assertEquals("b", screen.member.userName);
        screen.mPresenter.expenseErrorData(false);
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
    }

    public static class Page extends BaseFragmentLazy<BasePresenter<BaseView>> {
        int loads;

        @Override
        protected int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void initView() {
        }

        @Override
        protected void initData() {
            loads++;
        }
    }

    @Test
    public void lazyPage_loadsWhenFirstShownOnly() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        ViewPager pager = new ViewPager(activity);
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        Page first = new Page();
        Page second = new Page();
        pager.setAdapter(new MainFragmentPagerAdapter(activity.getSupportFragmentManager(), Arrays.asList(first, second)));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(second.getView() != null);
        assertEquals(1, first.loads);
        assertEquals(0, second.loads);
        pager.setCurrentItem(1);
        pager.setCurrentItem(0);
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, second.loads);
    }

    static class Section extends BaseRxFooterAdapter<String, BaseViewHolder> {
        Section() {
            super(android.R.layout.simple_list_item_1, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(android.R.id.text1, item);
        }

        @Override
        public int initDefaultCount() {
            return 2;
        }
    }

    @Test
    public void homeSection_showsAtMostDefaultCountThenLookMore() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        Section section = new Section();
        section.setExternalNewData(Arrays.asList("a", "b", "c", "d"));
        boolean[] lookedMore = {false};
        section.setOnLookMoreClickListener(() -> lookedMore[0] = true);
        list.setAdapter(section);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("a", "b"), section.getData());
        findText(list, "查看更多").performClick();
        assertTrue(lookedMore[0]);
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
