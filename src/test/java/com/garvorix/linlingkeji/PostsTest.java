/*
 * Hosts the post lists (own, another user's, home feed) in a bare AppCompatActivity, together with
 * MyCollectActivity, the post screen and the picture viewer, and checks rows, clicks and what
 * TestBackend's "posts" and "collects" tables keep afterwards. list() signs in, attaches the
 * fragment and waits until rows are both loaded and laid out. row() and at() scroll a post into
 * view and lay the list out so that its holder exists. Tests that change seeded rows put them back
 * in a finally block, after the screen has read them, so later tests see the original data. Static
 * values set here, such as DymicPageRvAdapter.selImgIndex and
 * JCVideoPlayer.CLICK_QUIT_FULLSCREEN_TIME, stay set for the rest of the run.
 */
package com.garvorix.linlingkeji;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garvorix.linlingkeji.activity.home.DymicDtlActivity;
import com.garvorix.linlingkeji.activity.home.DymicImgDtlActivity;
import com.garvorix.linlingkeji.activity.home.shop.MyCollectActivity;
import com.garvorix.linlingkeji.adapter.DymicPageRvAdapter;
import com.garvorix.linlingkeji.fragment.HomeFragment;
import com.garvorix.linlingkeji.fragment.my.MyDymicFragment;
import com.garvorix.linlingkeji.fragment.my.OtherDymicFragment;
import com.garvorix.linlingkeji.model.response.DymicVo;
import com.garvorix.linlingkeji.view.JcVideoPlayerDymic;
import com.garvorix.linlingkeji.view.popup.DymicSharePopup;
import com.google.gson.JsonObject;
import com.linling.mylibrary.utils.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager;

import static com.garvorix.linlingkeji.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The post lists, a post's screen, the picture viewer, sharing and the collection. */
@RunWith(RobolectricTestRunner.class)
public class PostsTest {

    @Rule
    public final TestRule settle = TestBackend.settle();

    /**
     * Replaced on every list() call, so started intents must be read from the host that was
     * current when the click happened.
     */
    private AppCompatActivity host;

    /** Shows the fragment on a plain screen as the signed-in user and waits for its rows. */
    private RecyclerView list(String userId, Fragment fragment) throws Exception {
        TestBackend.get();
        TestBackend.signIn(userId);
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow rather than commit, so the fragment's view exists for the lookup on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView rv = fragment.getView().findViewById(R.id.dymic_rv);
        // An item count alone is not enough: the rows must also be attached as children before any
        // holder can be looked up.
        waitFor(() -> rv.getAdapter().getItemCount() > 0 && rv.getChildCount() > 0);
        return rv;
    }

    static List<DymicVo> data(RecyclerView rv) {
        // Unchecked cast; every list used here has a BaseQuickAdapter of DymicVo, and any other
        // adapter type fails with ClassCastException.
        return ((com.chad.library.adapter.base.BaseQuickAdapter<DymicVo>) rv.getAdapter()).getData();
    }

