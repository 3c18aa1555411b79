/*
 * Starts a training flow from a context: after network and login checks it shows a spinner, queues
 * a request for the knowledge-base config and then one for the user's stores, and finally opens a
 * content screen for the store. Control passes through callbacks: viewActivity calls
 * loadFirstType, whose success calls goToTurn, which calls loadData while no store is chosen. If
 * exactly one store comes back, it becomes nowChoiceStore and goToTurn runs again, this time
 * reaching gotoNewsList. With several stores, the list goes to StoreChoiceListUtils and
 * StoreListChoiceActivity opens instead. mContext, nowChoiceStore, knowledge and progressDialog
 * carry state between these steps.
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
 * Not an Activity subclass, yet the context given to viewActivity must be an Activity, because
 * loadData and loadFirstType cast it.
 */
public class StartStoreListChoiceActivity{

    /**
     * Set only when viewActivity finds a network; while it is null, loadData and loadFirstType do
     * nothing.
     */
    private Context mContext;
    /**
     * Filled only when the store list has exactly one entry; while it is null, goToTurn fetches
     * stores instead of navigating.
     */
    IdentityStore nowChoiceStore = null;
    /**
     * Knowledge config from GetFirstTypeTask, also copied into StoreChoiceListUtils.
     */
    private FirstTypeInfoDto.Knowledge knowledge = null;
    private List<IdentityStore> list = new ArrayList<IdentityStore>();

    /**
     * Created on first use and reused for later calls on this instance.
     */
    ProgressDialog progressDialog = null;

    /**
     * A null context does nothing, no network shows only a toast, and a logged-out user is sent to
     * LoginActivity. Otherwise the shared store list is emptied before the config fetch, so stores
     * from an earlier run are not left in StoreChoiceListUtils.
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
     * Requests stores for the current app id, user id and login user code. It returns at once if
     * there is no context or the Activity is finishing. If the network is lost, it hides the
     * non-cancelable spinner before returning so the spinner does not stay up.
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
                        // Null or empty content is shown as no store access; the spinner is
                        // already hidden above.
                        if (obj.getContent() != null && obj.getContent().size() > 0) {
                            list = obj.getContent();
                            if (list != null && list.size() > 0) {
                                // Example: one store in content sets nowChoiceStore, and goToTurn,
                                // now having both values, calls gotoNewsList; three stores go to
                                // the selection screen below.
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

                // Shows the server's error text after closing the spinner.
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
     * Sends a fixed body with KnowledgePartType 1. On success the spinner stays up, because
     * goToTurn usually continues into loadData.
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

                            // If nowChoiceStore is still set from an earlier run on this instance,
                            // this skips the store fetch and navigates with that store.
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
     * Navigation needs both a store and the config; if either is missing, stores are fetched. Both
     * callbacks call this, and fetching the config first is what lets the single-store case end
     * here.
     */
    private void goToTurn() {

        if (nowChoiceStore == null || knowledge == null) {
            loadData();
        } else {
            gotoNewsList(mContext, nowChoiceStore, knowledge.getKnowledgePartId(), knowledge.getKnowledgePaperId(), knowledge.getKnowledgePartName());
        }
    }

    /**
     * Parses a fixed JSON template into a SideiItemDto, then overwrites its part id, name, order
     * fields and component name. It launches the content activity with the item, a training flag,
     * the store id and the paper id. Nothing starts if the news component returns no
     * INewsInterface implementation.
     */
    public void gotoNewsList(final Context context, final IdentityStore store, String PartId, String paperId, String partName) {
        String itemJson="{'PartId':'386f668f-00ee-4e52-9e74-376eb4bb102b','PartName':'智能培训','Order':11,'OrderStatus':0,'Icon':null,'Image':'','WordColor':null,'BgColor':null,'PartStyle':0,'IsContributor':null,'LinkUrl':null,'ArticleListURL':'http://content.example/HMApp/MApp/ShareIndex?appId=YOUR_APP_ID&fId=386f668f-00ee-4e52-9e74-376eb4bb102b&fname=食品安全','AuthorityGroup':''}";

        final SideiItemDto itemDto = GsonUtil.parseMessage(itemJson,SideiItemDto.class);
        itemDto.setPartId(PartId);
        INewsInterface iNewsInterface = (INewsInterface) ImplerControl.getInstance().getImpl(NewsConstants.NEWS_COMPONENT_NAME, "INewsInterface", null);
        if(iNewsInterface != null) {

            Intent intent = new Intent();
            // Stores a true finish_firstParts flag in the startinitactivity preferences before
            // launching.
            SpUtil sp = new SpUtil("startinitactivity");
            sp.putBoolean("finish_firstParts", true, true);
            // The target is given by class name; if no such activity is declared, startActivity
            // throws ActivityNotFoundException.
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
     * The parameter hides the mContext field. The dialog is built with the first context passed
     * in; later calls only change its text and show it again. Because it is not cancelable, the
     * back key cannot dismiss it.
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
     * Does nothing when no dialog exists or it is already hidden, so every error path can call it.
     */
    public void hiddenDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
