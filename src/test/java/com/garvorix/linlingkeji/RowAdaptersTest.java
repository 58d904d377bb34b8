/*
 * Binds row adapters straight into RecyclerViews through TestBackend.rows and TestBackend.row,
 * with no screen around them and no backend rule. Row data comes from Gson parsing short JSON with
 * unquoted keys and single quotes, which Gson's lenient reader accepts. Each test then reads the
 * bound views' text, visibility and background resource, or records what a child-click listener
 * receives. Two tests rebind after changing adapter state and lay out again, so they check what
 * binding does to a reused row.
 */
package com.garvorix.linlingkeji;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.garvorix.linlingkeji.adapter.OrderDtlImgAdapter;
import com.garvorix.linlingkeji.adapter.PublishImgAdapter;
import com.garvorix.linlingkeji.adapter.RecuitJubaoAdapter;
import com.garvorix.linlingkeji.adapter.RecuitMangeAdapter;
import com.garvorix.linlingkeji.adapter.RecuitManiAdapter;
import com.garvorix.linlingkeji.adapter.ReportImgAdapter;
import com.garvorix.linlingkeji.model.response.RecuitJubaoVo;
import com.garvorix.linlingkeji.model.response.RecuitMainVo;
import com.garvorix.linlingkeji.model.response.RecuitMangeRecuitVo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.garvorix.linlingkeji.TestBackend.row;
import static com.garvorix.linlingkeji.TestBackend.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The list rows that no screen hosts yet, bound in a RecyclerView. */
@RunWith(RobolectricTestRunner.class)
public class RowAdaptersTest {

