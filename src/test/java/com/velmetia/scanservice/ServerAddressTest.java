package com.velmetia.scanservice;

import static org.junit.Assert.assertEquals;

import com.velmetia.scanservice.methods.VelmetiaMethods;

import org.junit.Test;

/** Outside Robolectric, so that the address is as a fresh start leaves it. */
public class ServerAddressTest {

    @Test
    public void theOfficialAddressUntilAnotherIsSet() {
        VelmetiaMethods sdk = new VelmetiaMethods();
        // With nothing set, getTheURL gives the official address; afterwards it gives exactly the
        // address that was set.
        assertEquals(VelmetiaMethods.OFFICIAL_URL, sdk.getTheURL());
        sdk.setTheURL("http://127.0.0.1:8077/");
        assertEquals("http://127.0.0.1:8077/", sdk.getTheURL());
    }
}
