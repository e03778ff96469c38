/*
 * Collects the result of an asynchronous SDK call for tests: whichever listener interface the call
 * takes, onBack stores the answer in back and onError stores the failure in error. Because
 * ServerApi delivers on the main thread, arrived drives Robolectric's main looper until one of
 * them is set. await and awaitError then assert which one came.
 */
package com.velmetia.scanservice;

import static org.junit.Assert.assertNotNull;

import com.velmetia.scanservice.bean.BaseBackData;
import com.velmetia.scanservice.bean.addDevice.AddDeviceBackData;
import com.velmetia.scanservice.bean.alltel.AlltelBackData;
import com.velmetia.scanservice.bean.backdata.BackData;
import com.velmetia.scanservice.bean.exchangeBind.SendVerCodeBackData;
import com.velmetia.scanservice.bean.member.GetMemberBackData;
import com.velmetia.scanservice.bean.member2.GetMember2BackData;
import com.velmetia.scanservice.bean.myorder.MyOrderBackData;
import com.velmetia.scanservice.bean.price.GetPriceBackData;
import com.velmetia.scanservice.bean.reset.ResetUUIDBackData;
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

import org.robolectric.shadows.ShadowLooper;

/** Takes the answer of any SDK call, as the embedding app's listener would. */
public class Answer implements OnLogin2BackListener, OnLoginBackListener, OnAddDeviceBackListener,
        OnGetPriceBackListener, OnPayBackListener, OnGetMyOrderBackListener, OnApplyBackListener,
        OnSendVerCodeBackListener, OnBackListener, OnAlltelBackListener, OnResetUUIDBackListener {

    /**
     * Holds the latest answer of any type; arrived stops as soon as it is non-null, so a reused
     * Answer must have it cleared first.
     */
    public BaseBackData<?> back;
    public Throwable error;

    public void onBack(GetMember2BackData b) { back = b; }
    public void onBack(GetMemberBackData b) { back = b; }
    public void onBack(AddDeviceBackData b) { back = b; }
    public void onBack(GetPriceBackData b) { back = b; }
    public void onBack(BackData b) { back = b; }
    public void onBack(MyOrderBackData b) { back = b; }
    public void onBack(SendVerCodeBackData b) { back = b; }
    public void onBack(AlltelBackData b) { back = b; }
    public void onBack(ResetUUIDBackData b) { back = b; }
    public void onError(Throwable e) { error = e; }

    /** Runs the main looper, where answers arrive, until one has come or 10 seconds have passed. */
    public boolean arrived() throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        // Each pass runs the queued main-looper tasks, where the callbacks land, then sleeps 5 ms
        // so the io thread can progress; after 10 000 ms it gives up.
        while (back == null && error == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        // False only when the deadline passed with neither field set.
        return back != null || error != null;
    }

    public BaseBackData<?> await() throws InterruptedException {
        arrived();
        // An error wins over an answer: onError becomes a failed assertion that carries it as the
        // cause.
        if (error != null) {
            throw new AssertionError("onError instead of onBack", error);
        }
        assertNotNull("no answer", back);
        return back;
    }

    public Throwable awaitError() throws InterruptedException {
        // If onBack came first, arrived returns at once and this assertion fails.
        arrived();
        assertNotNull("no onError", error);
        return error;
    }
}
