/*
 * Shows the stores held by the shared StoreChoiceListUtils singleton as a list, and opens a
 * training content screen for the store the user taps. The view is set up through onViewCreated,
 * initView and initListener: initListener creates the adapter and copies the singleton's list into
 * the fragment's own list. A tap reads the store at that position from this copy and reads the
 * knowledge settings from the singleton, then gotoNewsList builds and starts the intent. The
 * singleton's list must be filled before the view is created, and its knowledge settings before a
 * tap. The pull-to-refresh and click callbacks do nothing.
 */
package com.pelmedor.commonlib.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jh.app.util.BaseToastV;
import com.jh.app.util.SpUtil;
import com.jh.common.about.view.PullToRefreshView;
import com.jh.common.collect.BaseCollectFragment;
import com.jh.component.getImpl.ImplerControl;
import com.jh.newsinterface.constants.NewsConstants;
import com.jh.newsinterface.interfaces.INewsInterface;
import com.jh.templateinterface.model.SideiItemDto;
import com.jh.ui.JHTopTitle;
import com.jh.ui.interfaces.IWidget;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;
import com.pelmedor.commonlib.adapter.ChoiceStoreListAdapter;
import com.pelmedor.commonlib.model.FirstTypeInfoDto;
import com.pelmedor.commonlib.model.IdentityStore;
import com.pelmedor.commonlib.model.StoreChoiceListUtils;

import java.util.ArrayList;
import java.util.List;

