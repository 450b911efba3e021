/*
 * Tests adding units to the mesh through the app's screens under Robolectric, starting from the
 * first-use route and from the unit list. A system property set before each test lists the unit
 * ids the association scan will find. Each test drives clicks, holds and waits through AppDriver,
 * then checks the screen shown, the selected device id and the mesh log lines. One test also
 * checks that a pass phrase entered for an existing network is handed to the mesh again after a
 * restart.
 */
package com.mivalia.movebyteptron;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mivalia.movebyteptron.database.DataBaseDataSource;
import com.mivalia.movebyteptron.entities.Device;
import com.mivalia.movebyteptron.ui.AssociationFragment;
import com.mivalia.movebyteptron.ui.B2120Fragment;
import com.mivalia.movebyteptron.ui.B2x10Fragment;
import com.mivalia.movebyteptron.ui.B4000Fragment;
import com.mivalia.movebyteptron.ui.E1000Fragment;
import com.mivalia.movebyteptron.ui.E1120Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;


@RunWith(RobolectricTestRunner.class)
public class AssociationTest {
    /**
     * The two unit ids listed in the property, which give the found list its two entries.
     */
    private static final String FIRST = "6f0c5a2e-1d1b-4c3e-9a53-3f2d8e4b7a10";
    private static final String SECOND = "0b7e41c2-95d3-4f6a-8e2c-71a9d4c3b5e8";

    private final AppDriver app = new AppDriver();

    @Before
    public void twoUnitsInRange() {
        System.setProperty("csrmesh.units", FIRST + "," + SECOND);
    }

    @After
    public void noUnitsInRange() {
        // Cleared after each test so a later test does not inherit the unit list.
        System.clearProperty("csrmesh.units");
    }

    private ListView found() {
        // Half a second of main-looper time lets the scan fill the list before it is read.
        AppDriver.wait(500);
        return app.view(R.id.associationListView);
    }

    @Test
    public void firstUseAssociatesAUnitAndSetsItUp() {
        app.start().click(R.id.a0000ButFirstUse);
        assertTrue(app.screen() instanceof AssociationFragment);
        ListView list = found();
        assertEquals(2, list.getCount());

        // The item is kept before the click so the mesh log can be matched against exactly the
        // unit picked.
        Object picked = list.getItemAtPosition(1);
        shadowOf(list).performItemClick(1);
        AppDriver.wait(2000);
        assertTrue(app.screen() instanceof B2x10Fragment);
        // 32769 is 0x8001, the id the new unit gets when no unit is stored yet.
        assertEquals(32769, app.activity.getSelectedDeviceId());
        assertTrue(AppDriver.meshLog().contains("associateDevice " + picked + " as 32769"));

        ((EditText) app.view(R.id.b2x10SetUnitName)).setText("Patio");
        // With only a name entered, Next is still disabled.
        assertTrue(!app.view(R.id.b2x10ButNext).isEnabled());
        app.click(R.id.b2x10ButAddHorizontal).click(R.id.b2x10ButNext);
        assertTrue(app.screen() instanceof B2120Fragment);

        // Counting packets first lets the slice below hold only those sent during the calibration
        // steps.
        int before = AppDriver.sent().size();
        app.hold(R.id.b2120ButCalUp, 300);
        app.click(R.id.b2120ButNext);
        app.hold(R.id.b2130ButCalUp, 300);
        app.hold(R.id.b2130ButCalDown, 300);
        List<String> setup = AppDriver.sent().subList(before, AppDriver.sent().size());
        assertTrue(setup.contains("32769 70 24"));
        assertTrue(setup.contains("32769 72 23"));
        // The exact count of 15 fails if the holds send more or fewer packets than they do now.
        assertEquals(15, setup.size());
        for (String packet : setup) {
            assertTrue(packet, packet.startsWith("32769 "));
        }

        app.click(R.id.b2130ButNext);
        assertTrue(app.screen() instanceof B4000Fragment);
        app.click(R.id.b4000ButDone);
        assertTrue(app.screen() instanceof E1000Fragment);
        // After Done, the named unit appears in the list tab of the main screen.
        assertNotNull(app.row("Patio"));
    }

