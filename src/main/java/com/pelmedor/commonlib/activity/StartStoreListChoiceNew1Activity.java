/*
 * Runs a training entry flow from a context: it checks network and login, shows a spinner, queues
 * a knowledge-config request and then a store-list request, and opens a content screen for the
 * store. Callbacks drive each step: viewActivity calls loadFirstType, its success calls goToTurn,
 * and goToTurn calls loadData until a store is chosen. A single returned store becomes
 * nowChoiceStore and re-enters goToTurn, which then calls gotoNewsList. Several stores are put in
 * StoreChoiceListUtils and StoreListChoiceActivity is started. mContext, nowChoiceStore, knowledge
 * and progressDialog hold state across these steps.
 */
package com.pelmedor.commonlib.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.app.util.BaseToastV;
import com.jh.app.util.SpUtil;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.component.getImpl.ImplerControl;
import com.jh.net.NetStatus;
import com.jh.newsinterface.constants.NewsConstants;
import com.jh.newsinterface.interfaces.INewsInterface;
import com.jh.templateinterface.model.SideiItemDto;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;
import com.pelmedor.commonlib.model.FirstTypeInfoDto;
import com.pelmedor.commonlib.model.IdentityStore;
import com.pelmedor.commonlib.model.PatrolStoreListDto;
import com.pelmedor.commonlib.model.StoreChoiceListUtils;
import com.pelmedor.commonlib.model.StoreListParam;
import com.pelmedor.commonlib.net.GetFirstTypeTask;
import com.pelmedor.commonlib.net.IPatrolCallBack;
import com.pelmedor.commonlib.net.PatrolStoresTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Not an Activity subclass, though the context passed to viewActivity has to be an Activity for
 * the casts in loadData and loadFirstType to succeed.
 */
public class StartStoreListChoiceNew1Activity {

    /**
     * Assigned only after viewActivity sees a network; if it is null, neither request is queued.
     */
    private Context mContext;
    /**
     * Set only when exactly one store is returned; a null value makes goToTurn fetch stores rather
     * than navigate.
     */
    IdentityStore nowChoiceStore = null;
    /**
     * Config from GetFirstTypeTask, also copied into StoreChoiceListUtils.
     */
    private FirstTypeInfoDto.Knowledge knowledge = null;
    private List<IdentityStore> list = new ArrayList<IdentityStore>();

    /**
     * Built lazily and reused for later calls on this instance.
     */
    ProgressDialog progressDialog = null;

    /**
     * A null context is ignored, missing network gives a toast, and a logged-out user goes to
     * LoginActivity. Otherwise the shared list is cleared first, so StoreChoiceListUtils holds no
     * stores from an earlier run.
     */
    public void viewActivity(Context context) {
        if (context != null) {
            //判断网络
            boolean hasNet = NetStatus.hasNet(context);
            if (!hasNet) {
                BaseToastV.getInstance(context).showToastShort("无网络连接，请检查网络！");
            } else {
                mContext = context;
                if (ILoginService.getIntance().isUserLogin()) {
                    showProgressDialog(context, "加载中,请稍后...");
                    StoreChoiceListUtils.getInstanceUtils().setList(new ArrayList<IdentityStore>());
                    loadFirstType(false);
                } else {
                    context.startActivity(new Intent(context, LoginActivity.class));
                }

            }

        }

    }

    /**
     * Queries stores by app id, current user id and login user code. It skips the request when
     * there is no context or the Activity is finishing. On a lost network it hides the
     * non-cancelable spinner before the toast.
     */
    private void loadData() {
        if (mContext != null && !((Activity) mContext).isFinishing()) {
            boolean hasNet = NetStatus.hasNet(mContext);
            if (!hasNet) {
                hiddenDialog();
                BaseToastV.getInstance(mContext).showToastShort("网络异常");
                return;
            }
            PatrolStoresTask task = new PatrolStoresTask(mContext.getApplicationContext(), new IPatrolCallBack<PatrolStoreListDto>() {
                @Override
                public void success(PatrolStoreListDto obj) {
                    if (mContext != null) {
                        hiddenDialog();
                        // A null or empty content list is shown as missing store permission; the
                        // spinner was already hidden.
                        if (obj.getContent() != null && obj.getContent().size() > 0) {
                            list = obj.getContent();
                            if (list != null && list.size() > 0) {
                                // Example: content with one store sets nowChoiceStore and calls
                                // goToTurn, which now reaches gotoNewsList; content with four
                                // stores opens the chooser instead.
                                if (list.size() == 1) {

                                    nowChoiceStore = list.get(0);
                                    goToTurn();
                                } else {
                                    StoreChoiceListUtils.getInstanceUtils().setList(list);
                                    Intent intent = new Intent(mContext, StoreListChoiceActivity.class);
                                    mContext.startActivity(intent);
                                }
                            } else {
                                BaseToastV.getInstance(mContext).showToastShort("暂无门店权限");
                            }


                        } else {
                            BaseToastV.getInstance(mContext).showToastShort("暂无门店权限");
                        }
                    }

                }

                // Closes the spinner and shows the server's error message.
                @Override
                public void fail(String errMsg) {
                    hiddenDialog();
                    BaseToastV.getInstance(mContext).showToastShort(errMsg);
                }


            }) {
                @Override
                public StoreListParam initRequest() {
                    return new StoreListParam(AppSystem.getInstance().getAppId(), ContextDTO.getCurrentUserId(), ContextDTO.getInstance().getLoginUserCode());
                }
            };
            JHTaskExecutor.getInstance().addTask(task);
        }
    }

