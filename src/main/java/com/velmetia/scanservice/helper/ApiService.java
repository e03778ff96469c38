/*
 * Declares the licence service's endpoints for Retrofit. Each one is a POST whose body is a
 * prebuilt OkHttp RequestBody, and its reply is parsed into a response bean and delivered as an
 * RxJava Observable. The paths are relative, so they resolve against the base URL given to
 * RetrofitFactory.createService. That method also adds the RxJava2 call adapter and Gson converter
 * these return types depend on. No request is sent until the returned Observable is subscribed.
 */
package com.velmetia.scanservice.helper;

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

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiService {

    @POST("scanlic/express/authorization")
    Observable<AuthorizationBackData> authorize(@Body RequestBody requestBody);

    @POST("scanlic/member2/getMember")
    Observable<GetMember2BackData> getMember(@Body RequestBody requestBody);

    @POST("scanlic/member2/addDevice")
    Observable<AddDeviceBackData> addDevice(@Body RequestBody requestBody);

    @POST("scanlic/express/deviceUse")
    Observable<BackData> deviceUse(@Body RequestBody requestBody);

    @POST("scanlic/price/getPrice")
    Observable<GetPriceBackData> getPrice(@Body RequestBody requestBody);

    @POST("scanlic/order2/createOrder")
    Observable<BackData> createOrder(@Body RequestBody requestBody);

    @POST("scanlic/order2/getMyOrder")
    Observable<MyOrderBackData> getMyOrder(@Body RequestBody requestBody);

    /**
     * This posts to the same path as createOrder. The only difference is the type the reply is
     * parsed into: WeiXinResponse instead of BackData.
     */
    @POST("scanlic/order2/createOrder")
    Observable<WeiXinResponse> createWeiXinOrder(@Body RequestBody requestBody);

    @POST("scanlic/member2/apply")
    Observable<GetMemberBackData> applyMember(@Body RequestBody requestBody);

    /**
     * This path sits under member, while the two verification-code calls below sit under
     * exchangeBind.
     */
    @POST("scanlic/member/exchangeBind")
    Observable<BackData> exchangeBind(@Body RequestBody requestBody);

    @POST("scanlic/exchangeBind/sendVerCode")
    Observable<SendVerCodeBackData> sendVerCode(@Body RequestBody requestBody);

    @POST("scanlic/exchangeBind/verCode")
    Observable<BackData> verifyCode(@Body RequestBody requestBody);

    @POST("scanlic/servicetel/alltel")
    Observable<AlltelBackData> queryAlltel(@Body RequestBody requestBody);

    @POST("scanlic/express/plan")
    Observable<PlanBackData> getPlan(@Body RequestBody requestBody);

    @POST("scanlic/member2/resetUuid")
    Observable<ResetUUIDBackData> resetUuid(@Body RequestBody requestBody);

}
