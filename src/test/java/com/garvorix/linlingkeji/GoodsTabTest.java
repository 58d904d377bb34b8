/*
 * Checks that the own-goods list fills its RecyclerView for a signed-in user and that tapping a
 * row starts the goods detail screen. The fragment is added to a bare FragmentActivity with
 * commitNow, so its view exists at once. The test then waits for the adapter to fill, lays the
 * list out so rows are bound, and inspects the Intent that the click started.
 */
package com.garvorix.linlingkeji;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.garvorix.linlingkeji.activity.home.shop.GoodsDtlActivity;
import com.garvorix.linlingkeji.fragment.my.MyGoodsFragment;
import com.garvorix.linlingkeji.model.response.MyGoodsVo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoodsTabTest {

    @Rule
    public final TestRule settle = TestBackend.settle();

    @Test
    public void ownGoodsListAndATapOpensTheGoodsPage() throws Exception {
        TestBackend.get();
        TestBackend.signIn("1000001");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyGoodsFragment fragment = new MyGoodsFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView rv = fragment.getView().findViewById(R.id.goods_rv);
        // The load is asynchronous, so the exact count of 2 is only checked once the adapter
        // reports at least one item.
        TestBackend.waitFor(() -> rv.getAdapter().getItemCount() > 0);
        assertEquals(2, rv.getAdapter().getItemCount());
        // RecyclerView binds rows only during layout, so laying the list out is what gives
        // position 1 a view to read and click.
        TestBackend.laidOut(rv, 800);
        assertEquals("多肉盆栽", ((TextView) TestBackend.row(rv, 1).findViewById(R.id.goods_name_tv)).getText().toString());
        TestBackend.row(rv, 1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDtlActivity.class.getName(), next.getComponent().getClassName());
        // The tapped row's MyGoodsVo travels as a Serializable extra, and its id must be the
        // second entry's, 503.
        assertEquals(503, (int) ((MyGoodsVo) next.getSerializableExtra("MyGoodsVo")).getId());
    }
}