    /**
     * Posts a constant body with KnowledgePartType 1. Success leaves the spinner showing, because
     * goToTurn normally goes on into loadData.
     */
    private void loadFirstType(boolean isTurn) {
        if (mContext != null && !((Activity) mContext).isFinishing()) {
            GetFirstTypeTask typeTask = new GetFirstTypeTask(mContext.getApplicationContext(), new IPatrolCallBack<FirstTypeInfoDto>() {
                @Override
                public void success(FirstTypeInfoDto obj) {
                    if (mContext != null) {
                        if (obj.getContent() != null) {
                            knowledge = obj.getContent();
                            StoreChoiceListUtils.getInstanceUtils().setKnowledge(knowledge);

                            // A nowChoiceStore left from an earlier run on this instance makes
                            // this navigate at once, without fetching stores.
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
                    return "{\"commonParam\":{\"KnowledgePartType\":1}}";
                }
            };
            JHTaskExecutor.getInstance().addTask(typeTask);
        }
    }

    /**
     * Both store and config must be present to navigate; otherwise stores are loaded. It is called
     * from both success callbacks, and because the config is loaded first, the one-store case can
     * finish here.
     */
    private void goToTurn() {

        if (nowChoiceStore == null || knowledge == null) {
            loadData();
        } else {
            gotoNewsList(mContext, nowChoiceStore, knowledge.getKnowledgePartId(), knowledge.getKnowledgePaperId(), knowledge.getKnowledgePartName());
        }
    }

    /**
     * Turns a fixed JSON template into a SideiItemDto and replaces its part id, part name, order
     * values and component name. It starts the content activity with the item, a training flag,
     * the store id and the paper id. No launch happens if the news component yields no
     * INewsInterface implementation.
     */
    public void gotoNewsList(final Context context, final IdentityStore store, String PartId, String paperId, String partName) {
        String itemJson="{'PartId':'386f668f-00ee-4e52-9e74-376eb4bb102b','PartName':'智能培训','Order':11,'OrderStatus':0,'Icon':null,'Image':'','WordColor':null,'BgColor':null,'PartStyle':0,'IsContributor':null,'LinkUrl':null,'ArticleListURL':'http://content.example/HMApp/MApp/ShareIndex?appId=YOUR_APP_ID&fId=386f668f-00ee-4e52-9e74-376eb4bb102b&fname=食品安全','AuthorityGroup':''}";

        final SideiItemDto itemDto = GsonUtil.parseMessage(itemJson,SideiItemDto.class);
        itemDto.setPartId(PartId);
        INewsInterface iNewsInterface = (INewsInterface) ImplerControl.getInstance().getImpl(NewsConstants.NEWS_COMPONENT_NAME, "INewsInterface", null);
        if(iNewsInterface != null) {

            Intent intent = new Intent();
            // Writes a true finish_firstParts flag to the startinitactivity preferences before the
            // launch.
            SpUtil sp = new SpUtil("startinitactivity");
            sp.putBoolean("finish_firstParts", true, true);
            // Named by string; if that activity is not declared, startActivity throws
            // ActivityNotFoundException.
            intent.setClassName(context, "com.jh.placerTemplate.activity.RectangleContentActivity");
            itemDto.setComponentName(NewsConstants.NEWS_COMPONENT_NAME);
            itemDto.setMandatory(true);
            itemDto.setPartName(partName);
            itemDto.setOrderStatus(0);
            itemDto.setOrder(1);
            intent.putExtra("fragment",itemDto);
            intent.putExtra("isTrain",true);
            intent.putExtra("storeId", store.getStoreId());
            intent.putExtra("paperId",paperId);
            context.startActivity(intent);
        }

    }

    /**
     * The mContext parameter hides the field. The first context builds the dialog; later calls
     * only set new text and show it. Since it is not cancelable, the back key does not close it.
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
     * Has no effect when there is no dialog or it is not showing, which lets each failure path
     * call it.
     */
    public void hiddenDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
