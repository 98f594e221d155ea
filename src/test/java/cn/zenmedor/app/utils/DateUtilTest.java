/*
 * Checks DateUtil.formatDate: 0 gives "", a future time gives "刚刚", 150 s ago gives "2分钟前"
 * (150000/60000 = 2.5, shown as 2), and two hours ago gives the full date.
 */
package cn.zenmedor.app.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The comment and dynamic rows show their times through these rules. */
public class DateUtilTest {

    @Test
    public void formatDate_relativeWithinTheHourThenFullDate() {
        long now = System.currentTimeMillis();
        assertEquals("", DateUtil.formatDate(0));
        assertEquals("刚刚", DateUtil.formatDate(now + 60_000));
        assertEquals("2分钟前", DateUtil.formatDate(now - 150_000));
        assertEquals(DateUtil.formatDateYMDHM_ms(now - 2 * 3600_000L), DateUtil.formatDate(now - 2 * 3600_000L));
    }
}
