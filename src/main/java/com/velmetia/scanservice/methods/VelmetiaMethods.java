/*
 * Client calls for a device licensing and membership service. Each public request method builds a
 * bean from the caller's user name and the device identifiers, serializes it with Gson, and wraps
 * it through ScanRequests.requestParameter. It then posts the result through ServerApi with an
 * RxJava Observer, and the response reaches the caller's listener through onBack or onError. Most
 * responses are re-signed with fastjson and SignatureUtil and compared with the server's signature
 * first. PrefsManager holds the shared state: login2 writes NAME, apply writes ExpireDate and KEY,
 * and activateScan reads these with the LS, Forbidden and PLAN_ keys.
 */
package com.velmetia.scanservice.methods;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velmetia.scanservice.a.ServerApi;
import com.velmetia.scanservice.a.DateUtil;
import com.velmetia.scanservice.a.ScanRequests;
import com.velmetia.scanservice.bean.RequestOrderPostData;
import com.velmetia.scanservice.bean.addDevice.AddDeviceBackData;
import com.velmetia.scanservice.bean.addDevice.AddDevicePostData;
import com.velmetia.scanservice.bean.alltel.AlltelBackData;
import com.velmetia.scanservice.bean.alltel.AlltelDataBean;
import com.velmetia.scanservice.bean.authorization.AuthorizationBackData;
import com.velmetia.scanservice.bean.authorization.AuthorizationPostData;
import com.velmetia.scanservice.bean.authorization.DataBean;
import com.velmetia.scanservice.bean.backdata.BackData;
import com.velmetia.scanservice.bean.exchangeBind.ExchangeBindPostData;
import com.velmetia.scanservice.bean.exchangeBind.SendVerCodeBackData;
import com.velmetia.scanservice.bean.exchangeBind.SendVerCodeDataBean;
import com.velmetia.scanservice.bean.exchangeBind.SendVerCodePostData;
import com.velmetia.scanservice.bean.exchangeBind.VerCodePostData;
import com.velmetia.scanservice.bean.member.GetMemberBackData;
import com.velmetia.scanservice.bean.member.GetMemberPostData;
import com.velmetia.scanservice.bean.member.GetMemberPostData2;
import com.velmetia.scanservice.bean.member2.GetMember2BackData;
import com.velmetia.scanservice.bean.myorder.MyOrderBackData;
import com.velmetia.scanservice.bean.plan.PlanBackData;
import com.velmetia.scanservice.bean.price.GetPriceBackData;
import com.velmetia.scanservice.bean.reset.ResetUUIDBackData;
import com.velmetia.scanservice.bean.weixin.WeiXinResponse;
import com.velmetia.scanservice.bean.weixin.WeixinOrder;
import com.velmetia.scanservice.helper.DeviceInfo;
import com.velmetia.scanservice.helper.DeviceUuidFactory;
import com.velmetia.scanservice.helper.PayUtil;
import com.velmetia.scanservice.helper.PrefsManager;
import com.velmetia.scanservice.helper.SignatureUtil;
import com.velmetia.scanservice.interfaces.OnAddDeviceBackListener;
import com.velmetia.scanservice.interfaces.OnAlltelBackListener;
import com.velmetia.scanservice.interfaces.OnApplyBackListener;
import com.velmetia.scanservice.interfaces.OnBackListener;
import com.velmetia.scanservice.interfaces.OnGetMyOrderBackListener;
import com.velmetia.scanservice.interfaces.OnGetPriceBackListener;
import com.velmetia.scanservice.interfaces.OnLogin2BackListener;
import com.velmetia.scanservice.interfaces.OnLoginBackListener;
import com.velmetia.scanservice.interfaces.OnPayBackListener;
import com.velmetia.scanservice.interfaces.OnResetUUIDBackListener;
import com.velmetia.scanservice.interfaces.OnSendVerCodeBackListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

@Keep
public class VelmetiaMethods {

    /**
     * Lazily created shared instance. It is assigned once inside the LOCK block in getInstance and
     * returned by every later call.
     */
    private static VelmetiaMethods velmetiaMethods = null;
    /**
     * Monitor for the second null check in getInstance. Two threads racing on first use therefore
     * cannot both construct an instance and both create a UUID.
     */
    private static final Object LOCK = new Object();
    /**
     * payType value that makes payForScan call createWeiXinOrder and then PayUtil.payWeixin.
     */
    public static final int PAY_WEIXIN = 1;
    /**
     * payType value that makes payForScan call createOrder and then PayUtil.payAlipay with the
     * returned order string.
     */
    public static final int PAY_ZHIFUBAO = 2;
    /**
     * A caller can pass either address constant to setTheURL to switch the base address that
     * ServerApi holds.
     */
    public static final String OFFICIAL_URL = "http://license.vendor.example/sdklic/";//正式地址
    public static final String TEST_URL = "http://license-test.vendor.example:8077/sdklic/";//线上测试地址

