/*
 * Robolectric tests for the Training_jh menu entry handled by StartStoreListChoiceNewActivity,
 * with fixtures from TrainingTestBase. click builds a ClickEvent with the given extended value and
 * calls the handler directly, without the bus. The tests expect training to open for s1 after
 * initApp, cover the offline, signed-out, missing-extended, missing-picker and denied-picker paths
 * and a part type without config, and check where the extended value is looked up.
 */
package com.pelmedor.commonlib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jh.common.bean.ContextDTO;
import com.jh.common.login.LoginActivity;
import com.jh.eventControler.EventControler;
import com.jh.liveinterface.StorePickerStandIn;
import com.jh.templateinterface.constants.TemplateConstants;
import com.jh.templateinterface.event.ClickEvent;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.pelmedor.commonlib.activity.StartStoreListChoiceNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import testsupport.Await;

@RunWith(RobolectricTestRunner.class)
public class TrainingMenuTest extends TrainingTestBase {

    private void click(String extended) {
        new StartStoreListChoiceNewActivity().onEventMainThread(new ClickEvent(activity, new JHMenuItem("Training_jh", extended)));
    }

    /** The only test that calls initApp: its subscriber stays on the shared bus. */
    @Test
    public void initAppThenMenuClickOpensTraining() throws Exception {
        // initApp is expected to subscribe a handler to the bus, so the posted click arrives later
        // and the test must wait for the launch.
        new TrainingInitApp().initApp(app, "app1");
        EventControler.getDefault().post(new ClickEvent(activity, new JHMenuItem("Training_jh", "1")));
        Await.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertTraining(shadowOf(activity).getNextStartedActivity(), "s1");
    }

    @Test
    public void menuClickErrors() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored for the later cases in this test.
        NetworkInfo network = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        click("1");
        assertEquals("无网络连接，请检查网络！", ShadowToast.getTextOfLatestToast());
        shadowOf(manager).setActiveNetworkInfo(network);

        ContextDTO.signIn(null, null);
        click("1");
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        ContextDTO.signIn("u1", "code1");

        // A null extended value is expected to start nothing.
        click(null);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // setPicker(null) and a picker built on null each lead to their own toast.
        setPicker(null);
        click("1");
        assertEquals("未开通此业务", ShadowToast.getTextOfLatestToast());

        setPicker(new StorePickerStandIn(null));
        click("1");
        assertEquals("没有权限进入", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuClickWithoutConfigOfPartType() throws Exception {
        // Extended 2 is expected to need a config the fixtures lack, so the failure toast comes
        // after the reply and nothing starts.
        click("2");
        Await.until(() -> "获取知识库配置信息失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void extendedFromMenuElseItems() {
        HashMap<String, ArrayList<JHMenuItem>> menu = new HashMap<>();
        menu.put("side", new ArrayList<>(Arrays.asList(new JHMenuItem("News_jh", "9"), new JHMenuItem("Training_jh", "3"))));
        // TemplateConstants.menu and items are static, so each is set back to null before the test
        // ends.
        TemplateConstants.menu = menu;
        TemplateConstants.items = new ArrayList<>(Arrays.asList(new JHMenuItem("Training_jh", "4")));
        // Lookup is expected to find the Training_jh entry in the menu groups first, giving 3, and
        // fall back to items, giving 4, once menu is null.
        assertEquals("3", new StartStoreListChoiceNewActivity().getExtended(activity));
        TemplateConstants.menu = null;
        assertEquals("4", new StartStoreListChoiceNewActivity().getExtended(activity));
        TemplateConstants.items = null;
    }
}
