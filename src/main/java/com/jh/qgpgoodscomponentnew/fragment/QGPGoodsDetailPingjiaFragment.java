/*
 * Shows a product's reviews: a grid of filter tabs with counts, a positive-review percentage, a
 * star rating and a paged list of review entries. initData triggers one load, in which loadData
 * hooks up the entry list and asks the controller for the statistics and for page 1 of tab 0. The
 * results come back as main-thread events tagged with mModel: the statistics event builds the
 * tabs, and the details event either replaces or appends to the list. Tab clicks and load-more
 * requests share page, pingjiaType and isLoadMore, which tell the details handler whether to
 * replace or append and which page to roll back on failure. A separate WebView path loads a review
 * page and gives its script an allowSlide call that controls touch interception by the parent.
 */
package com.jh.qgpgoodscomponentnew.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jh.common.bean.ContextDTO;
import com.jh.eventControler.EventControler;
import com.jh.framework.base.IBaseFragmentController;
import com.jh.framework.base.IBaseModel;
import com.jh.net.NetStatus;
import com.jh.qgp.base.BaseQGPFragment;
import com.jh.qgp.utils.HttpUtils;
import com.jh.qgp.utils.WebViewUtils;
import com.jh.qgp.view.imagewatcher.ImageWatcherHelper;
import com.jh.qgpgoodscomponentnew.adapter.QGPGoodsPingJiaTypeAdapter;
import com.jh.qgpgoodscomponentnew.adapter.QGPGoodsPingjiaDetailsAdapter;
import com.jh.qgpgoodscomponentnew.control.QGPGoodsPingJiaController;
import com.jh.qgpgoodscomponentnew.dto.EvaluationDetailsResDto;
import com.jh.qgpgoodscomponentnew.dto.EvaluationStatisDto;
import com.jh.qgpgoodscomponentnew.dto.QGPPingjiaTypeDto;
import com.jh.qgpgoodscomponentnew.event.GoodsPingjiaDetailsEvent;
import com.jh.qgpgoodscomponentnew.event.GoodsPingjiaTypeEvent;
import com.jh.qgpgoodscomponentnew.model.QGPGoodsPingjiaModel;
import com.jh.qgpgoodscomponentnew.view.CustomPercentRatingBar;
import com.pelmedor.commonlib.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品评价
 */

public class QGPGoodsDetailPingjiaFragment extends BaseQGPFragment {
    /**
     * Taken from the details adapter in loadData, so getIwHelper returns null before the first
     * load.
     */
    private ImageWatcherHelper iwHelper;
    private TextView qgp_goods_details_pingjia_info_tv, qgp_goods_details_pingjia_score_tv,no_data_tv;
    private WebView mWebView;
    private String appid, productid;
    /**
     * Cleared only when initData runs with network available, so a call made while offline leaves
     * it set and a later call can still load.
     */
    private boolean is_firstLoadData = true;
    /**
     * Keeps loadWebView from building the URL, bridge and listeners more than once.
     */
    private boolean hasInited = false;
    /**
     * Last value passed to allowSlide, reapplied on every touch-down in the WebView.
     */
    private boolean isShow = false;
    private Context mContext;
    private QGPGoodsPingjiaModel mModel;
    private QGPGoodsPingJiaController mController;

    private RecyclerView qgp_goods_pingjia_rv, qgp_goods_pingjia_evaluation_details;
    private CustomPercentRatingBar qgp_goods_pingjia_star_crb;
    private RelativeLayout qgp_mine_mycomment_nodata;

    private List<QGPPingjiaTypeDto> typeInfoDatas;
    private List<EvaluationDetailsResDto.EvaluationDetailsDto> mEvaluationDetailsDtos;
    private QGPGoodsPingJiaTypeAdapter mQGPGoodsPingJiaTypeAdapter;
    private QGPGoodsPingjiaDetailsAdapter mQGPGoodsPingjiaDetailsAdapter;

    /**
     * Index in typeInfoDatas of the selected tab; starts at 0 to match the "全部" tab, which is
     * built already selected.
     */
    private int lastPosition = 0;

    /**
     * One-based page last requested for the entry list; load-more raises it and a failed load-more
     * lowers it again.
     */
    private int page = 1;
    /**
     * Position of the selected tab, sent to the controller as the filter type: 0 all, 1 good, 2
     * medium, 3 bad, 4 with images, 5 appended.
     */
    private int pingjiaType = 0;

