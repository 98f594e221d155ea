/*
 * Shows one user's monthly schedule as a six-week calendar grid with a list of schedule items
 * below it. The viewer can page through months and call the schedule's owner, and when viewing
 * their own schedule can also add entries, set a price and delete entries. initView reads the
 * intent extras and decides which controls appear by comparing member.solicitUserId with
 * viewUserId; initData then builds the first grid, creates the presenter and requests data. Each
 * month change rebuilds the grid from calendar and asks the presenter for the range between the
 * first and last grid cells. The presenter answers through showScheduleData and
 * showDeleteScheduleResult, and an OK return from the add or price screen triggers a fresh
 * request.
 */
package cn.zenmedor.app.modules.platform.schedule.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseCompatActivity;
import cn.zenmedor.app.modules.mine.profile.activity.MineProfileSetActivity;
import cn.zenmedor.app.modules.platform.schedule.adapter.ScheduleDayAdapter;
import cn.zenmedor.app.modules.platform.schedule.adapter.ScheduleItemAdapter;
import cn.zenmedor.app.modules.platform.schedule.entity.Schedule;
import cn.zenmedor.app.modules.platform.schedule.entity.ScheduleDay;
import cn.zenmedor.app.modules.platform.schedule.entity.ScheduleHome;
import cn.zenmedor.app.modules.platform.schedule.presenter.SubscribeCoursePresenter;
import cn.zenmedor.app.modules.platform.schedule.viewfeatures.SubscribeCourseView;
import cn.zenmedor.app.modules.start.activity.LoginActivity;
import cn.zenmedor.app.utils.CommonUtil;
import cn.zenmedor.app.utils.LogUtil;

