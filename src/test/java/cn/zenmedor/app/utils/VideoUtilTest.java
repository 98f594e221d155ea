package cn.zenmedor.app.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The player controller and the video rows show lengths through this rule. */
public class VideoUtilTest {

    @Test
    public void formatVideoDuration_minutesThenHours() {
        assertEquals("01:05", VideoUtil.formatVideoDuration(65000));
        assertEquals("01:02:05", VideoUtil.formatVideoDuration(3725000));
    }
}
