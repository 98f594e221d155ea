/*
 * Robolectric tests cover an author's schedule screen: its entries, day price and marked calendar
 * days, calling the author, adding and deleting entries, picking dates and setting the price.
 * Tests write schedule records straight into the server store with addToStore and open
 * SubscribeCourseActivity through schedule. A child screen is driven by reading the next started
 * Intent, starting that screen with it and handing its result back with receiveResult. Server-side
 * effects are checked by reading the store, and waits go through idleUntil because loads finish
 * asynchronously. The click, popup, dialog, toast and store helpers come from SolicitTest.
 */
package cn.zenmedor.app.modules.platform.schedule;

import static cn.zenmedor.app.modules.platform.solicit.SolicitTest.click;
import static cn.zenmedor.app.modules.platform.solicit.SolicitTest.confirm;
import static cn.zenmedor.app.modules.platform.solicit.SolicitTest.data;
import static cn.zenmedor.app.modules.platform.solicit.SolicitTest.next;
import static cn.zenmedor.app.modules.platform.solicit.SolicitTest.pickPopup;
import static cn.zenmedor.app.modules.platform.solicit.SolicitTest.rows;
import static cn.zenmedor.app.modules.platform.solicit.SolicitTest.start;
import static cn.zenmedor.app.modules.platform.solicit.SolicitTest.store;
import static cn.zenmedor.app.modules.platform.solicit.SolicitTest.text;
import static cn.zenmedor.app.modules.platform.solicit.SolicitTest.toast;
import static cn.zenmedor.app.TestSupport.idleUntil;
import static cn.zenmedor.app.TestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import cn.zenmedor.app.R;
import cn.zenmedor.app.TestSupport;
import cn.zenmedor.app.modules.platform.schedule.activity.ScheduleAddActivity;
import cn.zenmedor.app.modules.platform.schedule.activity.ScheduleChooseDateActivity;
import cn.zenmedor.app.modules.platform.schedule.activity.ScheduleSetPriceActivity;
import cn.zenmedor.app.modules.platform.schedule.activity.SubscribeCourseActivity;
import cn.zenmedor.app.modules.platform.schedule.entity.Schedule;
import cn.zenmedor.app.modules.platform.schedule.entity.ScheduleDay;
import cn.zenmedor.app.modules.platform.solicit.SolicitTest;
import cn.zenmedor.app.modules.start.activity.LoginActivity;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

import stubserver.Store;
import stubserver.StubServer;

