package com.velmetia.scanservice.example;

import android.app.Activity;
import android.app.Application;

import com.velmetia.scanservice.Answer;
import com.velmetia.scanservice.methods.VelmetiaMethods;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Stands where the embedding app stands: signs a user in, gets the price, pays and activates scanning
 * against the server at -Dscan.url, and prints what each listener receives.
 * mvn -q test -Dtest=ScanServiceExample -Dscan.user=alice
 */
@RunWith(RobolectricTestRunner.class)
public class ScanServiceExample {

    /**
     * This tells a timeout, an onError and an onBack apart, since arrived alone doesn't say which
     * happened.
     */
    private static void print(String call, Answer answer) throws InterruptedException {
        if (!answer.arrived()) {
            System.out.println(call + ": no answer within 10 seconds");
        } else if (answer.error != null) {
            System.out.println(call + ": error " + answer.error);
        } else {
            System.out.println(call + ": success=" + answer.back.isSuccess() + " message="
                    + answer.back.getMessage() + " errorMessage=" + answer.back.getErrorMessage());
        }
    }

    @Test
    public void run() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // The defaults are the user alice and port 8077, the port LicenceServer listens on by
        // default.
        String user = System.getProperty("scan.user", "alice");
        VelmetiaMethods sdk = VelmetiaMethods.getInstance(app);
        // The address is set before the first call so that every request goes to it.
        sdk.setTheURL(System.getProperty("scan.url", "http://127.0.0.1:8077/"));
        System.out.println("server: " + sdk.getTheURL() + " user: " + user);

        Answer login = new Answer();
        sdk.login2(app, user, login);
        print("login2", login);

        Answer price = new Answer();
        sdk.getPrice(app, user, price);
        print("getPrice", price);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Answer pay = new Answer();
        // the priceId comes with getPrice's answer; a refusal carries none
        sdk.payForScan(activity, "", user, pay, VelmetiaMethods.PAY_ZHIFUBAO);
        print("payForScan (Alipay)", pay);

        Answer activate = new Answer();
        // This runs after pay and reads the licence login2 stored. With nothing stored, it refuses
        // without sending a request.
        sdk.activateScan(app, user, activate);
        print("activateScan", activate);
    }
}
