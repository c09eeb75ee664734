package com.duowan.groundhog.mctools.activity.map;

import static com.duowan.groundhog.mctools.activity.JobScreens.await;
import static com.duowan.groundhog.mctools.activity.JobScreens.awaitText;
import static com.duowan.groundhog.mctools.activity.JobScreens.lastPost;
import static com.duowan.groundhog.mctools.activity.JobScreens.logIn;
import static com.duowan.groundhog.mctools.activity.JobScreens.openNext;
import static com.duowan.groundhog.mctools.activity.JobScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.RatingBar;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.JobScreens.WithContentServer;
import com.duowan.groundhog.mctools.activity.JobScreens;
import com.duowan.groundhog.mctools.activity.comment.CommentActivity;
import com.duowan.groundhog.mctools.activity.seed.SeedDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.util.Arrays;
import java.util.List;

import server.ContentServer;

/** Comments on a resource (CommentActivity, as the help page and resource pages open it, and a map's detail page): read, reply, write. */
@RunWith(RobolectricTestRunner.class)
public class CommentJobsTest extends WithContentServer {
    @Before
    public void signIn() {
        logIn(40);
        ContentServer.posts().clear();
    }

    @Test
    public void aPlayerReadsTheCommentsAndRepliesToOne() throws Exception {
        MapCommentFragment comments = open();
        assertEquals("第二个岛跳不过去", comments.comments.get(3).getContent());
        View emoticons = comments.getView().findViewById(R.id.comment_face_btn);
        emoticons.performClick();
        await("the emoticons", () -> emoticons.isSelected() && comments.viewPager.getVisibility() == View.VISIBLE);
        emoticons.performClick();
        await("the emoticons hidden", () -> comments.viewPager.getVisibility() == View.GONE);

        groupView(comments, 3).findViewById(R.id.btn_reply).performClick();
        assertEquals(502L, comments.replyToId);
        comments.commentInput.setText("第二个岛要先搭两格方块");
        comments.getView().findViewById(R.id.comment_send_btn).performClick();
        await("reply sent", () -> !comments.submitting);

        String sent = URLDecoder.decode(lastPost("/comments/addComment"), "UTF-8");
        assertTrue(sent, sent.contains("beCmtId=502") && sent.contains("objectId=1001") && sent.contains("content=第二个岛要先搭两格方块"));
        assertEquals(comments.getString(R.string.send_comment_suc), ShadowToast.getTextOfLatestToast());
        // the answer is the comment sent, by its poster (user 40), quoting the comment that it answers
        List<String> shown = texts(groupView(comments, 3));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("第二个岛要先搭两格方块", "红石阿强", "第二个岛跳不过去", "3楼")));
        assertEquals("", comments.commentInput.getText().toString());
        assertEquals(-1L, comments.replyToId);
    }

    /** A comment that cannot reach the server says so and leaves the screen free to send again. */
    @Test
    public void aCommentThatCannotBeSentSaysSoAndCanBeSentAgain() throws Exception {
        MapCommentFragment comments = open();
        stopServer();
        try {
            comments.commentInput.setText("第二个岛要先搭两格方块");
            comments.getView().findViewById(R.id.comment_send_btn).performClick();
            await("the send ended", () -> !comments.submitting);
            assertEquals("连接服务器失败", ShadowToast.getTextOfLatestToast());
        } finally {
            startServer();
        }
    }

    @Test
    public void aMapsDetailPageListsTheMapsComments() {
        MapManagerActivity manager = Robolectric.buildActivity(MapManagerActivity.class).setup().get();
        View row = awaitText(manager, "Sky Island");
        while (!(row.getParent() instanceof AbsListView)) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.click_area).performClick();
        MapDetailActivity detail = openNext(manager, MapDetailActivity.class);
        detail.viewPager.setCurrentItem(1);

        MapCommentFragment comments = detail.detailFragment;
        await("the map's comments", () -> comments.comments.size() == 4);
        assertEquals("岛上的宝箱藏得真好", comments.comments.get(1).getContent());
        assertEquals("第二个岛跳不过去", comments.comments.get(3).getContent());
    }

    /** A seed, which anyone may rate, rated from its comments page: the rating's comment leads the list as written. */
    @Test
    public void aRatingShowsAsTheCommentWritten() throws Exception {
        SeedDetailActivity seed = Robolectric.buildActivity(SeedDetailActivity.class, new Intent().putExtra("detailId", "8001")).setup().get();
        ((ViewPager) seed.findViewById(R.id.viewpager)).setCurrentItem(1);
        MapCommentFragment comments = JobScreens.fragment(seed, MapCommentFragment.class);
        comments.getView().findViewById(R.id.rg_reply_btn).performClick();
        ((RatingBar) comments.ratingDialog.findViewById(R.id.rdRatingBar)).setRating(4);
        ((EditText) comments.ratingDialog.findViewById(R.id.comment_content_input)).setText("种子的蘑菇岛很好找");
        comments.ratingDialog.findViewById(R.id.rdBtnSubmit).performClick();
        await("the rating's comment", () -> comments.comments.size() == 2);

        String sent = URLDecoder.decode(lastPost("/comments/rateComment"), "UTF-8");
        assertTrue(sent, sent.contains("objectId=8001") && sent.contains("ratingScore=8"));
        List<String> shown = texts(groupView(comments, 1));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("种子的蘑菇岛很好找", "红石阿强")));
    }

    @Test
    public void emptyShortOwnAndSignedOutCommentsAreNotSent() throws Exception {
        MapCommentFragment comments = open();
        View send = comments.getView().findViewById(R.id.comment_send_btn);
        String[][] cases = {{" ", "comment_empty"}, {"好图", "comment_content_less_than_3words"}};
        for (String[] c : cases) {
            comments.commentInput.setText(c[0]);
            send.performClick();
            int id = comments.getResources().getIdentifier(c[1], "string", comments.getActivity().getPackageName());
            assertEquals(comments.getString(id), ShadowToast.getTextOfLatestToast());
        }

        MyApplication.getInstance().setUserId(42);
        groupView(comments, 1).findViewById(R.id.btn_reply).performClick();
        assertEquals(comments.getString(R.string.map_comment_can_not_reply_yourself), ShadowToast.getTextOfLatestToast());
        assertEquals(-1L, comments.replyToId);

        MyApplication.getInstance().setLoggedIn(false);
        comments.commentInput.setText("这张图的机关很有意思");
        send.performClick();
        assertTrue(shadowOf(comments.getActivity()).getNextStartedActivity().getComponent().getClassName().endsWith("LoginActivity"));
        assertTrue(ContentServer.posts().isEmpty());
    }

    private static MapCommentFragment open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class).putExtra("objectId", "1001").putExtra("resourceType", 1);
        CommentActivity screen = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        MapCommentFragment comments = (MapCommentFragment) screen.getSupportFragmentManager().findFragmentById(R.id.comment_fragment);
        await("comments", () -> comments.comments.size() == 4);
        return comments;
    }

    private static View groupView(MapCommentFragment comments, int position) {
        ExpandableListView list = comments.listView;
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        return adapter.getGroupView(position, false, null, list);
    }
}
