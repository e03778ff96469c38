/*
 * Starts WeChat Pay and Alipay payments through the ieclipse pay wrappers and reports each outcome
 * to an OnPayBackListener as a BackData. Each method registers its listener on the payment object
 * before starting the payment. Every success, cancel or failure callback builds a BackData and
 * hands it to notifyResult, which posts the listener call onto the given Activity's UI thread.
 * Alipay's waiting state only shows a toast and produces no BackData.
 */
package com.velmetia.scanservice.helper;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import cn.ieclipse.pay.alipay.Alipay;
import cn.ieclipse.pay.alipay.PayResult;
import cn.ieclipse.pay.wxpay.Wxpay;

import com.velmetia.scanservice.bean.backdata.BackData;
import com.velmetia.scanservice.interfaces.OnPayBackListener;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;

/**
 * 支付工具类
 */
public class PayUtil {

    /**
     * 微信支付
     */
    public static void payWeixin(final Activity activity, PayReq req,
                                 final OnPayBackListener onPayBackListener) {
        // 测试模式
        Wxpay.DEBUG = true;
        // The listener is set before pay so the SDK's result callbacks have a receiver.
        Wxpay wxpay = Wxpay.getInstance(activity);
        wxpay.setPayListener(new Wxpay.PayListener() {

            @Override
            public void onPaySuccess(BaseResp baseResp) {
                // Success puts its text in setMessage, while cancel and failure use
                // setErrorMessage. Readers should check the success flag to know which field holds
                // the text.
                BackData backData = new BackData();
                backData.setSuccess(true);
                backData.setMessage("支付成功");
                notifyResult(activity, onPayBackListener, backData);
            }

            @Override
            public void onPayCanceled(BaseResp baseResp) {
                BackData backData = new BackData();
                backData.setSuccess(false);
                backData.setErrorMessage("支付取消");
                notifyResult(activity, onPayBackListener, backData);
            }

            @Override
            public void onPayFailure(BaseResp baseResp) {
                BackData backData = new BackData();
                backData.setSuccess(false);
                backData.setErrorMessage("支付失败");
                notifyResult(activity, onPayBackListener, backData);
            }
        });
        wxpay.pay(req);

    }

    /**
     * 支付宝
     */
    public static void payAlipay(final Activity activity, String orderString, final OnPayBackListener onPayBackListener) {
        final Alipay alipay = new Alipay(activity);
        alipay.setPayListener(new Alipay.PayListener() {
            @Override
            public void onPaySuccess(PayResult payResult) {
                BackData backData = new BackData();
                // Alipay success and failure pass along the memo from PayResult, whereas cancel
                // uses a fixed text.
                backData.setMessage(payResult.getMemo());
                backData.setSuccess(true);
                notifyResult(activity, onPayBackListener, backData);
            }

            @Override
            public void onPayWaiting(PayResult payResult) {
                // Waiting is not a final state, so the listener receives nothing for it; the user
                // only sees the toast.
                showToast(activity, "支付结果确认中...");
            }

            @Override
            public void onPayCancel(PayResult payResult) {
                BackData backData = new BackData();
                backData.setSuccess(false);
                backData.setErrorMessage("支付取消");
                notifyResult(activity, onPayBackListener, backData);
            }

            @Override
            public void onPayFailure(PayResult payResult) {
                BackData backData = new BackData();
                backData.setErrorMessage(payResult.getMemo());
                backData.setSuccess(false);
                notifyResult(activity, onPayBackListener, backData);
            }
        });
        // With a null or empty order string the listener is registered but payV2 is never called.
        // No callback fires, so onPayBackListener is never notified.
        if (TextUtils.isEmpty(orderString)) {
            return;
        }
        alipay.payV2(orderString);
    }

    /*******************工具*******************/
    public static void showToast(Activity activity, String hint) {
        Toast.makeText(activity, hint, Toast.LENGTH_SHORT).show();
    }

    /**
     * 主线程回调
     */
    private static void notifyResult(final Activity activity,
                                     final OnPayBackListener onPayBackListener, final BackData backData) {
        // Payment callbacks may arrive off the main thread. Posting through runOnUiThread lets the
        // listener update views directly.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onPayBackListener.onBack(backData);
            }
        });
    }

}
