package com.selbezo.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.selbezo.util.base64.Base64Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/** The sizes, dates and times that lists show, and the Base64 that uploads carry. */
@RunWith(RobolectricTestRunner.class)
public class FormattingTest {

    @Test
    public void fileSizesShowInListsAndUnknownTextStaysUnknown() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("2.05 kB", FileSizeUtil.formatFileSizeFromString(context, "2048"));
        assertEquals("未知", FileSizeUtil.formatFileSizeFromString(context, "abc"));
        assertEquals("", FileSizeUtil.formatFileSize(context, -1));
        assertEquals(50, FileSizeUtil.roundUpLimit(12));
        assertEquals(300, FileSizeUtil.roundUpLimit(250));
        assertEquals(2000, FileSizeUtil.roundUpLimit(1000));
        assertEquals(10000, FileSizeUtil.roundUpLimit(-5));
    }

    @Test
    public void timesShowAsClockTodayAndFullDateBefore() {
        long now = System.currentTimeMillis();
        assertEquals(DateUtil.time.format(now), DateUtil.formatSmartTime(now));
        long lastYear = now - 400L * 24 * 3600 * 1000;
        assertEquals(DateUtil.dateTimeDash.format(lastYear), DateUtil.formatSmartTime(lastYear));
        assertEquals("刚刚", StringUtil.formatTimeAgo(String.valueOf(now)));
        assertEquals("3分钟前", StringUtil.formatTimeAgo(String.valueOf(now - 150 * 1000)));
        assertEquals("2天前", StringUtil.formatTimeAgo(String.valueOf(now - 36L * 3600 * 1000)));
        assertEquals("未知", StringUtil.formatTimeAgo(""));
    }

    @Test
    public void base64EncodesForUploadAndReadsBack() throws Exception {
        byte[] data = "Man and block".getBytes("UTF-8");
        byte[] encoded = Base64Utils.encodeBytes(data);
        assertEquals("TWFuIGFuZCBibG9jaw==", new String(encoded, "US-ASCII"));
        assertTrue(new String(Base64Utils.encodeBytesWithLineLength(data, 8), "US-ASCII").contains("\r\n"));
        ByteArrayOutputStream decoded = new ByteArrayOutputStream();
        Base64Utils.transferStream(new ByteArrayInputStream(encoded), decoded);
        assertArrayEquals(data, decoded.toByteArray());
    }
}