    /**
     * Double-checked lazy creation. The unlocked null test avoids locking once the instance
     * exists, and the locked test stops a racing thread from making a second one. The context
     * matters only on that first creation, where it is used to create the device UUID; contexts
     * passed on later calls are ignored.
     */
    @Keep
    public static VelmetiaMethods getInstance(Context context) {
        if (velmetiaMethods == null) {
            synchronized (LOCK) {
                if (velmetiaMethods == null) {
                    velmetiaMethods = new VelmetiaMethods();
                    // Runs exactly once, together with instance creation. The request methods
                    // below read the UUID made here through getUuid.
                    DeviceUuidFactory.getInstance(context).createUuid();
                }
            }
        }
        return velmetiaMethods;
    }

    @Keep
    private void login(final Context context, final String userName,
                       final OnLoginBackListener listener) {
    }

    /**
     * Logs the device in for userName and answers with GetMember2BackData. If the same non-empty
     * name is already stored, it goes straight to ScanRequests.getMember. Otherwise it posts
     * device and phone details to authorize, and only on a server success with a matching
     * signature does it store the name and then fetch the member. Server failures and signature
     * mismatches return through onBack with success false; transport errors and caught exceptions
     * go to onError.
     */
    @Keep
    public void login2(final Context context, final String userName,
                       final OnLogin2BackListener listener) {
        // Both identifiers feed the shortcut call and the authorization body, so they are read
        // before the cached-name test.
        String imei = DeviceInfo.getDeviceId(context);
        String uuid = DeviceUuidFactory.getInstance(context).getUuid();
        String oldUserName = PrefsManager.getInstance(context).getString("NAME", "");
        // A null userName throws here because equals is called on it. An empty name never takes
        // the shortcut, because of the isEmpty test. Example: with nothing stored, the default ""
        // is compared; an incoming "" is equal but empty, so full authorization runs. A stored
        // "u1" with an incoming "u1" takes the shortcut.
        if (userName.equals(oldUserName) && !TextUtils.isEmpty(userName)) {
            ScanRequests.getMember(context, imei, uuid, userName, listener);
            return;
        }

        // Authorization body: the device identifiers, the user name, the device model and the OS
        // release string from Build.
        AuthorizationPostData data = new AuthorizationPostData();
        data.setImei(imei);
        data.setUuid(uuid);
        data.setUserName(userName);
        data.setPhoneModel(Build.MODEL);
        data.setPhoneVersion(Build.VERSION.RELEASE);

        TelephonyManager tm = (TelephonyManager) context.getApplicationContext()
                .getSystemService(Context.TELEPHONY_SERVICE);

        // The phone number stays empty unless the permission check passes. Only then is
        // getLine1Number read, and its result, which can be null, is sent as is.
        String phoneNum = "";
        if (ContextCompat.checkSelfPermission(context,
                android.Manifest.permission.MODIFY_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            phoneNum = tm.getLine1Number();
        }
        data.setPhoneNum(phoneNum);

        // serializeNulls writes null fields as explicit JSON nulls instead of dropping them, so
        // every key of the bean reaches requestParameter.
        Gson gson = new GsonBuilder().serializeNulls().create();
        String postData = gson.toJson(data);
        Log.d("ZM", "authorization-postData: " + postData);
        // requestParameter turns the plain JSON body into another object. That object is
        // serialized again with the same Gson to give the string actually posted to authorize.
        Object authorizationData = ScanRequests.requestParameter(context, postData);
        String json = gson.toJson(authorizationData);
        Log.d("ZM", "authorization: " + json);
        System.out.println(json);
        ServerApi.getInstance().authorize(json,
                new Observer<AuthorizationBackData>() {
                    // Captured in onSubscribe so each terminal path can dispose the subscription
                    // after handling its single response.
                    private Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(AuthorizationBackData value) {
                        Log.d("ZM", "authorization onNext: " + value.toString());
                        System.out.println(value.toString());
                        boolean success = value.isSuccess();
                        // The whole response handling sits in try, so any exception reaches
                        // listener.onError instead of escaping the observer. That includes a null
                        // signature field, which makes the equals call throw.
                        try {
                            if (success) {
                                DataBean data = value.getData();
                                // The expected signature is computed over fastjson's rendering of
                                // the data bean and must equal the server's signature string
                                // exactly. On a mismatch a fresh failed GetMember2BackData is
                                // returned, and the name is not stored.
                                String toJson = JSON.toJSONString(data);
                                String js = SignatureUtil.generateSignature(toJson, "ddfd");
                                if (!value.getSignature().equals(js) && data != null) {
                                    Log.d("ZM", "签名验证不过: " + value.getSignature()
                                            + "\n" + js + "\n" + data.toString());
                                    GetMember2BackData b = new GetMember2BackData();
                                    b.setSuccess(false);
                                    b.setErrorMessage("签名验证不过");
                                    listener.onBack(b);
                                } else {
                                    // The name is stored only after a verified success. The next
                                    // login2 call with the same name then takes the shortcut at
                                    // the top of the method.
                                    PrefsManager.getInstance(context).putString("NAME", userName);
                                    ScanRequests.getMember(context, imei, uuid, userName, listener);
                                }
                            } else {
                                // The server's failure is copied into a GetMember2BackData because
                                // this listener's onBack takes only that type. Both errorMessage
                                // and message are carried over.
                                GetMember2BackData b = new GetMember2BackData();
                                b.setSuccess(false);
                                b.setErrorMessage(value.getErrorMessage());
                                b.setMessage(value.getMessage());
                                listener.onBack(b);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.onError(e);
                        }
                        // Disposal happens after the listener call on every path through onNext,
                        // including the catch branch.
                        disposable.dispose();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("ZM", "authorization onError: " + e.toString());
                        System.out.println(e.toString());
                        // A transport or parsing error goes straight to the listener, and nothing
                        // is written to PrefsManager.
                        listener.onError(e);
                        disposable.dispose();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 添加设备
     *
     * @param context
     * @param userName 用户信息
     * @param listener
     */
    @Keep
    public void addDevice(Context context, String userName, OnAddDeviceBackListener listener) {
        // Registers this device's IMEI and UUID under userName. On a signature mismatch it does
        // not build a new object. Instead it sets success to false and the error text on the
        // server's own response, then passes that response to onBack.
        String imei = DeviceInfo.getDeviceId(context);
        String uuid = DeviceUuidFactory.getInstance(context).getUuid();

        // The same bean class carries the resetUuid body, so both requests have the same three
        // fields.
        AddDevicePostData addDevicePostData = new AddDevicePostData();
        addDevicePostData.setImei(imei);
        addDevicePostData.setUuid(uuid);
        addDevicePostData.setUserName(userName);

        Gson gson = new GsonBuilder().serializeNulls().create();
        String data = gson.toJson(addDevicePostData);
        Object opt = ScanRequests.requestParameter(context, data);
        String json = gson.toJson(opt);
        Log.d("ZM", "addDevice: " + json);
        ServerApi.getInstance().addDevice(json, new Observer<AddDeviceBackData>() {
            private Disposable disposable;

            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(AddDeviceBackData value) {
                Log.d("ZM", "addDevice onNext: " + value.toString());
                // Server failure, signature mismatch and verified success all end in onBack with
                // the same value object. Only its success flag and error text differ.
                if (value.isSuccess()) {
                    com.velmetia.scanservice.bean.addDevice.DataBean data = value.getData();
                    String toJson = JSON.toJSONString(data);
                    String js = SignatureUtil.generateSignature(toJson, "ddfd");
                    if (!value.getSignature().equals(js) && data != null) {
                        Log.d("ZM", "签名验证不过: " + value.getSignature()
                                + "\n" + js + "\n" + data.toString());
                        value.setSuccess(false);
                        value.setErrorMessage("签名验证不过");
                        listener.onBack(value);
                    } else {
                        listener.onBack(value);
                    }
                } else {
                    listener.onBack(value);
                }
                disposable.dispose();
            }

            @Override
            public void onError(Throwable e) {
                Log.d("ZM", "addDevice onError: " + e.toString());
                listener.onError(e);
                disposable.dispose();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 设备获取价格接口。入参：userName
     *
     * @param context
     * @param userName 用户
     * @param listener
     */
    @Keep
    public void getPrice(Context context, String userName, OnGetPriceBackListener listener) {
        // Requests prices for userName. Unlike most calls here, the body holds only the user name
        // and no device identifiers.
        GetMemberPostData data = new GetMemberPostData();
        data.setUserName(userName);
        Gson gson = new GsonBuilder().serializeNulls().create();
        String json = gson.toJson(data);
        Log.d("ZM", "getPrice-postData: " + json);
        Object opt = ScanRequests.requestParameter(context, json);
        String sendJson = gson.toJson(opt);
        Log.d("ZM", "getPrice: " + sendJson);
        ServerApi.getInstance().getPrice(sendJson, new Observer<GetPriceBackData>() {
            private Disposable disposable;

            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(GetPriceBackData value) {
                Log.d("ZM", "getPrice onNext: " + value.toString());
                if (value.isSuccess()) {
                    com.velmetia.scanservice.bean.price.DataBean data = value.getData();
                    String toJson = JSON.toJSONString(data);
                    // This logged string is the exact text given to generateSignature. Comparing
                    // it with the server's signed text shows why the two signatures differ.
                    Log.d("ZM", "getPrice toJson: " + toJson);
                    String js = SignatureUtil.generateSignature(toJson, "ddfd");
                    if (!value.getSignature().equals(js) && data != null) {
                        Log.d("ZM", "签名验证不过: " + value.getSignature()
                                + "\n" + js + "\n" + data.toString());
                        // A mismatch returns a new, otherwise empty GetPriceBackData marked
                        // failed, so none of the server's price data reaches the caller.
                        GetPriceBackData backData = new GetPriceBackData();
                        backData.setSuccess(false);
                        backData.setErrorMessage("签名验证不过");
                        listener.onBack(backData);
                    } else {
                        listener.onBack(value);
                    }
                } else {
                    listener.onBack(value);
                }
                disposable.dispose();
            }

            @Override
            public void onError(Throwable e) {
                Log.d("ZM", "getPrice onError: " + e.toString());
                listener.onError(e);
                disposable.dispose();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 设备创建定单请求支付。入参：payType(1:微信支付,2支付宝支付)、priceId、userName
     *
     * @param activity
     * @param priceId  获取价格后返回的商品id
     * @param userName 用户名
     * @param listener
     * @param payType  支付方式 1微信支付 2支付宝支付
     */
    @Keep
    public void payForScan(final Activity activity, String priceId,
                           String userName, final OnPayBackListener listener, int payType) {
        // Creates an order for priceId and, on success, hands the activity and listener to PayUtil
        // to start the chosen payment flow. Neither order response goes through the signature
        // check used by the other calls.
        String imei = DeviceInfo.getDeviceId(activity);
        String uuid = DeviceUuidFactory.getInstance(activity).getUuid();
        RequestOrderPostData requestOrderPostData = new RequestOrderPostData();
        // money is always sent as 1, whatever priceId is given.
        requestOrderPostData.setMoney(1);
        requestOrderPostData.setPayType(payType);
        requestOrderPostData.setPriceId(priceId);
        requestOrderPostData.setUserName(userName);
        requestOrderPostData.setImei(imei);
        requestOrderPostData.setUuid(uuid);
        // This Gson does not call serializeNulls, so null fields such as a null priceId are left
        // out of the body. disableHtmlEscaping keeps characters like =, & and < literal instead of
        // writing them as unicode escapes.
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String json = gson.toJson(requestOrderPostData);
        Log.d("ZM", "createOrder-postData: " + json);
        Object opt = ScanRequests.requestParameter(activity, json);
        final String sendJson = gson.toJson(opt);
        Log.d("ZM", "createOrder: " + sendJson);
        Log.d("ZM", "createOrder payType: " + payType);
        // Only payType 1 and 2 send a request. Any other value reaches default, so no server call
        // is made and the listener is never called. Example: payType 3 builds sendJson and then
        // returns without a callback.
        switch (payType) {
            case PAY_WEIXIN:
                ServerApi.getInstance().createWeiXinOrder(sendJson, new Observer<WeiXinResponse>() {
                    private Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(WeiXinResponse value) {
                        Log.d("ZM", "createWeiXinOrder onNext: " + value.toString());
                        // On success the payApp part of the order data goes to PayUtil.payWeixin
                        // together with the listener.
                        if (value.isSuccess()) {
                            WeixinOrder data = value.getData();
                            PayUtil.payWeixin(activity, data.getPayApp(), listener);
                        } else {
                            // The failure is turned into a BackData that carries only the error
                            // text, because on this path the listener's onBack receives a
                            // BackData.
                            BackData backData = new BackData();
                            backData.setSuccess(false);
                            backData.setErrorMessage(value.getErrorMessage());
                            listener.onBack(backData);
                        }
                        disposable.dispose();
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onError(e);
                        disposable.dispose();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
                break;
            case PAY_ZHIFUBAO:
                ServerApi.getInstance().createOrder(sendJson, new Observer<BackData>() {
                    private Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(BackData value) {
                        Log.d("ZM", "createOrder onNext: " + value.toString());
                        if (value.isSuccess()) {
                            // The order string from the response data goes to PayUtil.payAlipay
                            // unchanged.
                            String orderString = value.getData().getOrderString();
                            PayUtil.payAlipay(activity, orderString, listener);
                        } else {
                            // On failure the server's BackData is passed through as is.
                            listener.onBack(value);
                        }
                        disposable.dispose();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("ZM", "createOrder onError: " + e.toString());
                        listener.onError(e);
                        disposable.dispose();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * 订单查询接口。  入参:userName
     *
     * @param context
     * @param userName 用户名
     * @param listener
     */
    @Keep
    public void getMyOrder(Context context, String userName,
                           OnGetMyOrderBackListener listener) {
        // Lists orders for userName. The body carries the name and this device's UUID but not the
        // IMEI.
        String uuid = DeviceUuidFactory.getInstance(context).getUuid();

        GetMemberPostData2 data = new GetMemberPostData2();
        data.setUserName(userName);
        data.setUuid(uuid);
        Gson gson = new GsonBuilder().serializeNulls().create();
        String json = gson.toJson(data);
        Log.d("ZM", "getMyOrder-postData: " + json);
        Object opt = ScanRequests.requestParameter(context, json);
        String sendJson = gson.toJson(opt);
        Log.d("ZM", "getMyOrder: " + sendJson);
        ServerApi.getInstance().getMyOrder(sendJson,
                new Observer<MyOrderBackData>() {
                    private Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(MyOrderBackData value) {
                        Log.d("ZM", "getMyOrder onNext: " + value.toString());
                        if (value.isSuccess()) {
                            com.velmetia.scanservice.bean.myorder.DataBean data = value.getData();
                            String toJson = JSON.toJSONString(data);
                            String js = SignatureUtil.generateSignature(toJson, "ddfd");
                            if (!value.getSignature().equals(js) && data != null) {
                                Log.d("ZM", "签名验证不过: " + value.getSignature()
                                        + "\n" + js + "\n" + data.toString());
                                // A mismatch replaces the response with an empty MyOrderBackData
                                // marked failed, so no order list reaches the caller.
                                MyOrderBackData b = new MyOrderBackData();
                                b.setSuccess(false);
                                b.setErrorMessage("签名验证不过");
                                listener.onBack(b);
                            } else {
                                listener.onBack(value);
                            }
                        } else {
                            listener.onBack(value);
                        }
                        disposable.dispose();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("ZM", "getMyOrder onError: " + e.toString());
                        listener.onError(e);
                        disposable.dispose();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Decides from cached state whether this device may be activated. It refuses through onBack
     * with success false when Forbidden is set, when LS is false, when no ExpireDate is stored, or
     * when that date has passed. Otherwise it queries getPlan, and each branch of the plan
     * callbacks ends in ScanRequests.deviceUse with the shared backData marked successful. The key
     * passed is either a hardware key or null.
     */
    public void activateScan(final Context context, final String userName,
                             final OnLoginBackListener listener) {
        try {

            // Both flags are read before anything else. Forbidden is checked first, so it wins
            // even when LS is true.
            boolean isLogin = PrefsManager.getInstance(context).getBoolean("LS", false);
            // A single backData is shared by all branches and the nested callbacks, and it is the
            // object handed to deviceUse. It is final so the anonymous classes can reach it.
            final GetMemberBackData backData = new GetMemberBackData();
            boolean isForbidden = PrefsManager.getInstance(context).getBoolean("Forbidden", false);

            if (isForbidden) {
                backData.setSuccess(false);
                backData.setErrorMessage("该设备已经禁用，拒绝激活");
                listener.onBack(backData);
                return;
            }

            if (isLogin) {
                final String imei = DeviceInfo.getDeviceId(context);
                final String uuid = DeviceUuidFactory.getInstance(context).getUuid();
                // The default "" means a missing key is treated the same as an empty stored date.
                String expireDate = PrefsManager.getInstance(context).getString("ExpireDate", "");
                if (!TextUtils.isEmpty(expireDate)) {

                    // ExpireDate holds the value that apply stores from verified member data. It
                    // is parsed with DateUtil.EXPIRE_DATE_PATTERN into milliseconds and compared
                    // with the current time. Expiry is strict: if expire is 1000, a now of 1000
                    // still counts as valid and a now of 1001 is refused.
                    Long expire = DateUtil.toMillis(DateUtil.EXPIRE_DATE_PATTERN, expireDate);
                    Long now = System.currentTimeMillis();
                    if (now > expire) {//过期
                        backData.setSuccess(false);
                        backData.setErrorMessage("缓存会员信息已过期");
                        listener.onBack(backData);
                    } else {
                        ScanRequests.a_2 = false;
                        // The plan query posts an empty string as its body, not a requestParameter
                        // payload.
                        ServerApi.getInstance().getPlan("",
                                new Observer<PlanBackData>() {
                                    private Disposable disposable;

                                    @Override
                                    public void onSubscribe(Disposable d) {
                                        disposable = d;
                                    }

                                    @Override
                                    public void onNext(PlanBackData value) {
                                        // Decision table. Success, open and activated passes the
                                        // new hwKey. Open but not activated passes null. Closed
                                        // and activated first returns the stored key through
                                        // returnPlanKey and then passes null. Closed and not
                                        // activated passes null. An unsuccessful response also
                                        // passes null.
                                        boolean hasSuccess = value.isSuccess();
                                        Log.d("ZM", "plan onNext: " + hasSuccess
                                                + " " + value.getData().getHwKey());
                                        if (hasSuccess) {//激活计划接口返回的isSuccess
                                            boolean isOpen = value.getData().getIsOpen();
                                            Log.d("ZM", "plan isOpen: " + isOpen);
                                            // PLAN_OPEN is written from every successful plan
                                            // response, open or closed.
                                            PrefsManager.getInstance(context).putBoolean("PLAN_OPEN", isOpen);
                                            boolean isPlanActivate = PrefsManager.getInstance(context).getBoolean("PLAN_ACTIVATE", false);
                                            if (isOpen) {//计划开启
                                                String hwKey = value.getData().getHwKey();
                                                // hwKey is saved as PLAN_MSG whenever the plan is
                                                // open, even for a device that is not activated. A
                                                // later closed plan or a failed query can then use
                                                // this stored key.
                                                PrefsManager.getInstance(context).putString("PLAN_MSG", hwKey);
                                                Log.d("ZM", "write SharedXml true");
                                                if (isPlanActivate) {//计划开启，且激活
                                                    backData.setSuccess(true);
                                                    ScanRequests.deviceUse(context, imei, uuid, userName, backData, hwKey, listener);
                                                } else {//计划开启，但未激活
                                                    backData.setSuccess(true);
                                                    ScanRequests.deviceUse(context, imei, uuid, userName, backData, null, listener);
                                                }
                                            } else {//未开启计划
                                                if (isPlanActivate) {//未开启，是激活状态
                                                    String planKey = PrefsManager.getInstance(context).getString("PLAN_MSG", "");
                                                    // Both outcomes of returnPlanKey act the same way:
                                                    // they clear PLAN_ACTIVATE and continue to deviceUse
                                                    // with no key. Activation therefore goes ahead
                                                    // whether or not returning the key worked.
                                                    ScanRequests.returnPlanKey(context, userName, planKey, new OnLogin2BackListener() {
                                                        @Override
                                                        public void onBack(GetMember2BackData backData2) {
                                                            // With PLAN_ACTIVATE cleared, the next closed-plan
                                                            // response takes the plain null-key path instead of
                                                            // returning the key again.
                                                            PrefsManager.getInstance(context).putBoolean("PLAN_ACTIVATE", false);
                                                            backData.setSuccess(true);
                                                            ScanRequests.deviceUse(context, imei, uuid, userName, backData, null, listener);
                                                        }

                                                        @Override
                                                        public void onError(Throwable e) {
                                                            PrefsManager.getInstance(context).putBoolean("PLAN_ACTIVATE", false);
                                                            backData.setSuccess(true);
                                                            ScanRequests.deviceUse(context, imei, uuid, userName, backData, null, listener);
                                                        }
                                                    });
                                                } else {//未开启，未激活
                                                    backData.setSuccess(true);
                                                    ScanRequests.deviceUse(context, imei, uuid, userName, backData, null, listener);
                                                }
                                            }
                                        } else {
                                            // An unsuccessful plan response still leads to
                                            // deviceUse with success true. It only drops the key.
                                            backData.setSuccess(true);
                                            ScanRequests.deviceUse(context, imei, uuid, userName, backData, null, listener);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        Log.d("ZM", "plan onError: " + e.toString());
                                        // When the plan query itself fails, cached state decides:
                                        // an activated device reuses the stored PLAN_MSG key, and
                                        // any other device passes null.
                                        if (PrefsManager.getInstance(context)
                                                .getBoolean("PLAN_ACTIVATE", false)) {
                                            String planKey = PrefsManager.getInstance(context)
                                                    .getString("PLAN_MSG", "");
                                            backData.setSuccess(true);
                                            ScanRequests.deviceUse(context, imei, uuid, userName, backData, planKey, listener);
                                        } else {
                                            backData.setSuccess(true);
                                            ScanRequests.deviceUse(context, imei, uuid, userName, backData, null, listener);
                                        }
                                        disposable.dispose();
                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                    }
                } else {
                    // Reached when LS is true but ExpireDate is empty, for example before any
                    // apply call has succeeded on this device.
                    backData.setSuccess(false);
                    backData.setErrorMessage("没有设备注册信息");
                    listener.onBack(backData);
                }
            } else {
                backData.setSuccess(false);
                backData.setErrorMessage("登录信息有误，拒绝激活");
                listener.onBack(backData);
            }
        } catch (Exception e) {
            e.printStackTrace();
            listener.onError(e);
        }
    }

    /**
     * Applies for membership for userName with this device's UUID. After a verified success it
     * caches the member's expiry date and msg before notifying the listener; activateScan later
     * reads the expiry date.
     */
    public void apply(Context context, String userName, OnApplyBackListener listener) {
        String uuid = DeviceUuidFactory.getInstance(context).getUuid();

        GetMemberPostData2 data = new GetMemberPostData2();
        data.setUserName(userName);
        data.setUuid(uuid);
        Gson gson = new GsonBuilder().serializeNulls().create();
        String json = gson.toJson(data);
        Log.d("ZM", "apply-postData: " + json);
        Object opt = ScanRequests.requestParameter(context, json);
        String sendJson = gson.toJson(opt);
        Log.d("ZM", "apply: " + sendJson);
        System.out.println("apply: " + sendJson);
        ServerApi.getInstance().applyMember(sendJson, new Observer<GetMemberBackData>() {
            private Disposable disposable;

            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(GetMemberBackData value) {
                Log.d("ZM", "apply onNext: " + value.toString());
                if (value.isSuccess()) {
                    com.velmetia.scanservice.bean.member.DataBean data = value.getData();
                    String toJson = JSON.toJSONString(data);
                    String js = SignatureUtil.generateSignature(toJson, "ddfd");
                    if (!value.getSignature().equals(js) && data != null) {
                        Log.d("ZM", "签名验证不过: " + value.getSignature()
                                + "\n" + js + "\n" + data.toString());
                        GetMemberBackData b = new GetMemberBackData();
                        b.setSuccess(false);
                        b.setErrorMessage("签名验证不过");
                        listener.onBack(b);
                    } else {
                        // The stores happen before onBack, so a listener that calls activateScan
                        // straight away already sees the new ExpireDate.
                        String date = data.getDeviceMember().getExpireDate();
                        PrefsManager.getInstance(context).putString("ExpireDate", date);
                        String msg = data.getDeviceMember().getMsg();
                        PrefsManager.getInstance(context).putString("KEY", msg);
                        listener.onBack(value);
                    }
                } else {
                    listener.onBack(value);
                }
                disposable.dispose();
            }

            @Override
            public void onError(Throwable e) {
                Log.d("ZM", "apply onError: " + e.toString());
                System.out.println("apply onError: " + e.toString());
                listener.onError(e);
                disposable.dispose();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void exchangeBind(Context context, String userName, @NonNull String reason,
                              OnBackListener listener) {
        String imei = DeviceInfo.getDeviceId(context);
        String uuid = DeviceUuidFactory.getInstance(context).getUuid();

        ExchangeBindPostData exchangeBindPostData = new ExchangeBindPostData();
        exchangeBindPostData.setReason(reason);
        exchangeBindPostData.setImei(imei);
        exchangeBindPostData.setUserName(userName);
        exchangeBindPostData.setUuid(uuid);

        Gson gson = new GsonBuilder().serializeNulls().create();
        String json = gson.toJson(exchangeBindPostData);
        Log.d("ZM", "exchangeBind-postData: " + json);
        Object opt = ScanRequests.requestParameter(context, json);
        String sendJson = gson.toJson(opt);
        Log.d("ZM", "exchangeBind: " + sendJson);
        ServerApi.getInstance().exchangeBind(sendJson, new Observer<BackData>() {
            private Disposable disposable;

            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(BackData value) {
                Log.d("ZM", "exchangeBind onNext: " + value.toString());
                if (value.isSuccess()) {
                    com.velmetia.scanservice.bean.backdata.DataBean data = value.getData();
                    String toJson = JSON.toJSONString(data);
                    String js = SignatureUtil.generateSignature(toJson, "ddfd");
                    if (!value.getSignature().equals(js) && data != null) {
                        Log.d("ZM", "签名验证不过: " + value.getSignature()
                                + "\n" + js + "\n" + data.toString());
                        BackData b = new BackData();
                        b.setSuccess(false);
                        b.setErrorMessage("签名验证不过");
                        listener.onBack(b);
                    } else {
                        listener.onBack(value);
                    }
                } else {
                    listener.onBack(value);
                }
                disposable.dispose();
            }

            @Override
            public void onError(Throwable e) {
                Log.d("ZM", "exchangeBind onError: " + e.toString());
                listener.onError(e);
                disposable.dispose();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Besides this device's IMEI and UUID and the reason, the body carries the previous device's
     * UUID and IMEI and the owner telephone number given by the caller. The response is
     * signature-checked like the other calls.
     */
    public void sendVerCode(Context context, String userName, @NonNull String reason,
                            String preUuid, String preImei, String owerTel, OnSendVerCodeBackListener listener) {
        String imei = DeviceInfo.getDeviceId(context);
        String uuid = DeviceUuidFactory.getInstance(context).getUuid();

        SendVerCodePostData sendVerCodePostData = new SendVerCodePostData();
        sendVerCodePostData.setReason(reason);
        sendVerCodePostData.setImei(imei);
        sendVerCodePostData.setUserName(userName);
        sendVerCodePostData.setUuid(uuid);
        sendVerCodePostData.setPreImei(preImei);
        sendVerCodePostData.setPreUuid(preUuid);
        sendVerCodePostData.setOwerTel(owerTel);

        Gson gson = new GsonBuilder().serializeNulls().create();
        String json = gson.toJson(sendVerCodePostData);
        Log.d("ZM", "sendVerCode-postData: " + json);
        Object opt = ScanRequests.requestParameter(context, json);
        String sendJson = gson.toJson(opt);
        Log.d("ZM", "sendVerCode: " + sendJson);
        ServerApi.getInstance().sendVerCode(sendJson, new Observer<SendVerCodeBackData>() {
            private Disposable disposable;

            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(SendVerCodeBackData value) {
                Log.d("ZM", "sendVerCode onNext: " + value.toString());
                if (value.isSuccess()) {
                    SendVerCodeDataBean data = value.getData();
                    String toJson = JSON.toJSONString(data);
                    String js = SignatureUtil.generateSignature(toJson, "ddfd");
                    if (!value.getSignature().equals(js) && data != null) {
                        Log.d("ZM", "签名验证不过: " + value.getSignature()
                                + "\n" + js + "\n" + data.toString());
                        // A mismatch returns a new SendVerCodeBackData marked failed in place of
                        // the server's data.
                        SendVerCodeBackData b = new SendVerCodeBackData();
                        b.setSuccess(false);
                        b.setErrorMessage("签名验证不过");
                        listener.onBack(b);
                    } else {
                        listener.onBack(value);
                    }
                } else {
                    listener.onBack(value);
                }
                disposable.dispose();
            }

            @Override
            public void onError(Throwable e) {
                Log.d("ZM", "sendVerCode onError: " + e.toString());
                listener.onError(e);
                disposable.dispose();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Submits verCode together with exchangeBindId, userName and this device's UUID. Unlike
     * sendVerCode, no IMEI is included.
     */
    public void verCode(Context context, String userName, String exchangeBindId,
                        String verCode, final OnBackListener listener) {
        String uuid = DeviceUuidFactory.getInstance(context).getUuid();

        VerCodePostData verCodePostData = new VerCodePostData();
        verCodePostData.setUserName(userName);
        verCodePostData.setUuid(uuid);
        verCodePostData.setExchangeBindId(exchangeBindId);
        verCodePostData.setVerCode(verCode);
        Gson gson = new GsonBuilder().serializeNulls().create();
        String json = gson.toJson(verCodePostData);
        Log.d("ZM", "verCode-postData: " + json);
        Object opt = ScanRequests.requestParameter(context, json);
        String sendJson = gson.toJson(opt);
        Log.d("ZM", "verCode: " + sendJson);
        ServerApi.getInstance().verifyCode(sendJson, new Observer<BackData>() {

            private Disposable disposable;

            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(BackData value) {
                Log.d("ZM", "verCode onNext: " + value.toString());
                if (value.isSuccess()) {
                    com.velmetia.scanservice.bean.backdata.DataBean data = value.getData();
                    String toJson = JSON.toJSONString(data);
                    String js = SignatureUtil.generateSignature(toJson, "ddfd");
                    if (!value.getSignature().equals(js) && data != null) {
                        Log.d("ZM", "签名验证不过: " + value.getSignature()
                                + "\n" + js + "\n" + data.toString());
                        BackData b = new BackData();
                        b.setSuccess(false);
                        b.setErrorMessage("签名验证不过");
                        listener.onBack(b);
                    } else {
                        listener.onBack(value);
                    }
                } else {
                    listener.onBack(value);
                }
                disposable.dispose();
            }

            @Override
            public void onError(Throwable e) {
                Log.d("ZM", "verCode onError: " + e.toString());
                listener.onError(e);
                disposable.dispose();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void deactivateScanAsync(final Context context, final String userName,
                                     OnLogin2BackListener listener) {

    }


    /**
     * Queries with userName and this device's UUID. Gson appears here only for logging, while the
     * signature input comes from fastjson. fastjson omits null fields by default and this Gson
     * keeps them, so the two strings for the same bean can differ.
     */
    public void alltel(Context context, String userName,
                       final OnAlltelBackListener listener) {
        String uuid = DeviceUuidFactory.getInstance(context).getUuid();
        GetMemberPostData2 data = new GetMemberPostData2();
        data.setUserName(userName);
        data.setUuid(uuid);
        // Declared final because the anonymous observer uses it for its log lines.
        final Gson gson = new GsonBuilder().serializeNulls().create();
        String json = gson.toJson(data);
        Log.d("ZM", "alltel-postData: " + json);
        Object opt = ScanRequests.requestParameter(context, json);
        String sendJson = gson.toJson(opt);
        Log.d("ZM", "alltel: " + sendJson);
        ServerApi.getInstance().queryAlltel(sendJson, new Observer<AlltelBackData>() {
            private Disposable disposable;

            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(AlltelBackData value) {
                Log.d("ZM", "alltel onNext: " + value.toString());
                if (value.isSuccess()) {
                    AlltelDataBean data = value.getData();
                    String toJson = JSON.toJSONString(data);
                    String js = SignatureUtil.generateSignature(toJson, "ddfd");
                    // Logged before the check. This Gson output includes null fields, unlike the
                    // fastjson string that is actually signed.
                    Log.d("ZM", gson.toJson(data) + "\n" + data.toString());
                    if (!value.getSignature().equals(js) && data != null) {
                        Log.d("ZM", "签名验证不过: " + value.getSignature()
                                + "\n" + js + "\n" + gson.toJson(data));
                        AlltelBackData b = new AlltelBackData();
                        b.setSuccess(false);
                        b.setErrorMessage("签名验证不过");
                        listener.onBack(b);
                    } else {
                        listener.onBack(value);
                    }
                } else {
                    listener.onBack(value);
                }
                disposable.dispose();
            }

            @Override
            public void onError(Throwable e) {
                Log.d("ZM", "alltel onError: " + e.toString());
                listener.onError(e);
                disposable.dispose();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Sends the current IMEI, UUID and userName in the same bean shape as addDevice. Nothing in
     * this method changes the UUID held by DeviceUuidFactory.
     */
    public void resetUuid(Context context, String userName,
                          final OnResetUUIDBackListener listener) {
        String imei = DeviceInfo.getDeviceId(context);
        String uuid = DeviceUuidFactory.getInstance(context).getUuid();

        AddDevicePostData data = new AddDevicePostData();
        data.setImei(imei);
        data.setUuid(uuid);
        data.setUserName(userName);

        Gson gson = new GsonBuilder().serializeNulls().create();
        String json = gson.toJson(data);
        Log.d("ZM", "resetUuid-postData: " + json);
        Object opt = ScanRequests.requestParameter(context, json);
        String sendJson = gson.toJson(opt);
        Log.d("ZM", "resetUuid: " + sendJson);
        ServerApi.getInstance().resetUuid(sendJson, new Observer<ResetUUIDBackData>() {
            private Disposable disposable;

            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(ResetUUIDBackData value) {
                Log.d("ZM", "resetUuid onNext: " + value.toString());
                if (value.isSuccess()) {
                    // The response data is an untyped Object, and fastjson renders whatever it
                    // holds as the signature input.
                    Object data = value.getData();
                    String toJson = JSON.toJSONString(data);
                    String js = SignatureUtil.generateSignature(toJson, "ddfd");
                    if (!value.getSignature().equals(js) && data != null) {
                        Log.d("ZM", "签名验证不过: " + value.getSignature()
                                + "\n" + js + "\n" + data.toString());
                        ResetUUIDBackData b = new ResetUUIDBackData();
                        b.setSuccess(false);
                        b.setErrorMessage("签名验证不过");
                        listener.onBack(b);
                    } else {
                        listener.onBack(value);
                    }
                } else {
                    listener.onBack(value);
                }
                disposable.dispose();
            }

            @Override
            public void onError(Throwable e) {
                Log.d("ZM", "resetUuid onError: " + e.toString());
                listener.onError(e);
                disposable.dispose();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 设置外网地址，否则使用正式地址
     *
     * @param url
     */
    public void setTheURL(String url) {
        // Delegates to ServerApi.setUrl. This class keeps no copy of the address.
        ServerApi.setUrl(url);
    }

    /**
     * 获取外网地址
     */
    public String getTheURL() {
        // Reads the address back from ServerApi rather than from a field of this class.
        return ServerApi.getUrl();
    }

}