    @Test
    public void setupScreensKeepTheirUnitThroughBackTurnsAndDirectionChanges() {
        app.start().click(R.id.a0000ButFirstUse);
        shadowOf(found()).performItemClick(0);
        AppDriver.wait(2000);
        ((EditText) app.view(R.id.b2x10SetUnitName)).setText("Patio");
        app.click(R.id.b2x10ButAddHorizontal).click(R.id.b2x10ButNext);

        // Back to naming shows the unit's name, and Next keeps it
        app.click(R.id.b2120ButBack);
        assertEquals("Patio", ((EditText) app.view(R.id.b2x10SetUnitName)).getText().toString());
        app.click(R.id.b2x10ButAddHorizontal).click(R.id.b2x10ButNext);
        // The device at index 0 keeps its name after the second pass through naming.
        assertEquals("Patio", app.activity.getDevices().get(0).getName());

        int before = AppDriver.sent().size();
        // Recreating first checks that the rebuilt calibration screen still sends to unit 32769.
        app.recreate().hold(R.id.b2120ButCalUp, 300);
        // Turning the direction while a button is held still ends its moves on release
        app.touch(R.id.b2120ButCalUp, MotionEvent.ACTION_DOWN);
        AppDriver.wait(300);
        app.click(R.id.b2120CheckBoxSwitchDirection);
        app.touch(R.id.b2120ButCalUp, MotionEvent.ACTION_UP);
        int released = AppDriver.sent().size();
        AppDriver.wait(1000);
        // No packet arrives in the second after release, which shows the repeated moves stopped
        // even though the direction box changed mid-hold.
        assertEquals(released, AppDriver.sent().size());

        // Back from the end of the setup, the stop commands still reach the unit
        app.click(R.id.b2120ButNext).click(R.id.b2130ButNext).back();
        app.hold(R.id.b2130ButCalUp, 300);
        for (String packet : AppDriver.sent().subList(before, AppDriver.sent().size())) {
            assertTrue(packet, packet.startsWith("32769 "));
        }

        app.click(R.id.b2130ButNext).click(R.id.b4000ButSpeedTest);
        // A touch that ends without a click leaves the other speed buttons working
        app.touch(R.id.b3000ButSpeedFast, MotionEvent.ACTION_DOWN);
        app.touch(R.id.b3000ButSpeedFast, MotionEvent.ACTION_CANCEL);
        before = AppDriver.sent().size();
        app.touch(R.id.b3000ButSpeedNormal, MotionEvent.ACTION_DOWN);
        // Exactly one packet on ACTION_DOWN shows that the cancelled touch on the fast button did
        // not block the normal one.
        assertEquals(before + 1, AppDriver.sent().size());
        app.click(R.id.b3000ButBack);
        assertTrue(app.screen() instanceof B4000Fragment);
    }

    @Test
    public void newUnitTakesTheNextFreeIdAndAFailureIsShown() {
        // A stored unit with id 32769 makes the next free id 32770.
        DataBaseDataSource store = new DataBaseDataSource(RuntimeEnvironment.getApplication());
        store.saveDevice(new Device(32769, "Kitchen", 1, 0));
        store.close();
        app.start().click(R.id.hoppa).click(R.id.b1000ButAddUnit).click(R.id.b2000ButAddTilt);
        ListView list = found();
        shadowOf(list).performItemClick(0);
        AppDriver.wait(2000);
        assertEquals(32770, app.activity.getSelectedDeviceId());

        app.activity.getFragmentManager().popBackStackImmediate();
        list = found();
        // After this change the same pick is expected to fail: the screen stays on
        // AssociationFragment and shows the failure text.
        System.setProperty("csrmesh.units", "");
        shadowOf(list).performItemClick(0);
        AppDriver.wait(2000);
        assertTrue(app.screen() instanceof AssociationFragment);
        assertEquals("Unit could not be added", ((TextView) app.view(R.id.associationStatus)).getText().toString());
    }

    @Test
    public void connectExistingNetworkHandsThePassPhraseToTheMeshAgainAfterARestart() {
        app.start().click(R.id.a0000ButConnectExistingNetwork);
        ((EditText) app.view(R.id.e1110SetPassPhrase)).setText("blue heron");
        app.click(R.id.e1110ButNext);
        assertTrue(app.screen() instanceof E1120Fragment);
        assertTrue(AppDriver.meshLog().contains("setNetworkPassPhrase blue heron"));

        // Clearing the log makes the next check see only what the restarted activity sends.
        ShadowLog.clear();
        app.restart();
        assertTrue(AppDriver.meshLog().contains("setNetworkPassPhrase blue heron"));
    }
}
