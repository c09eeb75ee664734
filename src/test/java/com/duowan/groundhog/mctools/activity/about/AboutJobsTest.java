package com.duowan.groundhog.mctools.activity.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.web.WebNormalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** About: the app's version, its help pages, and the channel shown after seven taps on the header. */
@RunWith(RobolectricTestRunner.class)
public class AboutJobsTest {

    @Test
    public void aboutShowsTheVersionAndOpensTheQuestionsPage() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("Ver:1.0", ((TextView) about.findViewById(R.id.about_version)).getText().toString());

        about.findViewById(R.id.setting_qa).performClick();
        Intent page = shadowOf(about).getNextStartedActivity();
        assertEquals(WebNormalActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(about.getString(R.string.sett_qa), page.getStringExtra("title"));
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").endsWith("/page/mc_qa.html"));

        about.findViewById(R.id.setting_dev).performClick();
        assertTrue(shadowOf(about).getNextStartedActivity().getStringExtra("url").endsWith("/page/mc_dev.html"));
    }

    @Test
    public void channelIsToldOnTheSeventhTapOnTheHeaderAndCountingStartsAgain() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        View header = about.findViewById(R.id.head_img);
        for (int i = 0; i < 6; i++) {
            header.performClick();
        }
        assertNull(ShadowToast.getTextOfLatestToast());

        header.performClick();
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("channal name: "));
        assertEquals(0, about.clickCount);
    }
}
