/*
 * Background task that requests the stores the user manages and hands the parsed
 * PatrolStoreListDto to the callback. doTask checks the network, gets the shared web client and
 * posts the subclass's StoreListParam serialized to JSON. It keeps the parsed result in mResult
 * until success passes it on, and fail forwards the error message. The structure matches
 * GetFirstTypeTask except for the endpoint, the request type and the result type.
 */
package com.pelmedor.commonlib.net;

import android.content.Context;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.model.PatrolStoreListDto;
import com.pelmedor.commonlib.model.StoreListParam;

/**
 * 获取门店列表
 * @Filename: PatrolStoresTask
 */
public abstract class PatrolStoresTask extends JHBaseTask {

	private static final String ERRMSG = "获取门店数据失败";
	private final String URL_STORECHOICELIST = AddressConfig.getInstance().getAddress("PatrolBusinessAddress")
            + "Pelmedor.AMP.RIP.SV.InspectAssistantSV.svc/GetUserManagementStores";
	private Context mContext;
	private IPatrolCallBack<PatrolStoreListDto> mCallback;
	private PatrolStoreListDto mResult;

	public PatrolStoresTask(Context pContext,
			IPatrolCallBack<PatrolStoreListDto> pCallback) {
		this.mContext = pContext;
		this.mCallback = pCallback;
	}

	@Override
	public void doTask() throws JHException {
		if (!NetStatus.hasNet(mContext)) {
			// Without a network connection the task fails before the web client is touched.
			throw new JHException("网络异常");
		}
		try {
			JHHttpClient webClient = ContextDTO.getWebClient();
		    
			// The parameter object from initRequest is turned into JSON here, so subclasses return
			// a model object rather than a string.
			String result = webClient.request(URL_STORECHOICELIST,GsonUtil.format(initRequest()));
			// The raw response is printed to standard output before it is parsed.
			System.out.println("返回的门店数据为："+result);
			mResult = GsonUtil.parseMessage(result, PatrolStoreListDto.class);
		} catch (ContextDTO.UnInitiateException e) {
			e.printStackTrace();
			// Only an uninitialised web client is turned into the store-specific error message
			// here.
			throw new JHException(ERRMSG);
		}
	}
	public abstract StoreListParam initRequest();
	@Override
	public void success() {
		// A null callback means the result is dropped.
		if (mCallback != null) {
			mCallback.success(mResult);
		}
	}

	@Override
	public void fail(String pErrorMsg) {
		super.fail(pErrorMsg);
		if (mCallback != null) {
			mCallback.fail(pErrorMsg);
		}
	}
}
