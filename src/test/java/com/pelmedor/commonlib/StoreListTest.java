/*
 * Robolectric tests for the store choice flow, inheriting app, activity, setPicker and
 * assertTraining from TrainingTestBase. The launcher is expected to open training directly for a
 * user with one store, the choice screen for a user with several, and to toast or route to login
 * on errors. The choice screen tests seed StoreChoiceListUtils with two stores and optional
 * knowledge before building StoreListChoiceActivity, then tap rows and the title's back widget.
 */
package com.pelmedor.commonlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jh.common.bean.ContextDTO;
import com.jh.common.login.LoginActivity;
import com.jh.component.getImpl.ImplerControl;
import com.jh.newsinterface.NewsStandIn;
import com.jh.newsinterface.constants.NewsConstants;
import com.jh.ui.JHTopTitle;
import com.pelmedor.commonlib.activity.StartStoreListChoiceActivity;
import com.pelmedor.commonlib.activity.StartStoreListChoiceNew1Activity;
import com.pelmedor.commonlib.activity.StoreListChoiceActivity;
import com.pelmedor.commonlib.model.FirstTypeInfoDto;
import com.pelmedor.commonlib.model.IdentityStore;
import com.pelmedor.commonlib.model.StoreChoiceListUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import testsupport.Await;

@RunWith(RobolectricTestRunner.class)
public class StoreListTest extends TrainingTestBase {

    /**
     * Waits until a launch is recorded, then consumes it, so the next call sees only a later
     * launch.
     */
    private Intent started() throws InterruptedException {
        Await.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void oneStoreOpensTraining() throws Exception {
        // With the base's sign-in the launcher is expected to skip the choice screen and open
        // training for s1.
        new StartStoreListChoiceActivity().viewActivity(activity);
        assertTraining(started(), "s1");
    }

    @Test
    public void oneStoreOpensTrainingFromNew1() throws Exception {
        new StartStoreListChoiceNew1Activity().viewActivity(activity);
        assertTraining(started(), "s1");
    }

    @Test
    public void severalStoresOpenChoice() throws Exception {
        // u2 is expected to have two stores, so the choice screen opens and the shared list holds
        // both in server order, s3 second.
        ContextDTO.signIn("u2", "code2");
        new StartStoreListChoiceActivity().viewActivity(activity);
        assertEquals(StoreListChoiceActivity.class.getName(), started().getComponent().getClassName());
        List<IdentityStore> stores = StoreChoiceListUtils.getInstanceUtils().getList();
        assertEquals(2, stores.size());
        assertEquals("s3", stores.get(1).getStoreId());
    }

    @Test
    public void storeErrors() throws Exception {
        // u3 ends with the expected toast after its reply, hence the wait; the signed-out and
        // offline cases below are checked at once, so they must not wait on the network.
        ContextDTO.signIn("u3", "code3");
        new StartStoreListChoiceActivity().viewActivity(activity);
        Await.until(() -> "暂无门店权限".equals(ShadowToast.getTextOfLatestToast()));

        ContextDTO.signIn(null, null);
        new StartStoreListChoiceActivity().viewActivity(activity);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        new StartStoreListChoiceActivity().viewActivity(activity);
        assertEquals("无网络连接，请检查网络！", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Seeds the shared StoreChoiceListUtils singleton with s2 and s3 and, if asked, one knowledge
     * entry before the screen is built.
     */
    private ActivityController<StoreListChoiceActivity> choiceScreen(boolean withKnowledge) {
        List<IdentityStore> stores = new ArrayList<>();
        for (String[] row : new String[][]{{"s2", "二号店"}, {"s3", "三号店"}}) {
            IdentityStore store = new IdentityStore();
            store.setStoreId(row[0]);
            store.setStoreName(row[1]);
            stores.add(store);
        }
        StoreChoiceListUtils.getInstanceUtils().setList(stores);
        // Knowledge is an inner class, so it needs an enclosing FirstTypeInfoDto instance.
        FirstTypeInfoDto.Knowledge knowledge = new FirstTypeInfoDto().new Knowledge();
        knowledge.setKnowledgePartId("part1");
        knowledge.setKnowledgePartName("食品安全");
        knowledge.setKnowledgePaperId("paper1");
        StoreChoiceListUtils.getInstanceUtils().setKnowledge(withKnowledge ? knowledge : null);
        return Robolectric.buildActivity(StoreListChoiceActivity.class).setup();
    }

    @Test
    public void choiceScreenListsStoresAndOpensTappedAgainAfterReturning() {
        ActivityController<StoreListChoiceActivity> controller = choiceScreen(true);
        Activity screen = controller.get();
        JHTopTitle title = screen.findViewById(R.id.store_list_title);
        assertEquals("门店选择", ((TextView) title.getWidget(0)).getText().toString());
        ListView list = screen.findViewById(R.id.store_list);
        shadowOf(list).populateItems();
        assertEquals("二号店", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("三号店", ((TextView) list.getChildAt(1)).getText().toString());

        // With no news implementation registered, a tap is expected to start nothing.
        ImplerControl.getInstance().register(NewsConstants.NEWS_COMPONENT_NAME, "INewsInterface", null);
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertNull(shadowOf(screen).getNextStartedActivity());
        ImplerControl.getInstance().register(NewsConstants.NEWS_COMPONENT_NAME, "INewsInterface", new NewsStandIn());
        list.performItemClick(list.getChildAt(1), 1, 0);
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTraining(shadowOf(screen).getNextStartedActivity(), "s3");
        assertNull(shadowOf(screen).getNextStartedActivity());
        controller.pause().resume();
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTraining(shadowOf(screen).getNextStartedActivity(), "s2");
        ((View) title.getWidget(1)).performClick();
        // Tapping the title's second widget is expected to finish the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void choiceScreenWithoutKnowledgeCloses() {
        Activity screen = choiceScreen(false).get();
        ListView list = screen.findViewById(R.id.store_list);
        shadowOf(list).populateItems();
        // Without knowledge, a tap is expected to toast the config failure and close the screen.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals("获取知识库配置信息失败", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }
}