    /**
     * True while an appended page is pending; the details handler uses it to choose between
     * replacing and appending.
     */
    private boolean isLoadMore;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qgp_goodsdetail_pingjia_layout, null);
        mWebView = view.findViewById(R.id.qgp_goods_details_pingjia_webview);
        qgp_goods_details_pingjia_info_tv = view.findViewById(R.id.qgp_goods_details_pingjia_info_tv);
        qgp_goods_details_pingjia_score_tv = view.findViewById(R.id.qgp_goods_details_pingjia_score_tv);
        qgp_goods_pingjia_rv = view.findViewById(R.id.qgp_goods_pingjia_rv);
        qgp_goods_pingjia_evaluation_details = view.findViewById(R.id.qgp_goods_pingjia_evaluation_details);
        qgp_goods_pingjia_star_crb = view.findViewById(R.id.qgp_goods_pingjia_star_cprb);
        qgp_mine_mycomment_nodata = view.findViewById(R.id.qgp_mine_mycomment_nodata);
        no_data_tv = view.findViewById(R.id.no_data_tv);
        return view;
    }

    @Override
    public void getViews() {
        // The flag applies to the whole host activity window, not just this fragment's views.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // Needed so the two onEventMainThread handlers receive the controller's results.
        EventControler.getDefault().register(this);
        mContext = getContext();
        typeInfoDatas = new ArrayList<>();
        mEvaluationDetailsDtos = new ArrayList<>();
        // Starts empty; tabs are supplied only when a successful statistics event with a nonzero
        // total arrives.
        mQGPGoodsPingJiaTypeAdapter = new QGPGoodsPingJiaTypeAdapter(null);
        mQGPGoodsPingjiaDetailsAdapter = new QGPGoodsPingjiaDetailsAdapter(getActivity(),mEvaluationDetailsDtos);
        no_data_tv.setText("暂无评价");

    }

    /**
     * Does nothing after the first successful call, and ignores later ids. Without network it only
     * shows the info text, and the ids are not stored.
     */
    public void initData(String appid, String productid) {
        if (NetStatus.hasNet(getActivity())) {

            qgp_goods_details_pingjia_info_tv.setVisibility(View.GONE);
            if (is_firstLoadData) {
                is_firstLoadData = false;
                loadData(appid, productid);
                // The ids are stored only here, and the tab and load-more listeners read them, so
                // those listeners send null ids until a first load has run.
                this.appid = appid;
                this.productid = productid;
            }
        } else {
            qgp_goods_details_pingjia_info_tv.setVisibility(View.VISIBLE);

        }
    }

    /**
     * mController must already exist, created through getIBaseController. The loading dialog shown
     * here is closed by the details handler, not the statistics handler.
     */
    private void loadData(String appid, String productid) {
        qgp_goods_pingjia_evaluation_details.setLayoutManager(new LinearLayoutManager(mContext));
        qgp_goods_pingjia_evaluation_details.setAdapter(mQGPGoodsPingjiaDetailsAdapter);
        mQGPGoodsPingjiaDetailsAdapter.setEnableLoadMore(true);
        iwHelper = mQGPGoodsPingjiaDetailsAdapter.getIwHelper();
        mController.getGoodsPingjiaTyptInfo(appid, productid);
        // Type 0 is the "all" tab and page 1 is the first page, matching the initial values of
        // pingjiaType and page.
        mController.getGoodsPingjiaDetails(appid, productid, 0,1);
        showLoaddingDialog();
    }

    private void loadWebView(String appid, String productid) {
        if (!hasInited) {
            // Query carries the app id, product id and current user id; the ids are appended
            // without URL-encoding.
            String url = HttpUtils.getPingJiaURL() + "?appid=" + appid + "&productid="
                    + productid + "&userid=" + ContextDTO.getCurrentUserId();
            WebViewUtils.showWebView(mWebView, url);
            hasInited = true;
            // Lets the page's script call allowSlide as App.allowSlide.
            mWebView.addJavascriptInterface(this, "App");
            mWebView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    showLoaddingDialog();
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    dissmissLoaddingDialog();
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return super.shouldOverrideUrlLoading(view, url);
                }

            });
            // 按下时根据页面设置的状态决定父布局是否拦截触摸事件
            mWebView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // On each press the parent is told again whether it may intercept, because a
                    // parent can reset that request between gestures. Returning false leaves the
                    // WebView's own touch handling in place.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            allowSlide(isShow);
                            break;
                    }
                    return false;
                }
            });
        }
    }

    @JavascriptInterface
    public void allowSlide(boolean tag) {
        isShow = tag;
        mWebView.getParent().requestDisallowInterceptTouchEvent(tag);
    }

    @Override
    public void setViews() {

    }

    @Override
    public void setListeners() {

        // Clicking the tab that is already selected does nothing. Any other tab asks for page 1 of
        // the new type, moves the selection flag, and resets paging so the result replaces the
        // list.
        mQGPGoodsPingJiaTypeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (position != lastPosition) {
                    // The grid position doubles as the type id, so the tab order built in the
                    // statistics handler must stay in step with the server's type values.
                    mController.getGoodsPingjiaDetails(appid, productid, position,1);
                    typeInfoDatas.get(lastPosition).setSelect(false);
                    typeInfoDatas.get(position).setSelect(true);
                    lastPosition = position;
                    adapter.notifyDataSetChanged();
                    isLoadMore = false;
                    pingjiaType = position;
                    page = 1;
                    showLoaddingDialog();
                }
            }
        });

        mQGPGoodsPingjiaDetailsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isLoadMore = true;
                page = page + 1;
                mController.getGoodsPingjiaDetails(appid, productid, pingjiaType,page);
            }
        }, qgp_goods_pingjia_evaluation_details);

    }

    /**
     * 需要展示的 图片URL 转 Uri
     */
    private List<Uri> convert(List<String> data) {
        // Parses each string as it is, with no validation; a null list throws in the loop.
        List<Uri> list = new ArrayList<>();
        for (String d : data) {
            list.add(Uri.parse(d));
        }
        return list;
    }

    public void onEventMainThread(GoodsPingjiaTypeEvent event) {
        // Events tagged with any other model are ignored. A failed event leaves the existing tabs
        // in place.
        if (event.getTag() != null && event.getTag().equals(mModel)) {
            if (event.isSuccess()) {
                typeInfoDatas.clear();
                EvaluationStatisDto evaluationStatisDto = mModel.getEvaluationStatisDto();
                // With no reviews only the empty view is shown. The tabs, score text and stars are
                // not rebuilt, and no "else" branch hides them.
                if(evaluationStatisDto.getTotalCount() == 0){
                    qgp_mine_mycomment_nodata.setVisibility(View.VISIBLE);
                }else{
                    qgp_mine_mycomment_nodata.setVisibility(View.GONE);
                    QGPPingjiaTypeDto pingjiaTypeAll = new QGPPingjiaTypeDto();
                    pingjiaTypeAll.setType("全部(" + evaluationStatisDto.getTotalCount() + ")");
                    pingjiaTypeAll.setSelect(true);

                    QGPPingjiaTypeDto pingjiaTypeGood = new QGPPingjiaTypeDto();
                    pingjiaTypeGood.setType("好评(" + evaluationStatisDto.getGoodCount() + ")");
                    pingjiaTypeGood.setSelect(false);

                    QGPPingjiaTypeDto pingjiaTypeMedium = new QGPPingjiaTypeDto();
                    pingjiaTypeMedium.setType("中评(" + evaluationStatisDto.getMediumCount() + ")");
                    pingjiaTypeMedium.setSelect(false);

                    QGPPingjiaTypeDto pingjiaTypeBad = new QGPPingjiaTypeDto();
                    pingjiaTypeBad.setType("差评(" + evaluationStatisDto.getBadCount() + ")");
                    pingjiaTypeBad.setSelect(false);

                    QGPPingjiaTypeDto pingjiaTypeHasImg = new QGPPingjiaTypeDto();
                    pingjiaTypeHasImg.setType("有图(" + evaluationStatisDto.getHasImgCount() + ")");
                    pingjiaTypeHasImg.setSelect(false);

                    QGPPingjiaTypeDto pingjiaTypeAppend = new QGPPingjiaTypeDto();
                    pingjiaTypeAppend.setType("追评(" + evaluationStatisDto.getAppendCount() + ")");
                    pingjiaTypeAppend.setSelect(false);

                    typeInfoDatas.add(pingjiaTypeAll);
                    typeInfoDatas.add(pingjiaTypeGood);
                    typeInfoDatas.add(pingjiaTypeMedium);
                    typeInfoDatas.add(pingjiaTypeBad);
                    typeInfoDatas.add(pingjiaTypeHasImg);
                    typeInfoDatas.add(pingjiaTypeAppend);
                    mQGPGoodsPingJiaTypeAdapter.setNewData(typeInfoDatas);
                    // Four columns, so the six tabs wrap into rows of 4 and 2.
                    qgp_goods_pingjia_rv.setLayoutManager(new GridLayoutManager(getContext(), 4));
                    qgp_goods_pingjia_rv.setAdapter(mQGPGoodsPingJiaTypeAdapter);

                    // Appended and with-image counts are left out of the denominator. If the good
                    // count or the sum is zero, the score text is not updated.
                    int sum =evaluationStatisDto.getGoodCount()+evaluationStatisDto.getMediumCount()+evaluationStatisDto.getBadCount();
                    if(evaluationStatisDto.getGoodCount() != 0&& sum != 0){
                        DecimalFormat df = new DecimalFormat("#.0");
                        String score = df.format(evaluationStatisDto.getGoodCount()*100.0
                                /(evaluationStatisDto.getGoodCount()+evaluationStatisDto.getMediumCount()+evaluationStatisDto.getBadCount()));
                        // Example: good 7, medium 2, bad 1 gives 70.0, formatted "70.0", trimmed
                        // to "70", shown as "70%好评". Good 2, medium 1 gives 66.67, shown as
                        // "66.7%好评".
                        if(score.contains(".0")){
                            score = score.replace(".0","");
                        }
                        qgp_goods_details_pingjia_score_tv.setText(score+"%好评");
                    }
                    qgp_goods_pingjia_star_crb.setStarMark(BigDecimal.valueOf(evaluationStatisDto.getScore()).floatValue());
                }
            }
        }

    }

    public void onEventMainThread(GoodsPingjiaDetailsEvent event) {
        // Runs for every details event, even one tagged with another model, so the loading dialog
        // closes whatever the outcome.
        dissmissLoaddingDialog();
        if (event.getTag() != null && event.getTag().equals(mModel)) {
            if (event.isSuccess()) {
                if(mModel.getEvaluationDetailsResDto().getItems() != null){
                    if(!isLoadMore){
                        mEvaluationDetailsDtos.clear();
                        // After this, the field refers to the model's item list, and that same
                        // list is what the adapter is given next.
                        mEvaluationDetailsDtos = mModel.getEvaluationDetailsResDto().getItems();
                        mQGPGoodsPingjiaDetailsAdapter.setNewData(mEvaluationDetailsDtos);
                        mQGPGoodsPingjiaDetailsAdapter.dealData(mEvaluationDetailsDtos);
                        mQGPGoodsPingjiaDetailsAdapter.disableLoadMoreIfNotFullPage();
                        mQGPGoodsPingjiaDetailsAdapter.setEnableLoadMore(true);
                    }else {
                        // Twenty items is treated as a full page: 20 or more keeps load-more
                        // active, while fewer, such as 12, ends it so no further page is
                        // requested.
                        if (mModel.getEvaluationDetailsResDto().getItems().size() >= 20) {
                            mQGPGoodsPingjiaDetailsAdapter.loadMoreComplete();
                        } else {
                            mQGPGoodsPingjiaDetailsAdapter.loadMoreEnd();
                        }
                        isLoadMore = false;
                        mQGPGoodsPingjiaDetailsAdapter.addData(mModel.getEvaluationDetailsResDto().getItems());
                        // dealData gets the field list, which the replace branch set to the first
                        // page's item list.
                        mQGPGoodsPingjiaDetailsAdapter.dealData(mEvaluationDetailsDtos);
                    }
                }

            }
            // A failed load-more, or one with no items, gives its page back so a retry asks for
            // it again.
            if (isLoadMore && (!event.isSuccess() || mModel.getEvaluationDetailsResDto().getItems() == null)) {
                isLoadMore = false;
                page = page - 1;
                mQGPGoodsPingjiaDetailsAdapter.loadMoreFail();
            }
        }
    }

    @Override
    public IBaseModel getIBaseModel() {
        // The details and statistics handlers compare event tags with this instance, so it must be
        // the model the controller reports on.
        mModel = new QGPGoodsPingjiaModel();
        return mModel;
    }

    @Override
    public IBaseFragmentController getIBaseController() {
        // Gets whatever mContext holds at this point, and getViews is the method that sets it, so
        // call order decides whether the controller sees a context.
        mController = new QGPGoodsPingJiaController(mContext);
        return mController;
    }

    /**
     * Null until loadData has run.
     */
    public ImageWatcherHelper getIwHelper() {
        return iwHelper;
    }
}