    /**
     * The TypeToken keeps the element type that erasure would lose, which is why each call site
     * passes an anonymous subclass.
     */
    private static <T> List<T> parse(String json, TypeToken<List<T>> type) {
        return new Gson().fromJson(json, type.getType());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void jobRowShowsThePostAndClosesItsMenuOnRebind() {
        List<RecuitMainVo> jobs = parse("[{jobName:'厨师',salaryMoney:'6000',workExperience:'3年',educationExperience:'高中',workPlace:'杭州',userName:'老王'}]",
                new TypeToken<List<RecuitMainVo>>() {});
        RecuitManiAdapter adapter = new RecuitManiAdapter(jobs);
        RecyclerView rv = rows(adapter);
        View row = row(rv, 0);
        assertEquals("厨师", text(row, R.id.recuit_til_tv));
        assertEquals("6000", text(row, R.id.recuit_salary_tv));
        // Four fields are joined with spaces so that one assertion covers them all.
        assertEquals("3年 高中 杭州 老王", text(row, R.id.time_tv) + " " + text(row, R.id.education_tv) + " "
                + text(row, R.id.city_tv) + " " + text(row, R.id.name_tv));

        SwipeMenuLayout menu = row.findViewById(R.id.sml_item);
        // Opens the swipe menu by scrolling it 80 px; the rebind must set it back to 0.
        menu.scrollTo(80, 0);
        adapter.notifyItemChanged(0);
        TestBackend.laidOut(rv, 800);
        // The row is looked up again after the layout, because the rebind may have moved it into
        // another view.
        assertEquals(0, ((SwipeMenuLayout) row(rv, 0).findViewById(R.id.sml_item)).getScrollX());
    }

    @Test
    public void reportReasonRowFollowsItsSelectionAndReportsItsTap() {
        List<RecuitJubaoVo> reasons = parse("[{content:'虚假信息',isSel:true},{content:'广告',isSel:false}]",
                new TypeToken<List<RecuitJubaoVo>>() {});
        RecuitJubaoAdapter adapter = new RecuitJubaoAdapter(reasons);
        // A one-element array, so that the lambda can write into it.
        final int[] tapped = {-1};
        adapter.setOnRecyclerViewItemChildClickListener((a, v, position) -> tapped[0] = position);
        RecyclerView rv = rows(adapter);
        // isSel true gets the selected background and false the normal one.
        assertEquals(R.mipmap.recurit_report_item_sel_bg, shadowOf(row(rv, 0).findViewById(R.id.sel_ib).getBackground()).getCreatedFromResId());
        assertEquals(R.mipmap.recurit_report_item_nor_bg, shadowOf(row(rv, 1).findViewById(R.id.sel_ib).getBackground()).getCreatedFromResId());
        assertEquals("广告", text(row(rv, 1), R.id.con_tv));
        // Clicking the row's report_item_cl reaches the child-click listener with that row's
        // position.
        row(rv, 1).findViewById(R.id.report_item_cl).performClick();
        assertEquals(1, tapped[0]);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void managedJobRowShowsEachReviewState() {
        // checkStatus "0", "1" and "2" give the pending, published and refused rows; only the
        // published one stays enabled.
        List<RecuitMangeRecuitVo.ListBean> posts = parse("[{jobName:'司机',salaryMoney:'8000',workExperience:'1年',educationExperience:'大专',workPlace:'宁波',jobStatus:'在招',checkStatus:'0'},"
                        + "{jobName:'保洁',salaryMoney:'4000',checkStatus:'1',isSel:true},{jobName:'会计',salaryMoney:'7000',checkStatus:'2',refuseReason:'信息不全'}]",
                new TypeToken<List<RecuitMangeRecuitVo.ListBean>>() {});
        RecuitMangeAdapter adapter = new RecuitMangeAdapter(posts);
        RecyclerView rv = rows(adapter);
        Button pending = row(rv, 0).findViewById(R.id.pub_stu_btn);
        Button published = row(rv, 1).findViewById(R.id.pub_stu_btn);
        Button refused = row(rv, 2).findViewById(R.id.pub_stu_btn);
        assertEquals("审核中", pending.getText().toString());
        assertFalse(pending.isEnabled());
        assertEquals("已发布", published.getText().toString());
        assertTrue(published.isEnabled());
        assertEquals(R.drawable.commit_btn_bg, shadowOf(published.getBackground()).getCreatedFromResId());
        assertEquals("未通过", refused.getText().toString());
        assertFalse(refused.isEnabled());
        // With native graphics each label must fit on one line, and its text layout inside the
        // button's height minus its padding.
        for (Button state : new Button[]{pending, published, refused}) {
            assertEquals(1, state.getLineCount());
            assertTrue(state.getLayout().getHeight() <= state.getHeight() - state.getTotalPaddingTop() - state.getTotalPaddingBottom());
        }
        // Only a refused row gets a reason, shown after the "未通过原因：" prefix; the others are left
        // empty.
        assertEquals("", text(row(rv, 0), R.id.recuit_mange_nopass_tv));
        assertEquals("未通过原因：信息不全", text(row(rv, 2), R.id.recuit_mange_nopass_tv));
        assertEquals("司机·8000", text(row(rv, 0), R.id.recuit_work_tv));
        assertEquals("1年", text(row(rv, 0), R.id.time_tv));
        // The selection icon stays hidden until setSelVis(true).
        assertEquals(View.GONE, row(rv, 1).findViewById(R.id.recuit_item_sel_ib).getVisibility());

        adapter.setSelVis(true);
        // Report type 5 moves the fields over by one: time_tv then shows jobStatus, education_tv
        // the experience and city_tv the education.
        adapter.setReportType(5);
        adapter.notifyDataSetChanged();
        // notifyDataSetChanged only takes effect once the list is laid out again.
        TestBackend.laidOut(rv, 800);
        assertEquals(View.VISIBLE, row(rv, 1).findViewById(R.id.recuit_item_sel_ib).getVisibility());
        assertEquals("在招", text(row(rv, 0), R.id.time_tv));
        assertEquals("1年", text(row(rv, 0), R.id.education_tv));
        assertEquals("大专", text(row(rv, 0), R.id.city_tv));
    }

    @Test
    public void imageGridsShowTheAddCellAndCancelByTheirOwnRules() {
        // ReportImgAdapter shows cancel only on the cell holding a URL; both empty cells hide it.
        RecyclerView report = rows(new ReportImgAdapter(new ArrayList<>(Arrays.asList("", "http://img/a.png", ""))));
        assertEquals(View.GONE, row(report, 0).findViewById(R.id.cancel_iv).getVisibility());
        assertEquals(View.VISIBLE, row(report, 1).findViewById(R.id.cancel_iv).getVisibility());
        assertEquals(View.GONE, row(report, 2).findViewById(R.id.cancel_iv).getVisibility());

        // PublishImgAdapter hides cancel only on its last cell, so an empty first cell still shows
        // it; that last cell's view is an ImageButton.
        RecyclerView publish = rows(new PublishImgAdapter(new ArrayList<>(Arrays.asList("", "http://img/a.png", ""))));
        assertEquals(View.VISIBLE, row(publish, 0).findViewById(R.id.cancel_iv).getVisibility());
        assertEquals(View.VISIBLE, row(publish, 1).findViewById(R.id.cancel_iv).getVisibility());
        assertEquals(View.GONE, row(publish, 2).findViewById(R.id.cancel_iv).getVisibility());
        assertTrue(row(publish, 2).findViewById(R.id.cancel_iv) instanceof ImageButton);

        OrderDtlImgAdapter img = new OrderDtlImgAdapter(Arrays.asList("http://img/a.png", "http://img/b.png"));
        final int[] tapped = {-1};
        // Records the position only when the clicked view has the id publish_img_iv and -2
        // otherwise, so a 1 proves that the row click arrives as that view.
        img.setOnRecyclerViewItemChildClickListener((a, v, position) -> tapped[0] = v.getId() == R.id.publish_img_iv ? position : -2);
        RecyclerView grid = rows(img);
        row(grid, 1).performClick();
        assertEquals(1, tapped[0]);
    }
}
