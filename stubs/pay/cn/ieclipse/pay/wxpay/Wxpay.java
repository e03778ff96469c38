/*
 * Stand-in for the WeChat Pay wrapper of the cn.ieclipse.pay billing SDK, which is not served.
 * It takes no payment: every pay request ends unpaid, in the listener's failure call.
 */
package cn.ieclipse.pay.wxpay;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

public class Wxpay {

    public static boolean DEBUG;
    private static Wxpay instance;
    private PayListener payListener;

    public static synchronized Wxpay getInstance(Context context) {
        if (instance == null) {
            instance = new Wxpay();
        }
        return instance;
    }

    public void setPayListener(PayListener payListener) {
        this.payListener = payListener;
    }

    /**
     * Fails at once; real WeChat Pay answers later, through the WeChat app.
     */
    public void pay(PayReq req) {
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_COMM;
        resp.errStr = "unpaid: no WeChat client in this build";
        if (payListener != null) {
            payListener.onPayFailure(resp);
        }
    }

    public interface PayListener {

        void onPaySuccess(BaseResp baseResp);

        void onPayCanceled(BaseResp baseResp);

        void onPayFailure(BaseResp baseResp);
    }
}
