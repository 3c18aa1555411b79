/*
 * Background task that requests the training configuration and hands the parsed FirstTypeInfoDto
 * to the caller's callback. doTask runs the request with a body string supplied by the subclass
 * through initRequest and stores the parsed result in mResult. success and fail then forward that
 * result or the error message to the callback.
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
import com.pelmedor.commonlib.model.FirstTypeInfoDto;

public abstract class GetFirstTypeTask extends JHBaseTask {

	private static final String ERRMSG = "获取知识库配置信息失败";
	/**
	 * The address is looked up once, when each task instance is created.
	 */
	private final String URL_STORECHOICELIST = AddressConfig.getInstance().getAddress("PatrolBusinessAddress")
            + "Pelmedor.AMP.RIP.SV.TrainingSV.svc/GetTrainingConfigInfo";
	private Context mContext;
	private IPatrolCallBack<FirstTypeInfoDto> mCallback;
	private FirstTypeInfoDto mResult;

	public GetFirstTypeTask(Context pContext,
			IPatrolCallBack<FirstTypeInfoDto> pCallback) {
		this.mContext = pContext;
		this.mCallback = pCallback;
	}

	@Override
	public void doTask() throws JHException {
		// Without a network connection the task fails before any request is made, and the fail
		// path receives the network message.
		if (!NetStatus.hasNet(mContext)) {
			throw new JHException("网络异常");
		}
		try {
			JHHttpClient webClient = ContextDTO.getWebClient();
		    
			// The string from initRequest is sent as the request body unchanged; unlike
			// PatrolStoresTask, it is not serialized here.
			String result = webClient.request(URL_STORECHOICELIST,initRequest());
			System.out.println("返回的门店数据为："+result);
			mResult = GsonUtil.parseMessage(result, FirstTypeInfoDto.class);
		} catch (ContextDTO.UnInitiateException e) {
			// An uninitialised web client is reported through the generic error message; the stack
			// trace goes only to the log.
			e.printStackTrace();
			throw new JHException(ERRMSG);
		}
	}
	public abstract String initRequest();
	@Override
	public void success() {
		if (mCallback != null) {
			mCallback.success(mResult);
		}
	}

	@Override
	public void fail(String pErrorMsg) {
		// The base class handles the failure first, and then the callback is told, if one was
		// given.
		super.fail(pErrorMsg);
		if (mCallback != null) {
			mCallback.fail(pErrorMsg);
		}
	}
}
