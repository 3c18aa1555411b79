/*
 * Runs a training entry flow from a template menu click. A qualifying click saves the item's
 * extended value and opens the store picker. The picked store is kept, and a task then fetches the
 * knowledge configuration, with that extended value embedded in its request. On success it opens
 * the training content screen with the store id and paper id. The context, chosen store, knowledge
 * and extended value are held in fields, so each asynchronous step reads what the step before it
 * wrote.
 */
package com.pelmedor.commonlib.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.app.util.BaseToastV;
import com.jh.app.util.SpUtil;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.component.getImpl.ImplerControl;
import com.jh.liveinterface.contants.LiveContants;
import com.jh.liveinterface.dto.StoreBaseInfo;
import com.jh.liveinterface.interfaces.IGetStoreList;
import com.jh.liveinterface.interfaces.ISelectStoreCallback;
import com.jh.net.NetStatus;
import com.jh.newsinterface.constants.NewsConstants;
import com.jh.newsinterface.interfaces.INewsInterface;
import com.jh.templateinterface.constants.TemplateConstants;
import com.jh.templateinterface.event.ClickEvent;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.jh.templateinterface.model.SideiItemDto;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;
import com.pelmedor.commonlib.model.FirstTypeInfoDto;
import com.pelmedor.commonlib.model.IdentityStore;
import com.pelmedor.commonlib.model.StoreChoiceListUtils;
import com.pelmedor.commonlib.net.GetFirstTypeTask;
import com.pelmedor.commonlib.net.IPatrolCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * [考试点击类]
 */
public class StartStoreListChoiceNewActivity {
    /**
     * Set only by the picker's success callback; goToTurn does nothing while it is null.
     */
    IdentityStore nowChoiceStore = null;
    /**
     * Knowledge configuration from the last successful fetch; it is also handed to the
     * StoreChoiceListUtils singleton.
     */
    private FirstTypeInfoDto.Knowledge knowledge = null;
    /**
     * Trimmed extended value from the last qualifying click; while it is empty, the request falls
     * back to part type 1.
     */
    private String extended = "";
    /**
     * Replaced by each click and each viewActivity call; callbacks that arrive later use whichever
     * context is current when they run.
     */
    private Context mContext;
    /**
     * When non-empty, this is the only list getExtended searches.
     */
    List<JHMenuItem> jhMenuItems = new ArrayList<>();
    ArrayList<JHMenuItem> items;
    HashMap<String, ArrayList<JHMenuItem>> menu;
    /**
     * Created on the first showProgressDialog call and reused afterwards.
     */
    ProgressDialog progressDialog = null;
    public StartStoreListChoiceNewActivity() {

    }

    /**
     * Entry point for template click events. Only menu items whose business contains "Training_"
     * and whose trimmed extended value is non-empty start the flow; the trimmed value is kept for
     * the later request. An item with a null extended value is ignored.
     */
    public void onEventMainThread(ClickEvent event) {
        // Taken before the type check, so even a non-menu click replaces the stored context.
        mContext = event.getContext();
        if (event.getObject() instanceof JHMenuItem) {
            JHMenuItem menuItem = (JHMenuItem) event.getObject();

            if (menuItem != null && menuItem.getBusiness() != null
                    && menuItem.getBusiness().contains("Training_") && menuItem.getExtended() != null
                    && !TextUtils.isEmpty(menuItem.getExtended().trim())) {
                extended = menuItem.getExtended().trim();
                viewActivity(mContext);
            }
        }

    }

