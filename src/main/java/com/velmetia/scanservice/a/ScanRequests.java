/*
 * Builds signed request bodies and runs the member lookup and the device-use report against
 * ServerApi. Each call wraps its data with requestJson, sends it, answers the listener on the main
 * thread and then disposes the subscription. A member lookup is stored in PrefsManager under LS,
 * ExpireDate, KEY and Forbidden only when it succeeds and its signature checks out. deviceUse
 * reads ExpireDate and KEY back from there, so its answer echoes the last stored lookup.
 */
package com.velmetia.scanservice.a;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velmetia.scanservice.bean.RequestParameter;
import com.velmetia.scanservice.bean.addDevice.AddDevicePostData;
import com.velmetia.scanservice.bean.backdata.BackData;
import com.velmetia.scanservice.bean.member.DataBean;
import com.velmetia.scanservice.bean.member.GetMemberBackData;
import com.velmetia.scanservice.bean.member2.GetMember2BackData;
import com.velmetia.scanservice.bean.member2.GetMember2PostData;
import com.velmetia.scanservice.helper.DeviceInfo;
import com.velmetia.scanservice.helper.DeviceUuidFactory;
import com.velmetia.scanservice.helper.PrefsManager;
import com.velmetia.scanservice.helper.SignatureUtil;
import com.velmetia.scanservice.interfaces.OnLogin2BackListener;
import com.velmetia.scanservice.interfaces.OnLoginBackListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 请求参数、会员信息和设备使用上报
 */
public class ScanRequests {

    public static boolean a_2;

    /**
     * 请求体：公司ID、时间戳、业务数据和签名
     */
    public static Object requestParameter(Context context, String json) {
        // Milliseconds since the epoch as text; this one string is both sent in the body and
        // signed together with json, so the two must come from the same value.
        String timestamp = String.valueOf(System.currentTimeMillis());
        return new RequestParameter(DeviceInfo.getCompanyId(context), timestamp, json,
                SignatureUtil.generateSignature(timestamp, json));
    }

    /**
     * Serialises data with nulls kept (an unset hwKey is sent as "hwKey":null), then serialises
     * the wrapper again, so the business JSON travels as a string field inside the outer object.
     */
    private static String requestJson(Context context, Object data) {
        Gson gson = new GsonBuilder().serializeNulls().create();
        return gson.toJson(requestParameter(context, gson.toJson(data)));
    }

    /**
     * 获取本设备的会员信息并保存
     */
    public static void getMember(Context context, String imei, String uuid, String userName,
                                 OnLogin2BackListener listener) {
        // No hwKey: a plain lookup for the given device identifiers.
        getMember(context, imei, uuid, userName, null, listener);
    }

    /**
     * 计划已关闭：交回计划密钥，重新获取会员信息
     */
    public static void returnPlanKey(Context context, String userName, String planKey,
                                     OnLogin2BackListener listener) {
        // Uses this device's own id and stored uuid, and sends planKey in the hwKey field.
        getMember(context, DeviceInfo.getDeviceId(context),
                DeviceUuidFactory.getInstance(context).getUuid(), userName, planKey, listener);
    }

    private static void getMember(final Context context, String imei, String uuid, String userName,
                                  String hwKey, final OnLogin2BackListener listener) {
        GetMember2PostData data = new GetMember2PostData();
        data.setImei(imei);
        data.setUuid(uuid);
        data.setUserName(userName);
        data.setHwKey(hwKey);
        String sendJson = requestJson(context, data);
        Log.d("ZM", "getMember: " + sendJson);
        ServerApi.getInstance().getMember(sendJson, new Observer<GetMember2BackData>() {
            private Disposable disposable;

            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(GetMember2BackData value) {
                Log.d("ZM", "getMember onNext: " + value.toString());
                if (value.isSuccess()) {
                    DataBean data = value.getData();
                    // The answer is trusted only if a signature over data, re-serialised with
                    // fastjson, equals the one the server sent; a mismatch or missing data yields
                    // a fresh failed answer in place of value.
                    String js = SignatureUtil.generateSignature(JSON.toJSONString(data), "ddfd");
                    if (data == null || !js.equals(value.getSignature())) {
                        GetMember2BackData b = new GetMember2BackData();
                        b.setSuccess(false);
                        b.setErrorMessage("签名验证不过");
                        listener.onBack(b);
                    } else {
                        DataBean.DeviceMemberBean member = data.getDeviceMember();
                        PrefsManager prefs = PrefsManager.getInstance(context);
                        // These four stores happen before the listener is called, so the listener
                        // already sees the new values; deviceUse reads ExpireDate and KEY back
                        // from here.
                        prefs.putBoolean("LS", true);
                        prefs.putString("ExpireDate", member.getExpireDate());
                        prefs.putString("KEY", member.getMsg());
                        prefs.putBoolean("Forbidden", member.isForbidden());
                        listener.onBack(value);
                    }
                } else {
                    // A refusal passes through unchanged and leaves the stored member values as
                    // they were.
                    listener.onBack(value);
                }
                // One answer ends the exchange, so the subscription is disposed after the listener
                // has run.
                disposable.dispose();
            }

            @Override
            public void onError(Throwable e) {
                Log.d("ZM", "getMember onError: " + e.toString());
                listener.onError(e);
                disposable.dispose();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 上报设备使用，成功后返回到期时间和扫描密钥（hwKey 为空时用保存的 KEY）
     */
    public static void deviceUse(final Context context, String imei, String uuid, String userName,
                                 final GetMemberBackData backData, final String hwKey,
                                 final OnLoginBackListener listener) {
        // Unlike getMember, no hwKey is sent; hwKey only decides which key the answer carries.
        AddDevicePostData data = new AddDevicePostData();
        data.setImei(imei);
        data.setUuid(uuid);
        data.setUserName(userName);
        String sendJson = requestJson(context, data);
        Log.d("ZM", "deviceUse: " + sendJson);
        ServerApi.getInstance().deviceUse(sendJson, new Observer<BackData>() {
            private Disposable disposable;

            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(BackData value) {
                Log.d("ZM", "deviceUse onNext: " + value.toString());
                if (value.isSuccess()) {
                    PrefsManager prefs = PrefsManager.getInstance(context);
                    DataBean.DeviceMemberBean member = new DataBean.DeviceMemberBean();
                    // The answer is built from stored values, not from the server's reply; with
                    // nothing stored both fields come out as empty strings.
                    member.setExpireDate(prefs.getString("ExpireDate", ""));
                    // e.g. hwKey null with KEY "k1" stored gives msg "k1"; any non-null hwKey,
                    // even an empty one, wins over the stored key.
                    member.setMsg(hwKey != null ? hwKey : prefs.getString("KEY", ""));
                    // Only a report without hwKey, while PLAN_OPEN is stored as true, marks the
                    // plan as activated.
                    if (hwKey == null && prefs.getBoolean("PLAN_OPEN", false)) {
                        prefs.putBoolean("PLAN_ACTIVATE", true);
                    }
                    DataBean memberData = new DataBean();
                    memberData.setDeviceMember(member);
                    // The caller's backData is filled in and handed back; its success flag stays
                    // as the caller set it.
                    backData.setData(memberData);
                } else {
                    // On refusal the server's errorMessage is copied over; any data already in
                    // backData stays.
                    backData.setSuccess(false);
                    backData.setErrorMessage(value.getErrorMessage());
                }
                listener.onBack(backData);
                disposable.dispose();
            }

            @Override
            public void onError(Throwable e) {
                Log.d("ZM", "deviceUse onError: " + e.toString());
                listener.onError(e);
                disposable.dispose();
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