import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SubscribeCourseActivity extends BaseCompatActivity<SubscribeCoursePresenter> implements SubscribeCourseView {

    @BindView(R.id.ib_back)
    ImageView ibBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_year_month)
    TextView tvYearMonth;

    @BindView(R.id.recycler_view_calendar)
    RecyclerView recyclerViewCalendar;
    @BindView(R.id.recycler_view_schedule)
    RecyclerView recyclerViewSchedule;
    @BindView(R.id.tb_call)
    TextView tbCall;
    @BindView(R.id.view_line_add_schedule)
    View viewLineAddSchedule;
    @BindView(R.id.tb_add_schedule)
    TextView tbAddSchedule;
    /**
     * Holds the month currently shown; only its year and month are read, and previousMonth and
     * nextMonth move it one month at a time.
     */
    Calendar calendar;
    ScheduleDayAdapter dayAdapter;
    ScheduleItemAdapter scheduleItemAdapter;
    /**
     * Request codes that let onActivityResult tell which child screen returned.
     */
    final int REQUEST_ADD_SCHEDULE = 31;
    final int REQUEST_SET_PRICE = 32;
    int viewUserId;
    int authorSetId;
    /**
     * Today's date, captured once in initView and compared with every grid cell to find the cell
     * to mark checked; the month is zero-based like Calendar.MONTH.
     */
    int nowYear;
    int nowMoth;
    int nowDay;
    /**
     * Today's cell when it falls inside the grid being shown, otherwise null; reset on every grid
     * rebuild.
     */
    ScheduleDay checkedDay;
    /**
     * Last response from the presenter; the call button does nothing until it is set.
     */
    ScheduleHome scheduleHome;

    @Override
    protected void initImmersionBar() {
        immersionBar = ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorBlue3A7EFE)
                .statusBarDarkFont(false);
        immersionBar.init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_subscribe_course;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Missing extras fall back to 0; the add-schedule row and the tb_add_schedule and tv_price
        // click handlers treat a viewUserId of 0 as not owned.
        viewUserId = getIntent().getIntExtra("viewUserId", 0);
        authorSetId = getIntent().getIntExtra("authorSetId", 0);
        String viewName = getIntent().getStringExtra("viewName");
        // Without a viewName the title falls back to the numeric user id.
        tvTitle.setText(TextUtils.isEmpty(viewName) ? String.valueOf(viewUserId) : viewName);
        // The viewer is the owner when member.solicitUserId equals viewUserId: owners get no call
        // button but do get the add-schedule row and, below, the price arrow and the owner flag on
        // the item adapter.
        tbCall.setVisibility(member != null && member.solicitUserId == viewUserId? View.GONE : View.VISIBLE);
        viewLineAddSchedule.setVisibility(member != null && viewUserId != 0 && member.solicitUserId == viewUserId ? View.VISIBLE : View.GONE);
        tbAddSchedule.setVisibility(member != null && viewUserId != 0 && member.solicitUserId == viewUserId ? View.VISIBLE : View.GONE);
        Drawable drawable = getResources().getDrawable(R.drawable.icon_arrow_right_white);
        tvPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, member == null || viewUserId != member.solicitUserId ? null : drawable, null);
        calendar = Calendar.getInstance();
        nowYear = calendar.get(Calendar.YEAR);
        nowMoth = calendar.get(Calendar.MONTH);
        nowDay = calendar.get(Calendar.DAY_OF_MONTH);
        showYearMonthText();
        // Seven columns, one per weekday starting Monday, to match the grid built by
        // createScheduleDayOfMonth.
        recyclerViewCalendar.setLayoutManager(new GridLayoutManager(this, 7));
        dayAdapter = new ScheduleDayAdapter(null);
        dayAdapter.bindToRecyclerView(recyclerViewCalendar);
        dayAdapter.setOnItemClickListener((adapter, view, position) -> {
        });
        // The second argument tells the item adapter whether the viewer owns these entries.
        scheduleItemAdapter = new ScheduleItemAdapter(null, member != null && member.solicitUserId == viewUserId);
        recyclerViewSchedule.setLayoutManager(new LinearLayoutManager(this));
        scheduleItemAdapter.bindToRecyclerView(recyclerViewSchedule);
        // Only the arrow child opens a one-item popup; choosing delete asks for confirmation with
        // the item's schedule_id, or 0 if the position no longer has an item.
        scheduleItemAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            //更多
            if (view.getId() == R.id.iv_icon_arrow) {
                PopupMenu popupMenu = new PopupMenu(this, view);
                popupMenu.getMenu().add(getString(R.string.delete));
                popupMenu.setOnMenuItemClickListener(menuItem -> {
                    String itemText = menuItem.getTitle().toString();
                    if (getString(R.string.delete).equals(itemText)) {
                        Schedule schedule = scheduleItemAdapter.getItem(position);
                        alertDeleteScheduleDialog(schedule == null ? 0 : schedule.schedule_id, position);
                    }
                    return true;
                });
                popupMenu.show();
            }
        });
    }

    @Override
    protected void initData() {
        // The grid must be filled before requestScheduleData, which reads its first and last
        // cells, and the presenter must exist before that call.
        dayAdapter.setMonth(calendar.get(Calendar.MONTH));
        dayAdapter.setNewData(createScheduleDayOfMonth());
        mPresenter = new SubscribeCoursePresenter(this);
        requestScheduleData();
    }

    @OnClick({R.id.ib_back, R.id.tv_price, R.id.ib_previous_page, R.id.ib_next_page, R.id.tb_call, R.id.tb_add_schedule})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                onBackPressed();
                break;
            case R.id.ib_previous_page:
                // Paging is ignored while the presenter reports a schedule request in progress, so
                // a new range isn't requested before the current one answers.
                if (mPresenter == null || mPresenter.isGettingScheduleData()) return;
                previousMonth();
                break;
            case R.id.ib_next_page:
                if (mPresenter == null || mPresenter.isGettingScheduleData()) return;
                nextMonth();
                break;
            case R.id.tb_add_schedule:
                //添加课程
                if (member == null || viewUserId == 0 || member.solicitUserId != viewUserId) return;
                if (TextUtils.isEmpty(member.mobile)) {
                    alertSerInfoDialog();
                    return;
                }
                startActivityForResult(new Intent(this, ScheduleAddActivity.class), REQUEST_ADD_SCHEDULE);
                break;
            case R.id.tb_call:
                // A logged-out viewer is sent to login, and with no loaded scheduleHome nothing
                // happens. Otherwise the call is recorded through the presenter before the dialer
                // opens with the owner's number filled in; ACTION_DIAL only shows the number and
                // does not place the call.
                if (member == null) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                if (this.scheduleHome != null) {
                    if (TextUtils.isEmpty(this.scheduleHome.phone)) {
                        showToast(getString(R.string.teacher_have_no_phone_number));
                        return;
                    }
                    mPresenter.addCallRecord(viewUserId, member.solicitUserId, authorSetId);
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + this.scheduleHome.phone);
                    intent.setData(data);
                    startActivity(intent);
                }
                break;
            case R.id.tv_price:
                // Only the owner can open the price screen, matching the arrow shown on tvPrice in
                // initView.
                if (member == null || viewUserId == 0 || member.solicitUserId != viewUserId) return;
                startActivityForResult(new Intent(this, ScheduleSetPriceActivity.class), REQUEST_SET_PRICE);
                break;
            default:
        }
    }

    private void alertSerInfoDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.hint_ts));
        builder.setMessage(getString(R.string.hint_set_profile_info));
        builder.setNegativeButton(getString(R.string.cancel), null);
        // The positive button opens the profile screen with the extra TrueNameFragment set to 3.
        builder.setPositiveButton(getString(R.string.set_now), (dialog, which) -> startActivity(new Intent(this, MineProfileSetActivity.class).putExtra("TrueNameFragment", 3)));
        builder.show();
    }

    /**
     * 提示删除课程对话框
     */
    private void alertDeleteScheduleDialog(int scheduleId, int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.hint_ts));
        builder.setMessage(getString(R.string.hint_warn_delete_data));
        builder.setNegativeButton(getString(R.string.cancel), null);
        // The position goes to the presenter along with the id; the outcome arrives in
        // showDeleteScheduleResult.
        builder.setPositiveButton(getString(R.string.delete), (dialog, which) -> mPresenter.deleteSchedule(scheduleId, position));
        builder.show();
    }

    /**
     * 创建某个月的 日历
     */
    private List<ScheduleDay> createScheduleDayOfMonth() {
        // Rebuilding clears the selected day and the item list, since both belong to the
        // previously shown month.
        checkedDay = null;
        scheduleItemAdapter.setNewData(null);
        Calendar day = (Calendar) calendar.clone();
        day.set(Calendar.DAY_OF_MONTH, 1);
        // weeks start on Monday
        int dOfW = (day.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY + 7) % 7;
        day.add(Calendar.DAY_OF_MONTH, -dOfW);
        List<ScheduleDay> dayList = new ArrayList<>();
        // Always 42 cells, six full weeks, so every month fits whatever weekday it starts on;
        // leading and trailing cells come from the neighbouring months.
        while (dayList.size() < 42) {
            ScheduleDay calendarDay = new ScheduleDay();
            calendarDay.year = day.get(Calendar.YEAR);
            calendarDay.month = day.get(Calendar.MONTH);
            calendarDay.day = day.get(Calendar.DAY_OF_MONTH);
            boolean isToday = calendarDay.year == nowYear && calendarDay.month == nowMoth && calendarDay.day == nowDay;
            // Only today's cell is checked, and only if today lies within these six weeks.
            calendarDay.setChecked(isToday);
            if (isToday) {
                checkedDay = calendarDay;
            }
            dayList.add(calendarDay);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return dayList;
    }

    private void showYearMonthText() {
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence the + 1 for display.
        int month = calendar.get(Calendar.MONTH) + 1;
        tvYearMonth.setText(String.format("%s%s%s%s", year, getString(R.string.year), month, getString(R.string.month)));
    }

    /**
     * Moves calendar back one month, rolling the year when needed, then refreshes the title,
     * rebuilds the grid and requests the new range.
     */
    public void previousMonth() {
        calendar.add(Calendar.MONTH, -1);
        showYearMonthText();
        dayAdapter.setNewData(createScheduleDayOfMonth());
        dayAdapter.setMonth(calendar.get(Calendar.MONTH));
        requestScheduleData();
    }

    /**
     * Same steps as previousMonth, one month forward.
     */
    public void nextMonth() {
        calendar.add(Calendar.MONTH, 1);
        showYearMonthText();
        dayAdapter.setNewData(createScheduleDayOfMonth());
        dayAdapter.setMonth(calendar.get(Calendar.MONTH));
        requestScheduleData();
    }

    /**
     * 发起 日程数据 请求
     */
    private void requestScheduleData() {
        // Guards calls made before initView created the adapter; the grid must already hold cells,
        // since get(0) on an empty list throws.
        if (dayAdapter == null) return;
        ScheduleDay startDay = dayAdapter.getData().get(0);
        ScheduleDay endDay = dayAdapter.getLastItem();
        // Both dates take the form year-month-day from the first and last grid cells, with the
        // month shifted up by one from Calendar's zero-based value and month and day passed
        // through CommonUtil.autoCompleteIntNum with 2.
        String startDate = String.format("%s%s%s%s%s", startDay.year, "-", CommonUtil.autoCompleteIntNum(String.valueOf(startDay.month + 1), 2), "-", CommonUtil.autoCompleteIntNum(String.valueOf(startDay.day), 2));
        String endDate = String.format("%s%s%s%s%s", endDay.year, "-", CommonUtil.autoCompleteIntNum(String.valueOf(endDay.month + 1), 2), "-", CommonUtil.autoCompleteIntNum(String.valueOf(endDay.day), 2));
        // A logged-out viewer is sent as viewer id 0.
        mPresenter.getScheduleData(viewUserId,member != null ? member.solicitUserId : 0, authorSetId, startDate, endDate);
    }

    @Override
    public void showScheduleData(ScheduleHome scheduleHome) {
        this.scheduleHome = scheduleHome;
        // An empty price shows a set-price prompt to the owner and nothing to anyone else;
        // otherwise the price is shown after a currency sign with the day1 suffix.
        if (TextUtils.isEmpty(scheduleHome.price)) {
            if (member != null && member.solicitUserId == viewUserId)
                tvPrice.setText(getString(R.string.set_price));
            else tvPrice.setText("");
        } else
            tvPrice.setText(String.format("%s%s%s", "￥ ", scheduleHome.price, getString(R.string.day1)));
        List<String> days = scheduleHome.days;
        List<ScheduleDay> dayList = dayAdapter.getData();
        // Day flags are updated whenever days is present, so an empty list clears them. Matching
        // depends on day.format() producing the same text as the entries in days.
        if (days != null) {
            for (ScheduleDay day : dayList) {
                day.haveSchedule = days.contains(day.format());
                LogUtil.i("showScheduleData", "日期:" + day.format() + ",是否有行程" + day.haveSchedule);
            }
            dayAdapter.notifyDataSetChanged();
        }
        // The item list is replaced by list_data on each response.
        scheduleItemAdapter.setNewData(scheduleHome.list_data);
    }

    @Override
    public void showDeleteScheduleResult(boolean isSuccess, int requestId) {
        // On success the whole range is fetched again rather than removing the item locally;
        // requestId is not used here.
        if (isSuccess) requestScheduleData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both child screens only trigger a refresh when they return RESULT_OK with a non-null
        // Intent; a cancel or a result without data leaves the view as it is.
        if (resultCode != RESULT_OK || data == null) return;
        if (requestCode == REQUEST_ADD_SCHEDULE) {
            requestScheduleData();
        } else if (requestCode == REQUEST_SET_PRICE) {
            requestScheduleData();
        }
    }
}
