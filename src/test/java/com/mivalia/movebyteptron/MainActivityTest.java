/*
 * Checks that a fresh MainActivity opens on A0000Fragment in the outer container, with the
 * first-use button labelled and the connect-network and hoppa buttons visible.
 */
package com.mivalia.movebyteptron;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.mivalia.movebyteptron.ui.A0000Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnTheStartScreenWithItsThreeRoutes() {
        AppDriver app = new AppDriver().start();

        assertTrue(app.screen() instanceof A0000Fragment);
        // The label is compared as text, so a change to its string breaks this test.
        assertEquals("First use", ((Button) app.view(R.id.a0000ButFirstUse)).getText().toString());
        assertTrue(app.view(R.id.a0000ButConnectExistingNetwork).isShown());
        assertTrue(app.view(R.id.hoppa).isShown());
    }
}
