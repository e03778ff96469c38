/*
 * Checks the helper classes under Robolectric: AES decryption of a hex ciphertext, clearing the
 * cache folder, deleting a folder tree, naming the process, reading network state from a shadowed
 * ConnectivityManager, and turning a payment that didn't complete into a failed answer. The
 * payment test waits on Answer, since those results come back through listeners rather than return
 * values.
 */
package com.velmetia.scanservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.velmetia.scanservice.bean.BaseBackData;
import com.velmetia.scanservice.helper.AesCipher;
import com.velmetia.scanservice.helper.CacheCleaner;
import com.velmetia.scanservice.helper.NetworkUtil;
import com.velmetia.scanservice.helper.PayUtil;
import com.velmetia.scanservice.helper.ProcessUtil;

import java.io.File;
import java.math.BigInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class HelperTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aesCipherDecryptsWithTheSixteenCharacterKey() throws Exception {
        // Sixteen ASCII characters, so its bytes form a 128-bit AES key.
        String key = "0123456789abcdef";
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"));
        byte[] encrypted = cipher.doFinal("scan key".getBytes());
        // Hex with two digits per byte, zero-padded so leading zero bytes survive BigInteger's
        // conversion; e.g. 16 bytes give the format %032x.
        String hex = String.format("%0" + encrypted.length * 2 + "x", new BigInteger(1, encrypted));
        assertEquals("scan key", AesCipher.decrypt(hex, key));
        try {
            // One character short; decrypt must throw with the message checked below rather than
            // return.
            AesCipher.decrypt(hex, "0123456789abcde");
            throw new AssertionError("a 15-character key was taken");
        } catch (Exception e) {
            assertEquals("key长度不正确", e.getMessage());
        }
    }

    @Test
    public void cacheCleanerEmptiesTheCacheFolder() throws Exception {
        File nested = new File(app.getCacheDir(), "scans/page1.jpg");
        // The file sits one folder deep, so the checks show that subfolders are removed, not just
        // files.
        assertTrue(nested.getParentFile().mkdirs() && nested.createNewFile());
        CacheCleaner.clearCache(app);
        assertFalse(nested.exists());
        assertFalse(nested.getParentFile().exists());
    }

    @Test
    public void processUtilDeletesAFolderAndNamesTheProcess() throws Exception {
        File dir = new File(app.getFilesDir(), "old");
        File file = new File(dir, "sub/a.txt");
        assertTrue(file.getParentFile().mkdirs() && file.createNewFile());
        assertTrue(ProcessUtil.deletePath(dir.getPath()));
        assertFalse(dir.exists());
        // An empty path also reports success.
        assertTrue(ProcessUtil.deletePath(""));
        // Under Robolectric the app runs in its default process, whose name is the package name.
        assertEquals(app.getPackageName(), ProcessUtil.getCurrentProcessName(app));
    }

    @Test
    public void networkUtilAnswersFromTheConnectivityManager() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi is entered as connected and mobile as disconnected.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, false,
                NetworkInfo.State.DISCONNECTED));
        assertTrue(NetworkUtil.isWifiConnected(app));
        // isNetworkAvailable answers false here despite the connected Wi-Fi entry, so it does not
        // go by that entry alone; a null context also gives false instead of throwing.
        assertFalse(NetworkUtil.isNetworkAvailable(app));
        assertFalse(NetworkUtil.isNetworkAvailable(null));
    }

    @Test
    public void payUtilHandsAnUnpaidAnswerOnAsAFailure() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Answer alipay = new Answer();
        // Alipay can't complete under Robolectric; the outcome must arrive through onBack as a
        // failure, since await treats onError as a test failure.
        PayUtil.payAlipay(activity, "order=1", alipay);
        BaseBackData<?> back = alipay.await();
        assertFalse(back.isSuccess());
        assertTrue(back.getErrorMessage().startsWith("unpaid"));
        Answer weixin = new Answer();
        // An empty PayReq fails the same way, with the fixed message checked below.
        PayUtil.payWeixin(activity, new PayReq(), weixin);
        back = weixin.await();
        assertFalse(back.isSuccess());
        assertEquals("支付失败", back.getErrorMessage());
    }
}
