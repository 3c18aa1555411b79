/*
 * Runs the host side of the components end to end under Robolectric and prints what it sees rather
 * than asserting. It starts a BusinessServer from the sample-data file and points both the patrol
 * and goods addresses at it. It then initialises the app as demo-app, signs user-1 in, registers
 * the news and store-picker components, and runs TrainingInitApp.initApp. A Training_jh menu click
 * posted on the event bus should start the training screen, whose intent is printed. The
 * goods-evaluation fragment is then attached and given goods-001, and its tab labels, score and
 * evaluation rows are printed once they load, with Await running the main looper between steps.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.liveinterface.StorePickerStandIn;
import com.jh.liveinterface.contants.LiveContants;
import com.jh.liveinterface.dto.StoreBaseInfo;
import com.jh.newsinterface.NewsStandIn;
import com.jh.newsinterface.constants.NewsConstants;
import com.jh.qgpgoodscomponentnew.fragment.QGPGoodsDetailPingjiaFragment;
import com.jh.templateinterface.event.ClickEvent;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.jh.templateinterface.model.SideiItemDto;
import com.pelmedor.commonlib.R;
import com.pelmedor.commonlib.TrainingInitApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import server.BusinessServer;
import testsupport.Await;

/** Does the host app's part (README's start): the server with sample data, a signed-in user, the other
 *  components, then a training menu click and the goods-evaluation tab. */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Paths.get resolves a relative path against the working directory, so the test must run
        // from the folder that holds stubs/.
        BusinessServer server = new BusinessServer(new String(Files.readAllBytes(Paths.get("stubs/server/sample-data.json")), StandardCharsets.UTF_8));
        AddressConfig.getInstance().setAddress("PatrolBusinessAddress", server.getAddress());
        // HttpUtils also builds the evaluation page URL from QGPGoodsAddress, so the goods side
        // talks to the same server as the patrol side.
        AddressConfig.getInstance().setAddress("QGPGoodsAddress", server.getAddress());
        AppSystem.getInstance().init(app, "demo-app");
        ContextDTO.signIn("user-1", "U001");
        ImplerControl.getInstance().register(NewsConstants.NEWS_COMPONENT_NAME, "INewsInterface", new NewsStandIn());
        ImplerControl.getInstance().register(LiveContants.LIVECOMCONTANTS, "ISelectStoreCallback",
                new StorePickerStandIn(new StoreBaseInfo("store-001", "一号门店")));
        // Runs only after the addresses, app state, sign-in and components are in place, so
        // whatever it sets up can find them.
        new TrainingInitApp().initApp(app, "demo-app");

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // EventControler delivers onEventMainThread handlers on the main looper, so nothing reacts
        // to this click until that looper is run.
        EventControler.getDefault().post(new ClickEvent(activity, new JHMenuItem("Training_jh", "1")));
        // Peeking leaves the intent in place for the next line to take. If no activity starts
        // within Await's ten seconds, the test fails with timed out.
        Await.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent training = shadowOf(activity).getNextStartedActivity();
        System.out.println("training: " + training.getComponent().getClassName() + " storeId=" + training.getStringExtra("storeId")
                + " paperId=" + training.getStringExtra("paperId") + " part=" + ((SideiItemDto) training.getSerializableExtra("fragment")).getPartName());

        QGPGoodsDetailPingjiaFragment fragment = new QGPGoodsDetailPingjiaFragment();
        // commitNow attaches the fragment synchronously, so its view exists before initData and
        // getView are called.
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.initData("demo-app", "goods-001");
        View root = fragment.getView();
        RecyclerView tabs = root.findViewById(R.id.qgp_goods_pingjia_rv);
        RecyclerView rows = root.findViewById(R.id.qgp_goods_pingjia_evaluation_details);
        // Both conditions must hold together. With fewer than six tabs, or no rows, the wait ends
        // in the ten-second timeout.
        Await.until(() -> tabs.getChildCount() == 6 && rows.getChildCount() > 0);
        StringBuilder out = new StringBuilder("tabs:");
        for (int i = 0; i < tabs.getChildCount(); i++) {
            out.append(' ').append(text(tabs.getChildAt(i), R.id.qgp_goods_pingjia_type_tv));
        }
        out.append("\n").append(text(root, R.id.qgp_goods_details_pingjia_score_tv));
        // RecyclerView children are only the row views laid out now, not every item in the
        // adapter, so rows beyond the screen are not printed.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            out.append("\n  ").append(text(row, R.id.qgp_pingjia_user_tv)).append(": ").append(text(row, R.id.qgp_pingjia_content_tv));
        }
        System.out.println(out);
        server.stop();
    }

    /**
     * The id must name a TextView inside the given view; a missing view throws
     * NullPointerException, and any other type throws ClassCastException.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
