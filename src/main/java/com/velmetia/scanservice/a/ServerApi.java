/*
 * Sends JSON strings to the licence server's endpoints through one Retrofit ApiService and hands
 * the typed answers to RxJava observers. Every public call goes through body and request, so the
 * network work runs on the io scheduler and the observer is called on the Android main thread. One
 * shared instance is built lazily for the current address; setUrl drops it, so the next
 * getInstance builds a service for the new address.
 */
package com.velmetia.scanservice.a;

import com.velmetia.scanservice.bean.addDevice.AddDeviceBackData;
import com.velmetia.scanservice.bean.alltel.AlltelBackData;
import com.velmetia.scanservice.bean.authorization.AuthorizationBackData;
import com.velmetia.scanservice.bean.backdata.BackData;
import com.velmetia.scanservice.bean.exchangeBind.SendVerCodeBackData;
import com.velmetia.scanservice.bean.member.GetMemberBackData;
import com.velmetia.scanservice.bean.member2.GetMember2BackData;
import com.velmetia.scanservice.bean.myorder.MyOrderBackData;
import com.velmetia.scanservice.bean.plan.PlanBackData;
import com.velmetia.scanservice.bean.price.GetPriceBackData;
import com.velmetia.scanservice.bean.reset.ResetUUIDBackData;
import com.velmetia.scanservice.bean.weixin.WeiXinResponse;
import com.velmetia.scanservice.helper.ApiService;
import com.velmetia.scanservice.helper.RetrofitFactory;
import com.velmetia.scanservice.methods.VelmetiaMethods;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 服务器接口：json 以 application/json 提交，在 io 线程请求，在主线程回调
 */
public class ServerApi {

    /**
     * Content type for every request body; the json string is sent as UTF-8.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Guards url and instance together, so getInstance never pairs a newly set address with an
     * instance built for the old one.
     */
    private static final Object LOCK = new Object();
    /**
     * Starts at the official address until setUrl changes it.
     */
    private static String url = VelmetiaMethods.OFFICIAL_URL;
    private static ServerApi instance;
    /**
     * Fixed for the life of an instance, which is why a new address needs a new instance.
     */
    private final ApiService service;

    private ServerApi(String url) {
        service = RetrofitFactory.createService(ApiService.class, url);
    }

    /**
     * 当前地址的实例
     */
    public static ServerApi getInstance() {
        synchronized (LOCK) {
            // Built on first use, or after setUrl has cleared it.
            if (instance == null) {
                instance = new ServerApi(url);
            }
            return instance;
        }
    }

    /**
     * 设置服务器地址
     */
    public static void setUrl(String url) {
        synchronized (LOCK) {
            ServerApi.url = url;
            // Dropping the instance makes the next getInstance build a service for the new
            // address; an instance a caller already holds keeps the old one.
            instance = null;
        }
    }

    /**
     * 当前服务器地址，未设置时为正式地址
     */
    public static String getUrl() {
        return url;
    }

    /**
     * Subscribes on the io scheduler and observes on the main thread, so every observer callback,
     * onError included, runs on the main looper.
     */
    private static <T> void request(Observable<T> observable, Observer<T> observer) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    private static RequestBody body(String json) {
        return RequestBody.create(JSON, json);
    }

    public void authorize(String json, Observer<AuthorizationBackData> observer) {
        request(service.authorize(body(json)), observer);
    }

    /**
     * Used by ScanRequests for both the plain member lookup and returnPlanKey.
     */
    public void getMember(String json, Observer<GetMember2BackData> observer) {
        request(service.getMember(body(json)), observer);
    }

    public void addDevice(String json, Observer<AddDeviceBackData> observer) {
        request(service.addDevice(body(json)), observer);
    }

    public void deviceUse(String json, Observer<BackData> observer) {
        request(service.deviceUse(body(json)), observer);
    }

    public void getPrice(String json, Observer<GetPriceBackData> observer) {
        request(service.getPrice(body(json)), observer);
    }

    public void createOrder(String json, Observer<BackData> observer) {
        request(service.createOrder(body(json)), observer);
    }

    public void createWeiXinOrder(String json, Observer<WeiXinResponse> observer) {
        request(service.createWeiXinOrder(body(json)), observer);
    }

    public void getMyOrder(String json, Observer<MyOrderBackData> observer) {
        request(service.getMyOrder(body(json)), observer);
    }

    public void applyMember(String json, Observer<GetMemberBackData> observer) {
        request(service.applyMember(body(json)), observer);
    }

    public void exchangeBind(String json, Observer<BackData> observer) {
        request(service.exchangeBind(body(json)), observer);
    }

    public void sendVerCode(String json, Observer<SendVerCodeBackData> observer) {
        request(service.sendVerCode(body(json)), observer);
    }

    public void verifyCode(String json, Observer<BackData> observer) {
        request(service.verifyCode(body(json)), observer);
    }

    public void queryAlltel(String json, Observer<AlltelBackData> observer) {
        request(service.queryAlltel(body(json)), observer);
    }

    public void getPlan(String json, Observer<PlanBackData> observer) {
        request(service.getPlan(body(json)), observer);
    }

    public void resetUuid(String json, Observer<ResetUUIDBackData> observer) {
        request(service.resetUuid(body(json)), observer);
    }
}
