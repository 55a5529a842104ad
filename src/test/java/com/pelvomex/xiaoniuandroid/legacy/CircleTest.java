/*
 * Exercises the business circle screens against the "topics" table of the in-process server. start
 * builds a screen from a plain Intent; form presses a list's add button, picks the real-name or
 * anonymous icon in the dialog that appears, and builds the post form from the intent that choice
 * started; send presses the form's send button and returns its result to the list with giveBack.
 * Rows are read through row and rowText, which skip the list's headers, and topic finds a post by
 * its exact content while synchronized on the store.
 */
package com.pelvomex.xiaoniuandroid.legacy;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.activity.AddCircleMsgActivity;
import com.pelvomex.xiaoniuandroid.activity.CircleActivity;
import com.pelvomex.xiaoniuandroid.activity.CircleDetailActivity;
import com.pelvomex.xiaoniuandroid.activity.CircleUserCenterActivity;
import com.pelvomex.xiaoniuandroid.activity.NiuCircleActivity;
import com.pelvomex.xiaoniuandroid.goods.GoodsOrderBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The business circle (1301-1306): CircleActivity and NiuCircleActivity, which nothing in the current flow opens,
 * are started by their Intent after a signed-in launch, as the host would; posts are added through AddCircleMsgActivity.
 */
public class CircleTest extends LegacyTestBase {

