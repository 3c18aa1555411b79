/*
 * Sends JSON requests to two methods of the goods evaluation service on JHTaskExecutor and reports
 * each reply through EventControler. Every request map starts with AppId and ProductId; the
 * details call adds Type and PageIndex. PingjiaTask builds the URL, checks the network, posts the
 * map and parses the reply into the given class; its success or fail callback calls the anonymous
 * subclass's post, which stores the result in the model only on success and then posts the event
 * in both cases. setModel must be called before a reply arrives, since post writes to mModel.
 */
package com.jh.qgpgoodscomponentnew.control;

import android.content.Context;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.bean.ContextDTO;
import com.jh.eventControler.EventControler;
import com.jh.exception.JHException;
import com.jh.framework.base.IBaseFragmentController;
import com.jh.framework.base.IBaseModel;
import com.jh.net.NetStatus;
import com.jh.qgpgoodscomponentnew.dto.EvaluationDetailsResDto;
import com.jh.qgpgoodscomponentnew.dto.EvaluationStatisDto;
import com.jh.qgpgoodscomponentnew.event.GoodsPingjiaDetailsEvent;
import com.jh.qgpgoodscomponentnew.event.GoodsPingjiaTypeEvent;
import com.jh.qgpgoodscomponentnew.model.QGPGoodsPingjiaModel;
import com.jh.util.GsonUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Asks the goods server for the evaluation statistics and pages, keeps the reply in the model and
 * posts the matching event with the model as its tag. A failed request posts it with success false.
 */
public class QGPGoodsPingJiaController implements IBaseFragmentController {

    /**
     * Failure text used only when the web client is not initiated; the offline case throws its own
     * message.
     */
    private static final String ERRMSG = "获取评价信息失败";
    private Context mContext;
    private QGPGoodsPingjiaModel mModel;

    public QGPGoodsPingJiaController(Context pContext) {
        this.mContext = pContext;
    }

    @Override
    public void setModel(IBaseModel pModel) {
        this.mModel = (QGPGoodsPingjiaModel) pModel;
    }

    /**
     * On success the model's statistics are replaced, then a GoodsPingjiaTypeEvent tagged with the
     * model is posted.
     */
    public void getGoodsPingjiaTyptInfo(String appid, String productid) {
        JHTaskExecutor.getInstance().addTask(new PingjiaTask<EvaluationStatisDto>("GetEvaluationStatis",
                initRequest(appid, productid), EvaluationStatisDto.class) {
            @Override
            void post(boolean success) {
                if (success) {
                    mModel.setEvaluationStatisDto(mResult);
                }
                // Posted on failure too, so a listener must check isSuccess; after a failure the
                // model still holds the previous statistics.
                EventControler.getDefault().post(new GoodsPingjiaTypeEvent(mModel, success));
            }
        });
    }

    public void getGoodsPingjiaDetails(String appid, String productid, int type, int page) {
        Map<String, Object> request = initRequest(appid, productid);
        request.put("Type", type);
        // The caller's page number goes in unchanged; the tests start at 1.
        request.put("PageIndex", page);
        JHTaskExecutor.getInstance().addTask(new PingjiaTask<EvaluationDetailsResDto>("GetEvaluationDetails",
                request, EvaluationDetailsResDto.class) {
            @Override
            void post(boolean success) {
                if (success) {
                    mModel.setEvaluationDetailsResDto(mResult);
                }
                EventControler.getDefault().post(new GoodsPingjiaDetailsEvent(mModel, success));
            }
        });
    }

    private Map<String, Object> initRequest(String appid, String productid) {
        // LinkedHashMap keeps AppId and ProductId ahead of any keys the caller adds when the map
        // is iterated.
        Map<String, Object> request = new LinkedHashMap<>();
        request.put("AppId", appid);
        request.put("ProductId", productid);
        return request;
    }

    /**
     * Non-static inner class so doTask can read mContext and the overriding post methods can reach
     * mModel.
     */
    private abstract class PingjiaTask<T> extends JHBaseTask {
        private String mUrl;
        private Map<String, Object> mRequest;
        private Class<T> mResultType;
        /**
         * Package-visible so the anonymous post overrides can read it; it is set only when doTask
         * finishes without throwing.
         */
        T mResult;

        PingjiaTask(String method, Map<String, Object> pRequest, Class<T> pResultType) {
            // Read when the task is built: a base address B yields B +
            // "GoodsEvaluationSV.svc/GetEvaluationStatis", so B must end with its own separator.
            this.mUrl = AddressConfig.getInstance().getAddress("QGPGoodsAddress")
                    + "GoodsEvaluationSV.svc/" + method;
            this.mRequest = pRequest;
            this.mResultType = pResultType;
        }

        @Override
        public void doTask() throws JHException {
            // Checked first so an offline device fails fast with its own message and the web
            // client is never called.
            if (!NetStatus.hasNet(mContext)) {
                throw new JHException("网络异常");
            }
            try {
                String result = ContextDTO.getWebClient().request(mUrl, GsonUtil.format(mRequest));
                mResult = GsonUtil.parseMessage(result, mResultType);
            } catch (ContextDTO.UnInitiateException e) {
                throw new JHException(ERRMSG);
            }
        }

        abstract void post(boolean success);

        @Override
        public void success() {
            post(true);
        }

        @Override
        public void fail(String pErrorMsg) {
            // The base handling of the message runs first, then post(false) sends the failure
            // event.
            super.fail(pErrorMsg);
            post(false);
        }
    }
}
