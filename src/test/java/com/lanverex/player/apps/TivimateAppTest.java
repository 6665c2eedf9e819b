/*
 * Checks that the Application Robolectric creates from the manifest is the same object
 * TivimateApp.instance holds.
 */
package com.lanverex.player.apps;

import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TivimateAppTest {
    @Test
    public void manifestStartsTheAppAndSetsItsInstance() {
        assertSame(RuntimeEnvironment.getApplication(), TivimateApp.instance);
    }
}