    private static <T extends Activity> T start(Class<T> screen) {
        // setup takes the screen through create, start and resume, so it is showing and its first
        // load has begun.
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** The list's + and the real-name or anonymous choice open the post form. */
    private static ActivityController<AddCircleMsgActivity> form(Activity list, boolean anonymous) {
        click(list, R.id.btn_add_activity);
        ShadowDialog.getLatestDialog().findViewById(anonymous ? R.id.iv_anonymity : R.id.iv_autonym).performClick();
        // The form is built from the extras the anonymity choice put into the next intent, not
        // started by the list itself.
        return Robolectric.buildActivity(AddCircleMsgActivity.class, next(list)).setup();
    }

    /** 发送, and the list gets the form's result. */
    private static void send(Activity list, AddCircleMsgActivity add) {
        click(add, R.id.btn_text_activity);
        giveBack(list, add);
    }

    /** The list's row (after its header), as the list shows it. */
    private static View row(Activity screen, int i) {
        ListView list = screen.findViewById(R.id.listview);
        // The adapter renders a fresh view for the row, skipping any headers; with one header, i
        // of 0 is adapter position 1.
        return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
    }

    /** The row's texts, or "" while the list has no such row. */
    private static String rowText(Activity screen, int i) {
        ListView list = screen.findViewById(R.id.listview);
        // An empty string lets waitFor poll before the list has an adapter or enough rows; with
        // one header, i of 0 needs a count of at least 2.
        return list.getAdapter() == null || list.getAdapter().getCount() <= list.getHeaderViewsCount() + i ? "" : text(row(screen, i));
    }

    private static JsonObject topic(String content) {
        synchronized (server.store) {
            // Content is matched exactly, so a post's topic tag is part of the text looked up;
            // with no match the result is null.
            return server.store.table("topics").stream().filter(t -> content.equals(t.get("content").getAsString())).findFirst().orElse(null);
        }
    }

    @Test
    public void postsWithAPhotoOrAnonymousAreListedOnBothCircleScreens() {
        mainOf(newUser("2541020"));
        CircleActivity circle = start(CircleActivity.class);
        ActivityController<AddCircleMsgActivity> first = form(circle, false);
        // Clicking the first cell of the photo grid starts the pick that takePhoto then answers.
        GoodsOrderBase.clickRow(first.get().findViewById(R.id.noScrollgridview), 0);
        GoodsOrderBase.takePhoto(first.get());
        // The form is stopped and restarted after the photo, so it must keep the picked photo
        // across that cycle.
        first.pause().stop().restart().start().resume();
        type(first.get(), R.id.et_content, "北京到天津冷链专线 #冷链#");
        send(circle, first.get());
        waitFor(() -> rowText(circle, 0).contains("北京到天津冷链专线"));
        // the second, anonymous post takes the first one's topic key from the hot keys
        AddCircleMsgActivity second = form(circle, true).get();
        ViewGroup tags = second.findViewById(R.id.hottagview);
        waitFor(() -> tags.getChildCount() > 0);
        type(second, R.id.et_content, "求购冻品");
        // Every hot tag reading "#冷链#" is clicked, which adds it to the typed text as the later
        // wait shows.
        for (int i = 0; i < tags.getChildCount(); i++) {
            if ("#冷链#".equals(((TextView) tags.getChildAt(i)).getText().toString())) {
                tags.getChildAt(i).performClick();
            }
        }
        send(circle, second);
        waitFor(() -> rowText(circle, 0).contains("求购冻品 #冷链#"));
        // The newest post is listed first: the anonymous one without a photo hides its image
        // frame, while the earlier one below it shows its image.
        assertEquals(View.GONE, row(circle, 0).findViewById(R.id.fl_image).getVisibility());
        assertEquals(View.VISIBLE, row(circle, 1).findViewById(R.id.iv_image).getVisibility());
        // The stored post's arrImageID must name a file the server holds, so the photo was
        // uploaded, not only shown.
        assertNotNull(server.store.file(topic("北京到天津冷链专线 #冷链#").get("arrImageID").getAsString()));

        // The second circle screen lists the same posts in the same order, with the anonymous one
        // marked "匿名" and the other under the user's name.
        NiuCircleActivity niu = start(NiuCircleActivity.class);
        waitFor(() -> rowText(niu, 0).contains("求购冻品 #冷链#"));
        assertTrue(text(row(niu, 0)).contains("匿名"));
        assertTrue(text(row(niu, 1)).contains("测试用户"));
        assertEquals(View.VISIBLE, row(niu, 1).findViewById(R.id.iv_image).getVisibility());
    }

    @Test
    public void aCommentAndALikeShowInThePostsDetailWhereItIsDeleted() {
        mainOf(newUser("2541020"));
        NiuCircleActivity niu = start(NiuCircleActivity.class);
        AddCircleMsgActivity add = form(niu, false).get();
        type(add, R.id.et_content, "天津港集装箱待运");
        send(niu, add);
        waitFor(() -> rowText(niu, 0).contains("天津港集装箱待运"));
        // a long press on a post asks nothing: the list's delete is for fleets
        ListView lv = niu.findViewById(R.id.listview);
        // The long click listener returns false for a post, so nothing is consumed and no prompt
        // follows.
        assertFalse(lv.getOnItemLongClickListener().onItemLongClick(lv, row(niu, 0), lv.getHeaderViewsCount(), 0));
        row(niu, 0).findViewById(R.id.btn_Like).performClick();
        row(niu, 0).findViewById(R.id.btn_comment).performClick();
        // The clock is advanced before typing, so the comment box opened by the comment button can
        // take the text.
        idleFor(600);
        type(niu, R.id.et_sendcomment, "有车");
        click(niu, R.id.btn_reply);
        JsonObject post = topic("天津港集装箱待运");
        waitFor(() -> topic("有车") != null);
        // The reply is stored as its own topic whose parentTopicID is the post's topicID.
        assertEquals(post.get("topicID"), topic("有车").get("parentTopicID"));
        // the author's page and from there the post's detail show them as the server keeps them
        row(niu, 0).findViewById(R.id.tv_nickname).performClick();
        CircleUserCenterActivity center = go(niu, CircleUserCenterActivity.class);
        // The author's page lists this user's single post.
        waitFor(() -> center.getListData().size() == 1);
        assertEquals("测试用户", ((TextView) center.findViewById(R.id.Name)).getText().toString());
        row(center, 0).findViewById(R.id.click_layout).performClick();
        CircleDetailActivity detail = go(center, CircleDetailActivity.class);
        waitFor(() -> detail.getListData().size() == 1);
        assertTrue(text(row(detail, 0)).contains("有车"));
        // The detail shows the one like as a count of "1" and the liker's name in the like list.
        assertEquals("1", ((TextView) detail.findViewById(R.id.btn_Like)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.tv_like)).getText().toString().contains("测试用户"));
        click(detail, R.id.tv_del);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confir).performClick();
        giveBack(center, detail);
        // Deleting the post from its detail removes both it and its comment from the store.
        waitFor(() -> topic("天津港集装箱待运") == null && topic("有车") == null);
    }
}