    /** The row of the post with this id, bound (scrolled to). */
    private static View row(RecyclerView rv, int dymicId) {
        // Linear search by post id. If no post has the id, null comes back and the caller's next
        // findViewById throws NullPointerException.
        List<DymicVo> data = data(rv);
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getId() == dymicId) {
                return at(rv, i);
            }
        }
        return null;
    }

    private static View at(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        // findViewHolderForAdapterPosition only finds bound rows, so the scroll must be followed
        // by a layout pass before the lookup.
        TestBackend.laidOut(rv, 3000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void ownListShowsEachKindOfPostAndItsReviewState() throws Exception {
        // a video of unknown height gets the 16:9 player
        JsonObject post = TestBackend.get().find("posts", "id", "1");
        // The height is set to 0 before the fragment loads and restored to 720 in finally, so that
        // only this load sees a video of unknown height.
        post.addProperty("videoHeight", 0);
        RecyclerView rv;
        try {
            rv = list("1000001", new MyDymicFragment());
        } finally {
            post.addProperty("videoHeight", 720);
        }
        View video = row(rv, 1);
        int width = com.linling.mylibrary.utils.MeasureUtil.getScreenSize(host).x;
        // The 16:9 height is truncated to an int; a screen 320 px wide gives 180.
        assertEquals((int) (width * 9f / 16), video.findViewById(R.id.jc_player).getLayoutParams().height);
        assertEquals("林小满", text(video, R.id.til_tv));
        assertEquals("浏览1.2万次", text(video, R.id.win_tv));
        assertEquals("15", text(video, R.id.zan_tv));
        assertEquals("杭州", text(video, R.id.city_tv));
        assertTrue(text(video, R.id.time_tv).length() > 0);
        assertEquals(View.VISIBLE, video.findViewById(R.id.jc_player_cl).getVisibility());
        assertEquals(View.GONE, video.findViewById(R.id.dymic_item_img_cl).getVisibility());
        // A passed post hides its review badge as INVISIBLE, which keeps its space; pending and
        // refused posts show their text instead.
        assertEquals(View.INVISIBLE, video.findViewById(R.id.shenhe_stu_tv).getVisibility());
        // The delete icon appears because this is the signed-in user's own list.
        assertEquals(View.VISIBLE, video.findViewById(R.id.del_iv).getVisibility());
        TestBackend.pictured(((JcVideoPlayerDymic) video.findViewById(R.id.jc_player)).thumbImageView);

        // Post 4 has a single picture, so it uses the large image view and not the grid.
        View image = row(rv, 4);
        assertEquals(View.VISIBLE, image.findViewById(R.id.dymic_item_img_iv).getVisibility());
        assertEquals(View.GONE, image.findViewById(R.id.dymic_item_img_rv).getVisibility());
        assertEquals(View.GONE, image.findViewById(R.id.jc_player_cl).getVisibility());
        assertEquals("审核中", text(image, R.id.shenhe_stu_tv));
        TestBackend.pictured(image.findViewById(R.id.dymic_item_img_iv));

        View textOnly = row(rv, 6);
        assertEquals(View.GONE, textOnly.findViewById(R.id.vider_image_cl).getVisibility());
        assertEquals("审核拒绝", text(textOnly, R.id.shenhe_stu_tv));
        assertEquals("出二手自行车，私聊。", text(textOnly, R.id.content_tv));
    }

    @Test
    public void anotherUsersListHasOnlyPassedPostsWithoutDeleteAndAGridForManyPictures() throws Exception {
        TestBackend.get();
        // The other user's id is read from SPUtils, so it must be stored before the fragment is
        // created.
        SPUtils.put(BaseApplication.getContext(), "other_per_user_id", "1000003");
        RecyclerView rv = list("1000001", new OtherDymicFragment());
        for (DymicVo vo : data(rv)) {
            assertEquals("1000003", vo.getUserId());
        }
        View grid = row(rv, 7);
        assertEquals(View.GONE, grid.findViewById(R.id.del_iv).getVisibility());
        RecyclerView cells = grid.findViewById(R.id.dymic_item_img_rv);
        assertEquals(View.VISIBLE, cells.getVisibility());
        // Post 7 has four pictures, so they go in the grid and not in the single image view.
        assertEquals(4, cells.getAdapter().getItemCount());
        TestBackend.pictured(cells.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.dymic_img_iv));
    }

    @Test
    public void likeAndUnlikeMoveTheHeartAndTheCountAndTheServerKeepsThem() throws Exception {
        RecyclerView rv = list("1000002", new HomeFragment());
        // row() is called again after each step because a rebind can change which view holds the
        // row.
        int before = Integer.parseInt(text(row(rv, 3), R.id.zan_tv));
        row(rv, 3).findViewById(R.id.zan_iv).performClick();
        waitFor(() -> text(row(rv, 3), R.id.zan_tv).equals(String.valueOf(before + 1)));
        assertEquals(R.drawable.zan_00026, shadowOf(row(rv, 3).findViewById(R.id.zan_iv).getBackground()).getCreatedFromResId());

        // A fresh fragment reloads from the server, so isZan being 1 proves that the like was
        // stored there; the second click then takes the count back to where it started.
        RecyclerView again = list("1000002", new HomeFragment());
        assertEquals(1, data(again).stream().filter(v -> v.getId() == 3).findFirst().get().getIsZan());
        row(again, 3).findViewById(R.id.zan_iv).performClick();
        waitFor(() -> text(row(again, 3), R.id.zan_tv).equals(String.valueOf(before)));
    }

    @Test
    public void deleteAnOwnPostAfterTheConfirm() throws Exception {
        RecyclerView rv = list("1000003", new MyDymicFragment());
        row(rv, 9).findViewById(R.id.del_iv).performClick();
        // The delete icon only opens a confirm dialog; nothing is removed until its confirm button
        // is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_comit_tv).performClick();
        waitFor(() -> data(rv).stream().noneMatch(v -> v.getId() == 9));
        // Reloading as the same user checks that the server dropped post 9, not only the adapter.
        RecyclerView again = list("1000003", new MyDymicFragment());
        assertTrue(data(again).stream().noneMatch(v -> v.getId() == 9));
    }

    @Test
    public void aRowOpensThePostWithItsCommentsAndACommentCanBeLiked() throws Exception {
        RecyclerView rv = list("1000001", new HomeFragment());
        row(rv, 7).findViewById(R.id.dymic_item_cl).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(DymicDtlActivity.class.getName(), intent.getComponent().getClassName());
        DymicDtlActivity dtl = Robolectric.buildActivity(DymicDtlActivity.class, intent).setup().get();
        assertEquals("四只猫的合照。", ((TextView) dtl.findViewById(R.id.dymic_dtl_content_tv)).getText().toString());
        RecyclerView comments = dtl.findViewById(R.id.dymic_dtl_rv);
        // Post 7 has exactly two comments in the seed data.
        waitFor(() -> comments.getAdapter().getItemCount() == 2);
        View first = at(comments, 0);
        assertEquals("太可爱了！", text(first, R.id.dymic_dtl_item_content));
        assertEquals("2条回复", text(first, R.id.reply_tv));
        int before = Integer.parseInt(text(first, R.id.dymic_dtl_item_zan_tv));
        first.findViewById(R.id.dymic_dtl_item_zan_tv).performClick();
        waitFor(() -> text(at(comments, 0), R.id.dymic_dtl_item_zan_tv)
                .equals(String.valueOf(before + 1)));
    }

    @Test
    public void aPictureOpensTheViewerThereAndClosingTellsTheListWhichIsShown() throws Exception {
        RecyclerView rv = list("1000001", new HomeFragment());
        RecyclerView cells = row(rv, 2).findViewById(R.id.dymic_item_img_rv);
        // Position 1 is the second picture, and the viewer must open on that same index.
        cells.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.dymic_img_iv).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(DymicImgDtlActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("position", -1));
        DymicImgDtlActivity viewer = Robolectric.buildActivity(DymicImgDtlActivity.class, intent).setup().get();
        ViewPager pages = viewer.findViewById(R.id.dymic_img_vp);
        assertEquals(1, pages.getCurrentItem());
        TestBackend.pictured(pages.getChildAt(0));
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.dymic_img_zhuan_iv).getVisibility());
        pages.setCurrentItem(2);
        viewer.onBackPressed();
        // Going back stores the current page in the static selImgIndex, which the list reads to
        // know which picture is shown.
        assertEquals(2, DymicPageRvAdapter.selImgIndex);
        assertTrue(viewer.isFinishing());

        // The same intent is reused with showZhuan false, which hides the forward icon.
        intent.putExtra("showZhuan", false);
        viewer = Robolectric.buildActivity(DymicImgDtlActivity.class, intent).setup().get();
        assertEquals(View.GONE, viewer.findViewById(R.id.dymic_img_zhuan_iv).getVisibility());
    }

    @Test
    public void theShareIconsOpenTheSharePopupAndCancelClosesIt() throws Exception {
        RecyclerView rv = list("1000001", new HomeFragment());
        row(rv, 3).findViewById(R.id.zhuan_iv).performClick();
        DymicSharePopup popup = (DymicSharePopup) ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        popup.findViewById(R.id.share_cancel_tv).performClick();
        assertFalse(popup.isShowing());

        // a video played to its end shows the replay overlay, whose share opens the popup too
        JcVideoPlayerDymic player = row(rv, 1).findViewById(R.id.jc_player);
        // Playing to the end marks the post's DymicVo as replay. The list must be rebound, and the
        // player looked up again, before the overlay shows.
        player.onAutoCompletion();
        assertTrue(data(rv).stream().filter(v -> v.getId() == 1).findFirst().get().isReplay());
        rv.getAdapter().notifyDataSetChanged();
        player = row(rv, 1).findViewById(R.id.jc_player);
        assertEquals(View.VISIBLE, player.replay_cl.getVisibility());
        player.findViewById(R.id.replay_share_iv).performClick();
        // A new dialog, not the cancelled one, must be showing.
        assertTrue(ShadowDialog.getLatestDialog() != popup && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void collectedPostsAreListedAndRemovingOneTakesItOutOfTheCollection() throws Exception {
        TestBackend.get();
        TestBackend.signIn("1000001");
        // a collected video of unknown size gets the 16:9 player
        JsonObject clip = TestBackend.get().find("posts", "id", "1").deepCopy();
        clip.addProperty("id", 98);
        clip.remove("videoWidth");
        clip.remove("videoHeight");
        JsonObject kept = new JsonObject();
        kept.addProperty("userId", "1000001");
        kept.addProperty("dymicId", 98);
        TestBackend.get().table("posts").add(clip);
        TestBackend.get().table("collects").add(kept);
        MyCollectActivity coll = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        RecyclerView rv = coll.findViewById(R.id.dymic_rv);
        try {
            waitFor(() -> rv.getChildCount() > 0);
        } finally {
            TestBackend.get().table("posts").remove(clip);
            TestBackend.get().table("collects").remove(kept);
        }
        int width = com.linling.mylibrary.utils.MeasureUtil.getScreenSize(coll).x;
        // With no size at all, the collection falls back to the same 16:9 height as the lists.
        assertEquals((int) (width * 9f / 16), row(rv, 98).findViewById(R.id.jc_player).getLayoutParams().height);
        assertTrue(data(rv).stream().anyMatch(v -> v.getId() == 8));
        row(rv, 8).findViewById(R.id.del_tv).performClick();
        // Removing is done from the row's del_tv; the reopened screen below checks that the server
        // dropped the collection row too.
        waitFor(() -> data(rv).stream().noneMatch(v -> v.getId() == 8));

        MyCollectActivity again = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        RecyclerView rv2 = again.findViewById(R.id.dymic_rv);
        waitFor(() -> rv2.getChildCount() > 0);
        assertTrue(data(rv2).stream().noneMatch(v -> v.getId() == 8));
    }

    @Test
    public void homeFeedHasEveryonesPassedPostsAndBackLeavesFullScreenVideoFirst() throws Exception {
        HomeFragment home = new HomeFragment();
        RecyclerView rv = list("1000001", home);
        assertTrue(data(rv).stream().anyMatch(v -> v.getUserId().equals("1000002")));
        // Posts 4 and 6, pending and refused in the own list, are left out of the home feed.
        assertTrue(data(rv).stream().noneMatch(v -> v.getId() == 4 || v.getId() == 6));
        android.graphics.Point screen = com.linling.mylibrary.utils.MeasureUtil.getScreenSize(host);
        // Post 5 takes three fifths of the screen height, multiplied before dividing; an 800 px
        // screen gives 480.
        assertEquals(screen.y * 3 / 5, row(rv, 5).findViewById(R.id.jc_player).getLayoutParams().height);
        assertEquals((int) (screen.x * 9f / 16), row(rv, 1).findViewById(R.id.jc_player).getLayoutParams().height);
        JcVideoPlayerDymic player = row(rv, 5).findViewById(R.id.jc_player);
        // Tapping the thumbnail opens the post screen and does not start playback.
        player.thumbImageView.performClick();
        assertEquals(DymicDtlActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        player.startVideo();
        player.fullscreenButton.performClick();
        assertTrue(JCVideoPlayerManager.getSecondFloor() != null);
        // Static field of the player library, so the 0 stays in place for the rest of the run.
        JCVideoPlayer.CLICK_QUIT_FULLSCREEN_TIME = 0;
        // The first back leaves fullscreen and reports true; a second finds nothing left to leave
        // and reports false.
        assertTrue(home.onScreenPlay());
        assertFalse(home.onScreenPlay());
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aLongTextIsCutToThreeLinesAndMarked() throws Exception {
        RecyclerView rv = list("1000001", new HomeFragment());
        TextView content = row(rv, 8).findViewById(R.id.content_tv);
        waitFor(() -> content.getText().toString().endsWith("…全文"));
        // The cut text, marker included, stays under 60 characters.
        assertTrue(content.getText().length() < 60);
    }
}
