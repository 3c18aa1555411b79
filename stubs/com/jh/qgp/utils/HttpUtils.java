// Stand-in for the QGP framework's address helper: the evaluation page's URL on the goods server.
package com.jh.qgp.utils;

import com.jh.common.app.application.AddressConfig;

public class HttpUtils {
    public static String getPingJiaURL() {
        return AddressConfig.getInstance().getAddress("QGPGoodsAddress") + "Evaluation.html";
    }
}
