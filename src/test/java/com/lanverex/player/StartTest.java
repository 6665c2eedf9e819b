/*
 * Launches the launcher screen in a television configuration and checks the activation screen it
 * shows, as the vendor server refuses the device. The description fragment must show the MAC
 * address AppSettings holds, a six-digit device key equal to the stored one, and a link on the
 * vendor port.
 */
package com.lanverex.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.prefs.AppSettings;
import app.ui.DescriptionFragment;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class StartTest {
    @Before
    public void setUp() throws Exception {
        AppRun.setUp();
    }

    @Test
    public void launcherShowsActivationScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Three seconds of main-looper time let the activation request get its reply before the
        // fragment is looked up by its tag.
        AppRun.idle(3000);
        DescriptionFragment description = (DescriptionFragment) main.getSupportFragmentManager()
                .findFragmentByTag("fragment_description");
        assertNotNull(description);
        AppSettings settings = new AppSettings(main);
        TextView mac = description.getView().findViewById(R.id.txt_mac_address);
        TextView key = description.getView().findViewById(R.id.txt_device_key);
        TextView link = description.getView().findViewById(R.id.txt_link);
        assertTrue(mac.getText().toString().contains(settings.getMacAddress()));
        // Exactly six digits, and the next check ties the shown key to the one AppSettings stores.
        assertTrue(key.getText().toString().matches("\\d{6}"));
        assertEquals(settings.getDeviceKey(), key.getText().toString());
        assertTrue(link.getText().toString().startsWith("http://127.0.0.1:" + AppRun.VENDOR_PORT));
    }
}
