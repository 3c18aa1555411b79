/*
 * Shared setup for Robolectric tests of the training flow. Before each test it starts a
 * BusinessServer loaded with DATA, points the patrol address at it, initialises the app as app1,
 * and signs u1 in. It also registers the news component and a store picker that answers with s1,
 * then starts a plain Activity. A subclass can swap the picker with setPicker before acting, and
 * can check a launched intent with assertTraining. After each test the server stops and u1 is
 * signed in again, because the address, registry and sign-in holders keep static state that a test
 * may have changed.
 */
package com.pelmedor.commonlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.component.getImpl.ImplerControl;
import com.jh.liveinterface.StorePickerStandIn;
import com.jh.liveinterface.contants.LiveContants;
import com.jh.liveinterface.dto.StoreBaseInfo;
import com.jh.newsinterface.NewsStandIn;
import com.jh.newsinterface.constants.NewsConstants;
import com.jh.templateinterface.model.SideiItemDto;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.BusinessServer;

/** Server with one config (part type 1) and stores: u1 has one, u2 two, u3 none. */
public abstract class TrainingTestBase {
    /**
     * Single quotes keep the JSON readable inside a Java literal. startServer turns each one into
     * a double quote before the server parses it, so no value here may contain an apostrophe.
     */
    private static final String DATA = "{'configs':[{'KnowledgePartType':1,'KnowledgePartName':'食品安全','KnowledgePaperId':'paper1','KnowledgePartId':'part1'}],"
            + "'stores':[{'AppId':'app1','UserId':'u1','StoreId':'s1','StoreName':'一号店'},"
            + "{'AppId':'app1','UserId':'u2','StoreId':'s2','StoreName':'二号店'},{'AppId':'app1','UserId':'u2','StoreId':'s3','StoreName':'三号店'}],"
            + "'evaluations':[]}";
    protected Application app;
    protected Activity activity;
    private BusinessServer server;

    @Before
    public void startServer() throws Exception {
        server = new BusinessServer(DATA.replace('\'', '"'));
        // The server address must be registered under this key before any code builds a request
        // URL from it.
        AddressConfig.getInstance().setAddress("PatrolBusinessAddress", server.getAddress());
        app = RuntimeEnvironment.getApplication();
        // AppSystem must be initialised first, because anything reading its context fails until
        // then; SpUtil preferences, for example, read it.
        AppSystem.getInstance().init(app, "app1");
        ContextDTO.signIn("u1", "code1");
        ImplerControl.getInstance().register(NewsConstants.NEWS_COMPONENT_NAME, "INewsInterface", new NewsStandIn());
        // The default picker answers with s1, the single store of u1. A test that needs another
        // store, or null, calls setPicker.
        setPicker(new StorePickerStandIn(new StoreBaseInfo("s1", "一号店")));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
        // ContextDTO keeps the user in a static field, so a test that signed out or switched user
        // would otherwise leak that into the next test.
        ContextDTO.signIn("u1", "code1");
    }

    /**
     * The registry keys by component and interface name, so this replaces any picker registered
     * earlier under the same key.
     */
    protected void setPicker(StorePickerStandIn picker) {
        ImplerControl.getInstance().register(LiveContants.LIVECOMCONTANTS, "ISelectStoreCallback", picker);
    }

    /** The training list of part type 1's config for that store, and the pref set on the way. */
    protected void assertTraining(Intent intent, String storeId) {
        assertEquals("com.jh.placerTemplate.activity.RectangleContentActivity", intent.getComponent().getClassName());
        SideiItemDto part = (SideiItemDto) intent.getSerializableExtra("fragment");
        assertEquals("part1", part.getPartId());
        assertEquals("食品安全", part.getPartName());
        assertTrue(intent.getBooleanExtra("isTrain", false));
        assertEquals(storeId, intent.getStringExtra("storeId"));
        assertEquals("paper1", intent.getStringExtra("paperId"));
        // The flag defaults to false here, so this passes only if the flow wrote true under
        // finish_firstParts in the startinitactivity preferences.
        assertTrue(app.getSharedPreferences("startinitactivity", Context.MODE_PRIVATE).getBoolean("finish_firstParts", false));
    }
}
