/*
 * Robolectric tests that drive the evaluation fragment and its controller against a local
 * BusinessServer seeded in setUp. The fixture holds three evaluations for app a and product p, one
 * for app b and product p, 25 for product many and none for any other product. setUp points
 * QGPGoodsAddress at the server, signs in and registers this object on the event bus, whose two
 * handlers append every type and details event to events in arrival order. Tests wait on view or
 * event counts with Await.until and switch sign-in or connectivity to force failures; tearDown
 * unregisters, signs out and stops the server so no state carries into the next test.
 */
package com.jh.qgpgoodscomponentnew.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.eventControler.EventControler;
import com.jh.qgpgoodscomponentnew.control.QGPGoodsPingJiaController;
import com.jh.qgpgoodscomponentnew.event.GoodsPingjiaDetailsEvent;
import com.jh.qgpgoodscomponentnew.event.GoodsPingjiaTypeEvent;
import com.jh.qgpgoodscomponentnew.model.QGPGoodsPingjiaModel;
import com.jh.qgpgoodscomponentnew.view.CustomPercentRatingBar;
import com.pelmedor.commonlib.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import server.BusinessServer;
import testsupport.Await;

@RunWith(RobolectricTestRunner.class)
public class QGPGoodsDetailPingjiaFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Object> events = new ArrayList<>();
    private BusinessServer server;

    @Before
    public void setUp() throws Exception {
        // Builds 25 rows for product many, each prefixed with a comma so they follow the four
        // fixed rows in the array.
        StringBuilder many = new StringBuilder();
        for (int i = 1; i <= 25; i++) {
            many.append(",{'AppId':'a','ProductId':'many','UserName':'u").append(i).append("','Score':5,'Content':'c'}");
        }
        // Single quotes become double quotes only after the whole string is built, so no text
        // value in the fixture may contain an apostrophe.
        server = new BusinessServer(("{'configs':[],'stores':[],'evaluations':["
                + "{'AppId':'a','ProductId':'p','UserName':'张三','Score':5,'Content':'好','Pictures':['http://127.0.0.1:1/1.jpg']},"
                + "{'AppId':'a','ProductId':'p','UserName':'李四','Score':4,'Content':'还行','AppendContent':'耐用'},"
                + "{'AppId':'a','ProductId':'p','UserName':'王五','Score':3,'Content':'一般'},"
                + "{'AppId':'b','ProductId':'p','UserName':'赵六','Score':1,'Content':'差'}" + many + "]}").replace('\'', '"'));
        AddressConfig.getInstance().setAddress("QGPGoodsAddress", server.getAddress());
        // App id a matches most fixture rows; the single b row lets the controller test check that
        // statistics are filtered by AppId.
        AppSystem.getInstance().init(app, "a");
        ContextDTO.signIn("u", "code");
        // Fresco must be initialised before any SimpleDraweeView is inflated by the detail rows.
        Fresco.initialize(app);
        EventControler.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventControler.getDefault().unregister(this);
        ContextDTO.signIn(null, null);
        server.stop();
    }

    /**
     * Runs for each posted statistics event; tests index into events by arrival order.
     */
    public void onEventMainThread(GoodsPingjiaTypeEvent event) {
        events.add(event);
    }

    public void onEventMainThread(GoodsPingjiaDetailsEvent event) {
        events.add(event);
    }

    /**
     * Attaches the fragment to a fresh activity with commitNow so its view exists before initData
     * starts the loads.
     */
    private QGPGoodsDetailPingjiaFragment show(String productid) {
        QGPGoodsDetailPingjiaFragment fragment = new QGPGoodsDetailPingjiaFragment();
        Robolectric.buildActivity(Activity.class).setup().get().getFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        fragment.initData("a", productid);
        return fragment;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    @Config(qualifiers = "h800dp")
    public void initDataShowsTabsScoreStarsAndRowsAndATabLoadsItsType() throws Exception {
        View root = show("p").getView();
        RecyclerView tabs = root.findViewById(R.id.qgp_goods_pingjia_rv);
        RecyclerView rows = root.findViewById(R.id.qgp_goods_pingjia_evaluation_details);
        // Six tabs and the three app-a rows; the app-b row for the same product must not appear.
        Await.until(() -> tabs.getChildCount() == 6 && rows.getChildCount() == 3);

        // Counts trace the three app-a rows: scores 5 and 4 give 2, score 3 gives 1, no low score
        // gives 0, and one row with Pictures and one with AppendContent give 1 each.
        String[] labels = {"全部(3)", "好评(2)", "中评(1)", "差评(0)", "有图(1)", "追评(1)"};
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], text(tabs.getChildAt(i), R.id.qgp_goods_pingjia_type_tv));
        }
        assertTrue(tabs.getChildAt(0).isSelected());
        // Two of three rows are good, 66.7 after rounding to one place; the star mark 4 is the
        // mean of 5, 4 and 3.
        assertEquals("66.7%好评", text(root, R.id.qgp_goods_details_pingjia_score_tv));
        assertEquals(4f, ((CustomPercentRatingBar) root.findViewById(R.id.qgp_goods_pingjia_star_cprb)).getStarMark(), 0.001);
        assertEquals("张三", text(rows.getChildAt(0), R.id.qgp_pingjia_user_tv));
        assertEquals("追评：耐用", text(rows.getChildAt(1), R.id.qgp_pingjia_append_tv));
        // The third row has no AppendContent, so its append line is expected to be hidden.
        assertEquals(View.GONE, rows.getChildAt(2).findViewById(R.id.qgp_pingjia_append_tv).getVisibility());

        ViewGroup pictures = rows.getChildAt(0).findViewById(R.id.qgp_pingjia_pictures_ll);
        // Only the viewer opening as a dialog is checked, not whether the image loads.
        pictures.getChildAt(0).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Tapping the second tab is expected to reload rows for that type, leaving the two good
        // rows, and to move the selection off the first tab.
        tabs.getChildAt(1).findViewById(R.id.qgp_goods_pingjia_type_tv).performClick();
        Await.until(() -> rows.getChildCount() == 2);
        assertEquals("李四", text(rows.getChildAt(1), R.id.qgp_pingjia_user_tv));
        assertTrue(tabs.getChildAt(1).isSelected());
        assertFalse(tabs.getChildAt(0).isSelected());
    }

    @Test
    public void scrollingToTheEndLoadsPagesUntilAShortOneAndRetriesAFailedPage() throws Exception {
        RecyclerView rows = show("many").getView().findViewById(R.id.qgp_goods_pingjia_evaluation_details);
        // First page holds 20 of the 25 rows; fewer children than items shows only part of the
        // list is laid out, so scrolling is what brings the next load.
        Await.until(() -> rows.getAdapter().getItemCount() == 20 && rows.getChildCount() > 0);
        assertTrue(rows.getChildCount() < 20);

        // Signed out, the next page request fails: the first type and details replies plus this
        // failed details event make three.
        ContextDTO.signIn(null, null);
        rows.scrollToPosition(19);
        Await.until(() -> events.size() == 3 && !((GoodsPingjiaDetailsEvent) events.get(2)).isSuccess());
        ContextDTO.signIn("u", "code");
        // Rebinding the last row after signing back in is expected to ask for the page again,
        // bringing the remaining 5 rows for 25 in all.
        rows.getAdapter().notifyItemChanged(19);
        Await.until(() -> rows.getAdapter().getItemCount() == 25);
        // A page of 5 is short of 20, so reaching row 24 must request nothing more; the sleep and
        // idle give any stray request time to post an event.
        int replies = events.size();
        rows.scrollToPosition(24);
        Await.until(() -> rows.findViewHolderForAdapterPosition(24) != null);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(replies, events.size());
    }

    @Test
    public void noEvaluationsShowEmptyViewAndOfflineLoadsNothing() throws Exception {
        // Product none has no rows, so the empty view and its label are expected.
        View root = show("none").getView();
        Await.until(() -> root.findViewById(R.id.qgp_mine_mycomment_nodata).getVisibility() == View.VISIBLE);
        assertEquals("暂无评价", text(root, R.id.no_data_tv));

        // With no active network the fragment is expected to show the offline message and never
        // set an adapter on the rows.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        View offline = show("p").getView();
        assertEquals(View.VISIBLE, offline.findViewById(R.id.qgp_goods_details_pingjia_info_tv).getVisibility());
        assertEquals("网络异常，请检查网络", text(offline, R.id.qgp_goods_details_pingjia_info_tv));
        assertNull(((RecyclerView) offline.findViewById(R.id.qgp_goods_pingjia_evaluation_details)).getAdapter());
    }

    @Test
    public void serverCountsFiltersAndFailsWhenSignedOut() throws Exception {
        // Drives the controller directly: statistics for app b cover only its one score-1 row, so
        // BadCount is 1 and the average 1.0, while type 5 for app a is expected to return the row
        // with appended text first.
        QGPGoodsPingjiaModel model = new QGPGoodsPingjiaModel();
        QGPGoodsPingJiaController controller = new QGPGoodsPingJiaController(app);
        controller.setModel(model);
        controller.getGoodsPingjiaTyptInfo("b", "p");
        controller.getGoodsPingjiaDetails("a", "p", 5, 1);
        Await.until(() -> events.size() == 2);
        assertEquals(1, model.getEvaluationStatisDto().getBadCount());
        assertEquals(1.0, model.getEvaluationStatisDto().getScore(), 0.001);
        assertEquals("李四", model.getEvaluationDetailsResDto().getItems().get(0).getUserName());

        // Signed out, a details call is expected to produce a failed event as the third reply.
        ContextDTO.signIn(null, null);
        controller.getGoodsPingjiaDetails("a", "p", 0, 1);
        Await.until(() -> events.size() == 3);
        assertFalse(((GoodsPingjiaDetailsEvent) events.get(2)).isSuccess());
    }
}