/** An author's schedule calendar, price, call, add, delete and day price. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {

    @Before
    public void server() throws Exception {
        // Several tests add or delete store records, so each one starts from the state
        // TestSupport.server prepares.
        TestSupport.server();
    }

    /** The schedule screen as the author-set page opens it (author 张伟, set 301), or as Mine opens it for the owner. */
    private static SubscribeCourseActivity schedule(int viewUserId, String viewName) throws InterruptedException {
        // authorSetId is always 301 here; viewUserId picks whose schedule is shown and viewName
        // becomes the title. The screen counts as loaded once tv_price has text.
        SubscribeCourseActivity a = start(SubscribeCourseActivity.class, new Intent()
                .putExtra("viewUserId", viewUserId).putExtra("authorSetId", 301).putExtra("viewName", viewName));
        idleUntil(() -> !text(a, R.id.tv_price).isEmpty());
        return a;
    }

    private static JsonObject addToStore(int userId, LocalDate from, LocalDate to, String content) {
        JsonObject o = new JsonObject();
        o.addProperty("schedule_id", StubServer.store().nextId());
        o.addProperty("user_id", userId);
        o.addProperty("start_time", from.toString());
        o.addProperty("end_time", to.toString());
        // interval_day counts both ends, so an entry from the 3rd to the 5th gives 5 - 3 + 1 = 3,
        // matching the "3天" the screen shows.
        o.addProperty("interval_day", to.toEpochDay() - from.toEpochDay() + 1);
        o.addProperty("content", content);
        store("schedules").add(o);
        return o;
    }

    private static boolean has(RecyclerView list, String content) {
        // Reads the adapter's data, not the rows on screen, and casts each item to Schedule.
        for (Object s : data(list)) {
            if (content.equals(((Schedule) s).content)) return true;
        }
        return false;
    }

    @Test
    public void PLAT_17_viewScheduleAndPrice() throws Exception {
        // Starting on day 3 keeps the three-day entry within one month, whatever the current date
        // is.
        LocalDate from = LocalDate.now().withDayOfMonth(3);
        addToStore(2101, from, from.plusDays(2), "素描写生");
        SubscribeCourseActivity a = schedule(2101, "张伟");
        RecyclerView list = a.findViewById(R.id.recycler_view_schedule);
        View row = rows(list, 1).get(0);
        assertEquals("张伟", text(a, R.id.tv_title));
        assertEquals("￥ 300/天", text(a, R.id.tv_price));
        assertEquals(from + " - " + from.plusDays(2) + " 3天", text(row, R.id.tv_time));
        assertEquals("素描写生", text(row, R.id.tv_desc));
        // Exactly the three days of the seeded entry must be flagged haveSchedule.
        int marked = 0;
        for (Object d : data(a.findViewById(R.id.recycler_view_calendar))) {
            if (((ScheduleDay) d).haveSchedule) marked++;
        }
        assertEquals(3, marked);
        // For this viewer, who is not logged in and not the owner, the add button and each row's
        // arrow menu are hidden.
        assertEquals(View.GONE, a.findViewById(R.id.tb_add_schedule).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.iv_icon_arrow).getVisibility());
    }

    @Test
    public void PLAT_18_callAuthor() throws Exception {
        login("teacher01", "123456");
        SubscribeCourseActivity a = schedule(2101, "张伟");
        click(a.findViewById(R.id.tb_call));
        // The dialer Intent is read from the application's shadow, not the activity's. A call
        // record also appears in the store asynchronously, so it is polled for; its collection_id
        // must equal the authorSetId 301 that schedule passes, and see_user_id is the logged-in
        // user 2001.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000011", dial.getDataString());
        idleUntil(() -> Store.find(store("calls"), "see_user_id", 2001) != null);
        assertEquals(301, Store.find(store("calls"), "see_user_id", 2001).get("collection_id").getAsInt());
    }

    @Test
    public void PLAT_18_callNeedsLoginAndAPhone() throws Exception {
        // Without a login, the call button opens LoginActivity; once logged in, calling user 2102,
        // who has no phone number, shows that message as a toast instead.
        click(schedule(2101, "张伟").findViewById(R.id.tb_call));
        next(LoginActivity.class);
        login("teacher01", "123456");
        SubscribeCourseActivity a = schedule(2102, "刘洋");
        click(a.findViewById(R.id.tb_call));
        toast(a.getString(R.string.teacher_have_no_phone_number));
    }

    @Test
    public void PLAT_19_addSchedule() throws Exception {
        login("teacher01", "123456");
        SubscribeCourseActivity owner = schedule(2001, "李明");
        click(owner.findViewById(R.id.tb_add_schedule));
        // Each child screen is started from the Intent its parent asked for, and its result Intent
        // is handed back with receiveResult.
        Intent addIntent = next(ScheduleAddActivity.class);
        ScheduleAddActivity add = start(ScheduleAddActivity.class, addIntent);
        click(add.findViewById(R.id.container_start_time));
        Intent pickStart = next(ScheduleChooseDateActivity.class);
        ScheduleChooseDateActivity chooser = start(ScheduleChooseDateActivity.class, pickStart);
        assertEquals(add.getString(R.string.please_choose_start_time), text(chooser, R.id.tv_title));
        // Confirming the chooser without changes yields today, as the saved start_time shows
        // below.
        click(chooser.findViewById(R.id.tb_sure));
        shadowOf(add).receiveResult(pickStart, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        click(add.findViewById(R.id.container_end_time));
        Intent pickEnd = next(ScheduleChooseDateActivity.class);
        chooser = start(ScheduleChooseDateActivity.class, pickEnd);
        NumberPicker day = chooser.findViewById(R.id.picker_day);
        // The day picker's maximum is taken as the month's last day, which the saved end_time must
        // match through lengthOfMonth.
        day.setValue(day.getMaxValue());
        click(chooser.findViewById(R.id.tb_sure));
        shadowOf(add).receiveResult(pickEnd, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        ((EditText) add.findViewById(R.id.et_content)).setText("暑期集训");
        click(add.findViewById(R.id.tb_save));
        // Saving finishes the screen only after the server has answered, so finishing is polled
        // before the add_success toast is checked.
        idleUntil(add::isFinishing);
        toast(add.getString(R.string.add_success));

        LocalDate today = LocalDate.now();
        JsonObject saved = Store.find(store("schedules"), "content", "暑期集训");
        assertEquals(today.toString(), saved.get("start_time").getAsString());
        assertEquals(today.withDayOfMonth(today.lengthOfMonth()).toString(), saved.get("end_time").getAsString());
        // Handing the add screen's result to the owner screen must make it reload and list the new
        // entry.
        shadowOf(owner).receiveResult(addIntent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        idleUntil(() -> has(owner.findViewById(R.id.recycler_view_schedule), "暑期集训"));
    }

    @Test
    public void PLAT_19_saveNeedsStartAndEnd() throws Exception {
        login("teacher01", "123456");
        ScheduleAddActivity add = start(ScheduleAddActivity.class, null);
        // With no start date, both saving and opening the end picker give
        // please_choose_start_time, so the start must be chosen first.
        click(add.findViewById(R.id.tb_save));
        toast(add.getString(R.string.please_choose_start_time));
        click(add.findViewById(R.id.container_end_time));
        toast(add.getString(R.string.please_choose_start_time));
        click(add.findViewById(R.id.container_start_time));
        Intent pick = next(ScheduleChooseDateActivity.class);
        // The result is built by hand with the year, month and day extras the chooser returns;
        // saving then asks for the end time and the screen stays open.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("year", 2030).putExtra("month", 5).putExtra("day", 1));
        click(add.findViewById(R.id.tb_save));
        toast(add.getString(R.string.please_choose_end_time));
        assertTrue(!add.isFinishing());
    }

    @Test
    public void PLAT_20_deleteSchedule() throws Exception {
        // A one-day entry on the 1st, owned by user 2001, is listed with its arrow menu when that
        // owner logs in.
        LocalDate from = LocalDate.now().withDayOfMonth(1);
        JsonObject gone = addToStore(2001, from, from, "待删档期");
        login("teacher01", "123456");
        SubscribeCourseActivity owner = schedule(2001, "李明");
        RecyclerView list = owner.findViewById(R.id.recycler_view_schedule);
        View row = null;
        // The row is found by its description because the owner may have other entries; if several
        // match, the last one wins.
        for (View r : rows(list, 1)) {
            if (text(r, R.id.tv_desc).equals("待删档期")) row = r;
        }
        // The arrow opens a popup menu; choosing delete asks for confirmation, after which the
        // store record and the list entry must both be gone.
        click(row.findViewById(R.id.iv_icon_arrow));
        pickPopup(owner, owner.getString(R.string.delete));
        confirm();
        toast(owner.getString(R.string.delete_success));
        assertNull(Store.find(store("schedules"), "schedule_id", gone.get("schedule_id").getAsLong()));
        idleUntil(() -> !has(list, "待删档期"));
    }

    private static int markedDays(SubscribeCourseActivity a) {
        // Counts the calendar days flagged haveSchedule, as in PLAT_17.
        int marked = 0;
        for (Object d : data(a.findViewById(R.id.recycler_view_calendar))) {
            if (((ScheduleDay) d).haveSchedule) marked++;
        }
        return marked;
    }

    @Test
    public void PLAT_20_deleteLastScheduleClearsItsDay() throws Exception {
        LocalDate from = LocalDate.now().withDayOfMonth(1);
        addToStore(2001, from, from, "待删档期");
        login("teacher01", "123456");
        SubscribeCourseActivity owner = schedule(2001, "李明");
        RecyclerView list = owner.findViewById(R.id.recycler_view_schedule);
        // The first row's arrow is used, so the seeded entry must be listed first; after it is
        // deleted, no calendar day may stay marked.
        click(rows(list, 1).get(0).findViewById(R.id.iv_icon_arrow));
        pickPopup(owner, owner.getString(R.string.delete));
        confirm();
        toast(owner.getString(R.string.delete_success));
        idleUntil(() -> !has(list, "待删档期"));
        assertEquals(0, markedDays(owner));
    }

    @Test
    public void PLAT_19_endDateNeverBeforeStartAfterYearGoesBack() throws Exception {
        // The start extras make this an end-date chooser with a lower bound. setValue does not
        // notify NumberPicker listeners, so onValueChange is called by hand after each year and
        // month change.
        ScheduleChooseDateActivity chooser = start(ScheduleChooseDateActivity.class, new Intent()
                .putExtra("startYear", 2030).putExtra("startMonth", 5).putExtra("startDay", 20));
        NumberPicker year = chooser.findViewById(R.id.picker_year);
        NumberPicker month = chooser.findViewById(R.id.picker_month);
        NumberPicker day = chooser.findViewById(R.id.picker_day);
        year.setValue(2031);
        chooser.onValueChange(year, 2030, 2031);
        month.setValue(2);
        chooser.onValueChange(month, 6, 2);
        day.setValue(1);
        year.setValue(2030);
        // Going back to 2030 after picking an earlier month and day 1 must bring the pick back to
        // no earlier than the start, so the result carries month 6 and day 20.
        chooser.onValueChange(year, 2031, 2030);
        click(chooser.findViewById(R.id.tb_sure));
        Intent picked = shadowOf(chooser).getResultIntent();
        assertEquals(6, picked.getIntExtra("month", 0));
        assertEquals(20, picked.getIntExtra("day", 0));
    }

    @Test
    public void PLAT_21_setDayPrice() throws Exception {
        login("teacher01", "123456");
        SubscribeCourseActivity owner = schedule(2001, "李明");
        click(owner.findViewById(R.id.tv_price));
        Intent open = next(ScheduleSetPriceActivity.class);
        ScheduleSetPriceActivity set = start(ScheduleSetPriceActivity.class, open);
        // Saving with an empty price gives the input_money toast and leaves the screen open.
        click(set.findViewById(R.id.tb_save));
        toast(set.getString(R.string.input_money));
        ((EditText) set.findViewById(R.id.et_price)).setText("200");
        click(set.findViewById(R.id.tb_save));
        idleUntil(set::isFinishing);
        // The price is stored as the text "200"; once the owner screen gets the result, it must
        // show "￥ 200/天".
        assertEquals("200", Store.find(store("prices"), "user_id", 2001).get("price").getAsString());
        shadowOf(owner).receiveResult(open, Activity.RESULT_OK, shadowOf(set).getResultIntent());
        idleUntil(() -> text(owner, R.id.tv_price).equals("￥ 200/天"));
        // Saving the price must start no other screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
