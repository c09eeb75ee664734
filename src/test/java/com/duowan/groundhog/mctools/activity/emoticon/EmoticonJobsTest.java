package com.duowan.groundhog.mctools.activity.emoticon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.widget.GridView;

import com.duowan.groundhog.mctools.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Emoticons in text: the "MC表情" pack from R.array.emotion_list, its picker grid and the "[pack_code]" parser. */
@RunWith(RobolectricTestRunner.class)
public class EmoticonJobsTest {

    @Test
    public void pickerDeliversTheTappedEmoticonAndTheDeleteKey() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EmoticonLayout layout = new EmoticonLayout(activity);
        activity.setContentView(layout);
        EmoticonGroup pack = EmoticonManager.getPack("MC表情");
        pack.pageCount = pack.groups.size();
        List<String> picked = new ArrayList<>();
        int[] deletes = {0};
        layout.setEmoticons(pack, new EmoticonListener() {
            @Override
            public void onEmoticonClick(EmoticonGroup group, EmoticonItem item) {
                picked.add(String.format("[%s_%s]", group.title, item.code));
            }

            @Override
            public boolean handleVipCheck(boolean flag) {
                deletes[0]++;
                return false;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        GridView grid = (GridView) activity.findViewById(R.id.grid_emoticon);
        grid.performItemClick(null, 1, 1);
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        assertEquals(List.of("[MC表情_02]"), picked);
        assertEquals(1, deletes[0]);

        SpannableString text = EmoticonManager.getInstance().buildSpannableFromString(activity, "hi " + picked.get(0) + "!");
        ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
        assertEquals(1, spans.length);
        assertEquals(3, text.getSpanStart(spans[0]));
        assertEquals(3 + "[MC表情_02]".length(), text.getSpanEnd(spans[0]));
    }

    @Test
    public void pagesArePaddedAndEndInTheDeleteKey() {
        EmoticonGroup pack = EmoticonManager.getPack("MC表情");
        // 5 emoticons on a 6x3 grid: one page of 17 cells (5 emoticons, 12 blanks) plus the delete key
        assertEquals(1, pack.groups.size());
        List<EmoticonItem> page = pack.groups.get(0);
        assertEquals(18, page.size());
        assertEquals("mc_emoticon_05", page.get(4).resName);
        assertNull(page.get(5).code);
        assertEquals(R.drawable.delete, page.get(17).resId);
        assertEquals("", page.get(17).code);
        assertSame(pack, EmoticonManager.initPacks().get("MC表情"));
        assertNull(EmoticonManager.getPack("other"));
    }

    @Test
    public void unknownCodesAndPacksLeaveTheTextUnchanged() {
        Context context = RuntimeEnvironment.getApplication();
        EmoticonManager.initPacks();
        EmoticonManager manager = EmoticonManager.getInstance();
        SpannableString text = manager.buildSpannable(context, "[MC表情_99] [其他_01] [MC表情_01_x] [MC表情_01]");
        ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
        // only the last code is known; every image span lies on it
        assertTrue(spans.length > 0);
        for (ImageSpan span : spans) {
            assertEquals(text.toString().lastIndexOf('['), text.getSpanStart(span));
            assertEquals(text.length(), text.getSpanEnd(span));
        }
        assertEquals("[MC表情_99] [其他_01] [MC表情_01_x] [MC表情_01]", text.toString());

        assertNull(manager.buildSpannableFromString(context, ""));
        assertNull(manager.buildSpannableFromString(null, "[MC表情_01]"));
        assertEquals(0, manager.buildSpannable(context, "plain [text]").getSpans(0, 12, Object.class).length);
        assertTrue(EmoticonManager.getPack("MC表情").groups.get(0).get(0).resId != 0);
    }
}