public class StoreListChoiceFragment extends BaseCollectFragment implements
		View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, AdapterView.OnItemClickListener {
	private JHTopTitle jhTopTitle;
	private PullToRefreshView refreshView;
	// 列表
	private ListView store_list;
	// Adapter
	private ChoiceStoreListAdapter storeListAdapter;
	// 数据列表
	private List<IdentityStore> list = new ArrayList<IdentityStore>();

	/**
	 * Read from the singleton on each accepted tap; if it is null, the tap closes the host
	 * activity instead of opening a screen.
	 */
	private FirstTypeInfoDto.Knowledge knowledge = null;
	/**
	 * Store at the tapped position; gotoNewsList only takes its store id from it.
	 */
	IdentityStore nowChoiceStore = null;
	/**
	 * Guards against double taps starting the news screen twice. It is cleared when the user
	 * returns to this screen, or when the news component is unavailable.
	 */
	boolean isClick = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public void onResume() {
		super.onResume();
		// Resetting the flag here lets the list accept a tap again after the user comes back from
		// the screen started by gotoNewsList.
		isClick = false;
	}
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// The layout is inflated with a null parent, so the container's layout parameters are not
		// applied to the root view.
		return inflater.inflate(R.layout.fragment_training_choice_store_list, null);
	}
    public void onViewCreated(View paramView, Bundle paramBundle) {
        super.onViewCreated(paramView, paramBundle);
        initView(paramView);
    }
	public void initView(View view) {
		jhTopTitle = view.findViewById(R.id.store_list_title);
		// The title widget at index 1 is made visible and used as a back button that finishes the
		// host activity.
		IWidget backWidget = jhTopTitle.getWidget(1);
		backWidget.setVisible(View.VISIBLE);
		backWidget.setOnJHClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		jhTopTitle.setText(0,"门店选择");
		refreshView = view.findViewById(R.id.store_list_refresh_view);

		store_list = view.findViewById(R.id.store_list);

		// Must run after the views above are found, because initListener uses refreshView and
		// store_list directly.
		initListener();
	}

	private void initListener() {

		refreshView.setOnHeaderRefreshListener(this);

		store_list.setOnItemClickListener(this);

		// The adapter is created before setListData is called, so the adapter's null check in
		// setListData passes and the adapter receives the singleton's stores.
		storeListAdapter = new ChoiceStoreListAdapter(getActivity());
		store_list.setAdapter(storeListAdapter);

		setListData(StoreChoiceListUtils.getInstanceUtils().getList());

	}

	/**
	 * The null check lets this be called before the view exists, for example from a network
	 * callback.
	 */
	public void hiddenFrushUi() {
		if (refreshView != null) {
			refreshView.onHeaderRefreshComplete();
		}
	}

	public void showHeadFrush() {
		if (refreshView != null) {
			refreshView.headerRefreshing();
		}
	}

	@Override
	public void onClick(View v) {

	}


	@Override
	public void onHeaderRefresh(PullToRefreshView view) {

	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Once set, later taps are ignored until the user returns from the started screen.
		if (!isClick) {
			isClick = true;
			// The position indexes the fragment's copy, which holds the same items the adapter was
			// last given.
			nowChoiceStore = list.get(position);
			knowledge = StoreChoiceListUtils.getInstanceUtils().getKnowledge();
			// After the toast the activity is finished, so isClick is left set while the screen
			// closes.
			if (knowledge == null) {
				BaseToastV.getInstance(getActivity()).showToastShort("获取知识库配置信息失败");
				getActivity().finish();
			} else {
				gotoNewsList(getActivity(), nowChoiceStore, knowledge.getKnowledgePartId(), knowledge.getKnowledgePaperId(),knowledge.getKnowledgePartName());
			}
		}
	}

	/**
	 * 设置数据
	 *
	 * @param mlist
	 */
	public void setListData(List<IdentityStore> mlist) {
		// The list is cleared and refilled rather than replaced, so the adapter keeps working with
		// the same list object; a null argument throws in addAll.
		list.clear();
		list.addAll(mlist);
		// Before initListener runs the adapter is null, so only the local list is filled, and
		// initListener then overwrites it with the singleton's list.
		if (storeListAdapter != null) {
			storeListAdapter.changeList(list);
		}
	}

	/**
	 * 转到新闻列表
	 *
	 * @param context
	 * @param store   门店实体
	 * @param partId
	 * @param paperId
	 * @param partName
	 */
	public void gotoNewsList(Context context, IdentityStore store, String partId, String paperId, String partName) {
		String itemJson = "{'PartId':'386f668f-00ee-4e52-9e74-376eb4bb102b','PartName':'智能培训','Order':11,'OrderStatus':0,'Icon':null,'Image':'','WordColor':null,'BgColor':null,'PartStyle':0,'IsContributor':null,'LinkUrl':null,'ArticleListURL':'http://news.example/HMApp/MApp/ShareIndex?appId=YOUR_APP_ID&fId=386f668f-00ee-4e52-9e74-376eb4bb102b&fname=食品安全','AuthorityGroup':''}";
		// A fixed JSON template is parsed into the item DTO; the part id is set here, and the
		// fields set below replace the template's values before the DTO is sent.
		SideiItemDto itemDto = GsonUtil.parseMessage(itemJson, SideiItemDto.class);
		itemDto.setPartId(partId);
		// If the news component is not available, nothing is started, the tap gives no feedback
		// and the next tap is taken again.
		INewsInterface iNewsInterface = (INewsInterface) ImplerControl.getInstance().getImpl(NewsConstants.NEWS_COMPONENT_NAME, "INewsInterface", null);
		if (iNewsInterface != null) {
            Intent intent = new Intent();
            SpUtil sp = new SpUtil("startinitactivity");
            sp.putBoolean("finish_firstParts",true,true);
            // The target activity is given by class name in the context's package, so a missing or
            // renamed activity only fails when startActivity is called.
            intent.setClassName(context, "com.jh.placerTemplate.activity.RectangleContentActivity");
            itemDto.setComponentName(NewsConstants.NEWS_COMPONENT_NAME);
            itemDto.setMandatory(true);
            itemDto.setPartName(partName);
            itemDto.setOrderStatus(0);
            itemDto.setOrder(1);
            // The DTO is passed under the key "fragment". The training flag, the store id and the
            // paper id are passed as separate extras, and a null store throws on getStoreId.
            intent.putExtra("fragment", itemDto);
            intent.putExtra("isTrain", true);
            intent.putExtra("storeId", store.getStoreId());
            intent.putExtra("paperId", paperId);
            context.startActivity(intent);
		} else {
			isClick = false;
		}
	}

}