    /**
     * Checks run in order: a null context does nothing, no network shows a toast, and a logged-out
     * user is sent to LoginActivity. If no ISelectStoreCallback implementation is registered, a
     * not-enabled toast is shown; otherwise the store picker opens with the given title and the
     * flags false, false and 9 as passed.
     */
    public void viewActivity(Context context) {
        mContext = context;
        if (mContext != null){
            if (!NetStatus.hasNet(mContext)) {
                BaseToastV.getInstance(mContext).showToastShort("无网络连接，请检查网络！");
            } else {
                if (ILoginService.getIntance().isUserLogin()){
                    ISelectStoreCallback inter = (ISelectStoreCallback) ImplerControl.getInstance().getImpl(LiveContants.LIVECOMCONTANTS,"ISelectStoreCallback",null);
                    if (inter != null){
                        // The picker's failure callback shows the no-network toast only when
                        // isNoNetWork is set, and the picker's message otherwise.
                        inter.startNetStoreListActivity(mContext, "选择门店", false, false, 9, new IGetStoreList() {
                            @Override
                            public void getStoreListSuccess(StoreBaseInfo infos) {
                                // A null store result is reported as lacking permission, not as an
                                // error.
                                if (infos != null) {
                                    nowChoiceStore = new IdentityStore();
                                    nowChoiceStore.setStoreId(infos.getStoreId());
                                    nowChoiceStore.setStoreName(infos.getStoreName());
                                    // The new IdentityStore carries only id and name; the
                                    // knowledge fetch starts only after a store is picked.
                                    loadFirstType(true);
                                } else {
                                    BaseToastV.getInstance(mContext).showToastShort("没有权限进入");
                                }
                            }

                            @Override
                            public void getStoreListFail(String errMsg, boolean isNoNetWork) {
                                BaseToastV.getInstance(mContext).showToastShort(isNoNetWork ? "无网络连接，请检查网络！" : errMsg);
                            }
                        });
                    }else{
                        BaseToastV.getInstance(context).showToastShort("未开通此业务");
                    }
                }else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                }
            }
        }
    }

    /**
     * Repeats the network check, because the picker may have been open for some time. It then
     * queues GetFirstTypeTask on JHTaskExecutor; the outcome arrives through the success and fail
     * callbacks below.
     */
    private void loadFirstType(boolean isTurn) {
        if (mContext != null) {
            if (!NetStatus.hasNet(mContext)) {
                BaseToastV.getInstance(mContext).showToastShort("无网络连接，请检查网络！");
            } else {
                GetFirstTypeTask task = new GetFirstTypeTask(mContext.getApplicationContext(), new IPatrolCallBack<FirstTypeInfoDto>() {
                    @Override
                    public void success(FirstTypeInfoDto obj) {
                        // Nothing is done if mContext is null by the time the response arrives.
                        if (mContext != null) {
                            // Null content is handled like a failure: the dialog is hidden and the
                            // same toast is shown as in fail.
                            if (obj.getContent() != null) {
                                knowledge = obj.getContent();
                                // Also published to the StoreChoiceListUtils singleton before
                                // navigating.
                                StoreChoiceListUtils.getInstanceUtils().setKnowledge(knowledge);
                                goToTurn();
                            } else {
                                hiddenDialog();
                                BaseToastV.getInstance(mContext).showToastShort("获取知识库配置信息失败");
                            }
                        }
                    }

                    @Override
                    public void fail(String errMsg) {
                        hiddenDialog();
                        BaseToastV.getInstance(mContext).showToastShort("获取知识库配置信息失败");
                    }
                }) {
                    @Override
                    public String initRequest() {
                        // The extended value is inserted unquoted, so it must already be a valid
                        // JSON value. For example, "3" gives
                        // {"commonParam":{"KnowledgePartType":3}}, and an empty value gives
                        // KnowledgePartType 1.
                        return TextUtils.isEmpty(extended) ? "{\"commonParam\":{\"KnowledgePartType\":1}}"
                                : "{\"commonParam\":{\"KnowledgePartType\":" + extended + "}}";
                    }
                };
                JHTaskExecutor.getInstance().addTask(task);

            }
        }
    }

    /**
     * Navigates only when both a store and knowledge are set, passing the part id, paper id and
     * part name from the fetched configuration.
     */
    private void goToTurn() {
        if (nowChoiceStore != null && knowledge != null) {
            gotoNewsList(mContext, nowChoiceStore, knowledge.getKnowledgePartId(),knowledge.getKnowledgePaperId(),knowledge.getKnowledgePartName());
        }
    }

    /**
     * 进入培训栏目列表页
     *
     * @param context
     */
    public void gotoNewsList(Context context, IdentityStore store,String PartId,String paperId,String partName) {
            // A template item parsed into SideiItemDto; part id, part name, order, order status,
            // component name and mandatory flag are overwritten below, so only its other fields
            // come from this text.
            String itemJson = "{'PartId':'386f668f-00ee-4e52-9e74-376eb4bb102b','PartName':'智能培训','Order':11,'OrderStatus':0,'Icon':null,'Image':'','WordColor':null,'BgColor':null,'PartStyle':0,'IsContributor':null,'LinkUrl':null,'ArticleListURL':'http://news.example/HMApp/MApp/ShareIndex?appId=YOUR_APP_ID&fId=386f668f-00ee-4e52-9e74-376eb4bb102b&fname=食品安全','AuthorityGroup':''}";

            SideiItemDto itemDto = GsonUtil.parseMessage(itemJson, SideiItemDto.class);
            itemDto.setPartId(PartId);
            INewsInterface iNewsInterface = (INewsInterface) ImplerControl.getInstance().
                    getImpl(NewsConstants.NEWS_COMPONENT_NAME, "INewsInterface", null);
            // iNewsInterface is only tested for presence; when the news component has no
            // implementation, no screen opens.
            if (iNewsInterface != null) {
                Intent intent = new Intent();
                // Writes finish_firstParts as true into the startinitactivity preferences before
                // the launch.
                SpUtil sp = new SpUtil("startinitactivity");
                sp.putBoolean("finish_firstParts", true, true);
                // The target screen is named by a string, so this class has no compile-time
                // reference to it.
                intent.setClassName(context, "com.jh.placerTemplate.activity.RectangleContentActivity");
                itemDto.setComponentName(NewsConstants.NEWS_COMPONENT_NAME);
                itemDto.setMandatory(true);
                itemDto.setPartName(partName);
                itemDto.setOrderStatus(0);
                itemDto.setOrder(1);
                // Extras passed: the prepared item as fragment, isTrain true, the chosen store's
                // id and the paper id.
                intent.putExtra("fragment", itemDto);
                intent.putExtra("isTrain", true);
                intent.putExtra("storeId", store.getStoreId());
                intent.putExtra("paperId", paperId);
                context.startActivity(intent);
            }
    }

    /**
     * The first call builds a non-cancelable spinner dialog on the given context. Later calls
     * reuse that same dialog, even if a different context is passed, and only change its message.
     */
    public void showProgressDialog(Context mContext, String text) {
        if (mContext != null) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(mContext, R.style.process_dialog);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

            }
            progressDialog.setMessage(text);
            progressDialog.setCancelable(false);
            progressDialog.show();

        }
    }

    /**
     * Dismisses only while the dialog is showing, so calling it with no dialog up does nothing.
     */
    public void hiddenDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    //获取属性值
    public String getExtended(Context mContext) {
        // Returns the extended value of the first item whose business is exactly "Training_jh", or
        // "" when none matches. The search order is jhMenuItems if non-empty, otherwise every
        // entry of TemplateConstants.menu, otherwise TemplateConstants.items.
        String s = "";
        if (jhMenuItems != null && jhMenuItems.size() != 0) {
            for (JHMenuItem jhMenuItem : jhMenuItems) {
                if (jhMenuItem.getBusiness().equals("Training_jh")) {
                    s = jhMenuItem.getExtended();
                    break;
                }
            }
        } else {
            // Menu lists are searched only when jhMenuItems is empty. TemplateConstants.items is
            // consulted only when menu is null, not when menu simply has no match.
            menu = TemplateConstants.menu;
            if (menu != null) {
                Set<Map.Entry<String, ArrayList<JHMenuItem>>> entrySet = menu.entrySet();
                for (Map.Entry<String, ArrayList<JHMenuItem>> entry : entrySet) {
                    ArrayList<JHMenuItem> value = entry.getValue();
                    // Null lists inside the menu map are skipped; the first match in any entry
                    // returns at once.
                    if (value != null) {
                        for (JHMenuItem jhMenuItem : value) {
                            if (jhMenuItem.getBusiness().equals("Training_jh")) {
                                s = jhMenuItem.getExtended();
                                return s;
                            }
                        }
                    }
                }
            } else {
                items = TemplateConstants.items;
                if (items != null) {
                    for (JHMenuItem jhMenuItem : items) {
                        if (jhMenuItem.getBusiness().equals("Training_jh")) {
                            s = jhMenuItem.getExtended();
                            break;
                        }
                    }
                }
            }

        }


        // May return null if the matching item's extended value is null.
        return s;
    }

}
