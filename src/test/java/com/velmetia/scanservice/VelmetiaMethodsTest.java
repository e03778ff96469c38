/*
 * Drives each VelmetiaMethods call against a local MockWebServer that answers with a refusal, and
 * checks both sides: the request's path, its signed body and the user's fields, and that the
 * refusal reaches the listener as a failed answer. activateScan is exercised through the stored
 * licence values it checks, with refusals that send no request. Two further cases cover an answer
 * whose signature doesn't verify and a server that can't be reached.
 */
package com.velmetia.scanservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velmetia.scanservice.bean.BaseBackData;
import com.velmetia.scanservice.bean.reset.ResetUUIDBackData;
import com.velmetia.scanservice.helper.DeviceUuidFactory;
import com.velmetia.scanservice.helper.PrefsManager;
import com.velmetia.scanservice.helper.SignatureUtil;
import com.velmetia.scanservice.methods.VelmetiaMethods;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.text.ParseException;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VelmetiaMethodsTest {

    /**
     * A refusal with both message and errorMessage set, so each can be seen passed through.
     */
    private static final String REFUSAL =
            "{\"success\":false,\"message\":\"refused\",\"errorMessage\":\"licence refused\"}";

    /**
     * JUnit makes a new test instance per test method, so each test gets its own server and
     * Answer.
     */
    private final MockWebServer server = new MockWebServer();
    private final Answer answer = new Answer();
    private Application app;
    private VelmetiaMethods sdk;

    @Before
    public void setUp() throws Exception {
        // Drops the cached helpers so they are rebuilt for this test's application rather than
        // kept from an earlier test.
        PrefsManager.instance = null;
        DeviceUuidFactory.instance = null;
        app = RuntimeEnvironment.getApplication();
        // Port 0 picks a free port; the resulting address is then given to the SDK.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        sdk = VelmetiaMethods.getInstance(app);
        sdk.setTheURL(server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** The request reached the path, signed, with the user's data; the refusal came back as a failure. */
    private void assertRefused(String path, String... sent) throws Exception {
        // Queued after the call was started: the request runs on the io thread and MockWebServer's
        // default dispatcher waits for a queued response before answering.
        server.enqueue(new MockResponse().setBody(REFUSAL));
        BaseBackData<?> back = answer.await();
        assertFalse(back.isSuccess());
        assertEquals("licence refused", back.getErrorMessage());
        // Read only after the answer arrived, so the request is already recorded.
        RecordedRequest request = server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals("/scanlic/" + path, request.getPath());
        JsonObject body = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
        // data is the inner JSON as a string; the signature is recomputed from the body's
        // timestamp and this string.
        String data = body.get("data").getAsString();
        assertEquals("demo-company", body.get("companyId").getAsString());
        assertEquals(SignatureUtil.generateSignature(body.get("timestamp").getAsString(), data),
                body.get("signature").getAsString());
        assertTrue(data, data.contains("\"userName\":\"alice\""));
        // Each extra fragment, e.g. "payType":1, must appear verbatim in the inner JSON.
        for (String s : sent) {
            assertTrue(data, data.contains(s));
        }
    }

    /**
     * For refusals that come before any request: the server must have seen none.
     */
    private String activateScanRefusal() throws Exception {
        Answer refused = new Answer();
        sdk.activateScan(app, "alice", refused);
        assertFalse(refused.await().isSuccess());
        assertEquals(0, server.getRequestCount());
        return refused.back.getErrorMessage();
    }

    @Test
    public void getInstanceCreatesThisDevicesUuidOnceAndKeepsIt() throws Exception {
        // Clears the private singleton by reflection so getInstance runs its setup twice on the
        // same stored data.
        Field single = VelmetiaMethods.class.getDeclaredField("velmetiaMethods");
        single.setAccessible(true);
        single.set(null, null);
        VelmetiaMethods.getInstance(app);
        String uuid = DeviceUuidFactory.getInstance(app).getUuid();
        // Round-tripping through UUID.fromString shows the stored value is a canonical UUID
        // string.
        assertEquals(uuid, UUID.fromString(uuid).toString());
        single.set(null, null);
        VelmetiaMethods.getInstance(app);
        // The second setup keeps the first UUID rather than making a new one.
        assertEquals(uuid, DeviceUuidFactory.getInstance(app).getUuid());
    }

    @Test
    public void login2HandsOnTheAuthorizationsRefusal() throws Exception {
        // No NAME is stored, so login2 goes to the authorization endpoint.
        sdk.login2(app, "alice", answer);
        assertRefused("express/authorization", "\"phoneModel\"");
        assertEquals("refused", answer.back.getMessage());
        // A refused authorization stores no user name.
        assertEquals("", PrefsManager.getInstance(app).getString("NAME", ""));
    }

    @Test
    public void login2OfTheSignedInUserFetchesTheMember() throws Exception {
        // With NAME already this user, login2 skips authorization and looks up the member, sending
        // hwKey as null.
        PrefsManager.getInstance(app).putString("NAME", "alice");
        sdk.login2(app, "alice", answer);
        assertRefused("member2/getMember", "\"hwKey\":null");
        // A refused lookup leaves LS unset, since only a verified success stores it.
        assertFalse(PrefsManager.getInstance(app).getBoolean("LS", false));
    }

    @Test
    public void addDevice() throws Exception {
        sdk.addDevice(app, "alice", answer);
        assertRefused("member2/addDevice", "\"imei\"");
    }

    @Test
    public void getPrice() throws Exception {
        sdk.getPrice(app, "alice", answer);
        assertRefused("price/getPrice");
    }

    @Test
    public void payForScanWithWeixinAndWithAlipay() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk.payForScan(activity, "p1", "alice", answer, VelmetiaMethods.PAY_WEIXIN);
        // payType is 1 for PAY_WEIXIN and 2 for PAY_ZHIFUBAO.
        assertRefused("order2/createOrder", "\"payType\":1", "\"priceId\":\"p1\"");
        // Cleared because arrived would otherwise return at once with the first answer.
        answer.back = null;
        sdk.payForScan(activity, "p1", "alice", answer, VelmetiaMethods.PAY_ZHIFUBAO);
        assertRefused("order2/createOrder", "\"payType\":2", "\"priceId\":\"p1\"");
    }

    @Test
    public void getMyOrder() throws Exception {
        sdk.getMyOrder(app, "alice", answer);
        assertRefused("order2/getMyOrder");
    }

    @Test
    public void activateScanRefusesADeviceThatIsNotSignedIn() throws Exception {
        assertEquals("登录信息有误，拒绝激活", activateScanRefusal());
    }

    @Test
    public void activateScanChecksTheStoredLicence() throws Exception {
        PrefsManager prefs = PrefsManager.getInstance(app);
        // Each step adds one stored value and expects the next refusal: first no expiry date, then
        // an expired one.
        prefs.putBoolean("LS", true);
        assertEquals("没有设备注册信息", activateScanRefusal());
        prefs.putString("ExpireDate", "2020-01-01 00:00:00");
        assertEquals("缓存会员信息已过期", activateScanRefusal());
        // Forbidden is reported over the expired date, so that check comes before the expiry
        // check.
        prefs.putBoolean("Forbidden", true);
        assertEquals("该设备已经禁用，拒绝激活", activateScanRefusal());
        prefs.putBoolean("Forbidden", false);
        // An unparseable date reaches onError as a ParseException, not as a refusal.
        prefs.putString("ExpireDate", "soon");
        sdk.activateScan(app, "alice", answer);
        assertTrue(answer.awaitError() instanceof ParseException);
    }

    @Test
    public void apply() throws Exception {
        sdk.apply(app, "alice", answer);
        assertRefused("member2/apply", "\"uuid\"");
    }

    @Test
    public void sendVerCode() throws Exception {
        sdk.sendVerCode(app, "alice", "new phone", "old-uuid", "old-imei", "123", answer);
        assertRefused("exchangeBind/sendVerCode", "\"reason\":\"new phone\"",
                "\"preUuid\":\"old-uuid\"", "\"preImei\":\"old-imei\"", "\"owerTel\":\"123\"");
    }

    @Test
    public void verCode() throws Exception {
        sdk.verCode(app, "alice", "b7", "4321", answer);
        assertRefused("exchangeBind/verCode", "\"exchangeBindId\":\"b7\"", "\"verCode\":\"4321\"");
    }

    @Test
    public void alltel() throws Exception {
        sdk.alltel(app, "alice", answer);
        assertRefused("servicetel/alltel");
    }

    @Test
    public void resetUuid() throws Exception {
        sdk.resetUuid(app, "alice", answer);
        assertRefused("member2/resetUuid", "\"imei\"");
    }

    @Test
    public void anAnswerWithAWrongSignatureFails() throws Exception {
        // Queued before the call: success with signature "x", which doesn't match the signature
        // recomputed over data.
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"signature\":\"x\",\"data\":{}}"));
        sdk.resetUuid(app, "alice", answer);
        BaseBackData<?> back = answer.await();
        assertTrue(back instanceof ResetUUIDBackData);
        assertFalse(back.isSuccess());
        // The listener gets a failed answer of the call's own type, carrying the signature
        // message.
        assertEquals("签名验证不过", back.getErrorMessage());
    }

    @Test
    public void aServerThatCantBeReachedEndsInOnError() throws Exception {
        // Shut down before the call, so the connection fails and onError receives an IOException.
        server.shutdown();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk.payForScan(activity, "p1", "alice", answer, VelmetiaMethods.PAY_WEIXIN);
        assertTrue(answer.awaitError() instanceof IOException);
    }
}
