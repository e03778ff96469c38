/*
 * Stand-in for the Alipay wrapper of the cn.ieclipse.pay billing SDK, which is not served.
 * It takes no payment: every pay request ends unpaid, in the listener's failure call.
 */
package cn.ieclipse.pay.alipay;

import android.app.Activity;

public class Alipay {

    private PayListener payListener;

    public Alipay(Activity activity) {
    }

    public void setPayListener(PayListener payListener) {
        this.payListener = payListener;
    }

    /**
     * Calls back at once, unlike Alipay, which answers later.
     */
    public void payV2(String orderInfo) {
        if (payListener != null) {
            payListener.onPayFailure(new PayResult("unpaid: no Alipay client in this build"));
        }
    }

    public interface PayListener {

        void onPaySuccess(PayResult payResult);

        void onPayWaiting(PayResult payResult);

        void onPayCancel(PayResult payResult);

        void onPayFailure(PayResult payResult);
    }
}
