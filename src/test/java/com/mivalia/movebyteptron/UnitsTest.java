/*
 * Tests the unit list and each unit's settings screens, using two units stored before the activity
 * starts. Each test drives the app through AppDriver and checks the resulting screen, rows, icons
 * and packets. Each packet is logged as the decimal unit id followed by hex bytes. Restarts and
 * recreations show that names, functions and removals are kept in the store, and that rebuilt
 * screens still reach their unit. Mesh reports and alert answers are fed in directly to cover the
 * reset and removal paths.
 */
package com.mivalia.movebyteptron;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.csr.mesh.MeshService;
import com.mivalia.movebyteptron.database.DataBaseDataSource;
import com.mivalia.movebyteptron.entities.Device;
import com.mivalia.movebyteptron.ui.B1000Fragment;
import com.mivalia.movebyteptron.ui.B1100Fragment;
import com.mivalia.movebyteptron.ui.B2000Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UnitsTest {
    /**
     * 0x8001 and 0x8002 appear in packets as 32769 and 32770, because the id is joined to the
     * string in decimal.
     */
    private static final int KITCHEN = 0x8001;
    private static final int HALL = 0x8002;

    private final AppDriver app = new AppDriver();

    @Before
    public void twoStoredUnits() {
        // Units are saved before start so the list reads them on its first load. Kitchen's 1 and
        // Hall's 3 give the curtain and tilt icons checked below.
        DataBaseDataSource store = new DataBaseDataSource(RuntimeEnvironment.getApplication());
        store.saveDevice(new Device(KITCHEN, "Kitchen", 1, 0));
        store.saveDevice(new Device(HALL, "Hall", 3, 0));
        store.close();
        app.start().click(R.id.hoppa);
    }

    /**
     * Reads the drawable's resource id through the Robolectric shadow, so icons are compared as
     * ids.
     */
    private static int icon(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private void openSettings(String name) {
        // The settings button sits inside the row, so it is found from the row rather than from
        // the activity.
        app.row(name).findViewById(R.id.b1000ButSettings).performClick();
        AppDriver.idle();
        assertTrue(app.screen() instanceof B1100Fragment);
    }

    @Test
    public void listShowsEachUnitWithItsFunctionsIcons() {
        assertTrue(app.tab() instanceof B1000Fragment);
        assertEquals(R.drawable.curtain_open, icon(app.row("Kitchen"), R.id.b1000OpenIcon));
        assertEquals(R.drawable.curtain_closed, icon(app.row("Kitchen"), R.id.b1000ClosedIcon));
        assertEquals(R.drawable.tilt_left, icon(app.row("Hall"), R.id.b1000OpenIcon));
        assertEquals(R.drawable.tilt_right, icon(app.row("Hall"), R.id.b1000ClosedIcon));
        // Each row asks its unit for its state
        assertTrue(AppDriver.sent().contains(KITCHEN + " 16"));
        assertTrue(AppDriver.sent().contains(HALL + " 16"));

        app.click(R.id.b1000ButAddUnit);
        assertTrue(app.screen() instanceof B2000Fragment);
    }

    @Test
    public void sliderMovesItsUnitAndFollowsTheUnitsAnswer() {
        SeekBar hall = app.row("Hall").findViewById(R.id.b1000UnitSeekBar);
        hall.setProgress(128);
        // The listener is called directly, as at the end of a drag; 128 is sent as hex 80.
        shadowOf(hall).getOnSeekBarChangeListener().onStopTrackingTouch(hall);
        assertEquals(HALL + " 22 80", AppDriver.sent().get(AppDriver.sent().size() - 1));

        SeekBar kitchen = app.row("Kitchen").findViewById(R.id.b1000UnitSeekBar);
        // A 0x16 report carries the position in its second byte. 200 needs a byte cast yet still
        // shows as 200, so the app reads that byte as unsigned.
        app.report(MeshService.MESSAGE_RECEIVE_BLOCK_DATA, KITCHEN, new byte[] {0x16, (byte) 200});
        assertEquals(200, kitchen.getProgress());
        // Other data, or data from another unit, leaves the slider alone
        app.report(MeshService.MESSAGE_RECEIVE_BLOCK_DATA, KITCHEN, new byte[] {0x17, 5});
        app.report(MeshService.MESSAGE_RECEIVE_BLOCK_DATA, HALL, new byte[] {0x16, 7});
        assertEquals(200, kitchen.getProgress());
        assertEquals(7, hall.getProgress());

        app.row("Kitchen").findViewById(R.id.b1000OpenIcon).performClick();
        assertEquals(KITCHEN + " 22 00", AppDriver.sent().get(AppDriver.sent().size() - 1));
        app.row("Hall").findViewById(R.id.b1000ClosedIcon).performClick();
        assertEquals(HALL + " 22 ff", AppDriver.sent().get(AppDriver.sent().size() - 1));
    }

    @Test
    public void rowsShownAfterScrollingBelongToTheirUnits() {
        DataBaseDataSource store = new DataBaseDataSource(RuntimeEnvironment.getApplication());
        // Adds units 0x8003 to 0x801e so the list is longer than the screen; the restart makes the
        // list load them.
        for (int i = 3; i <= 30; i++) {
            store.saveDevice(new Device(0x8000 + i, "Unit " + i, 1, 0));
        }
        store.close();
        app.restart().click(R.id.hoppa);

        ListView list = app.view(R.id.b1000ListView);
        for (int step = 0; step < 6; step++) {
            // Six half-height scrolls move the list far enough that recycled rows must be rebound.
            list.scrollListBy(list.getHeight() / 2);
            AppDriver.idle();
        }
        assertTrue(list.getFirstVisiblePosition() > 0);
        // Each visible row must show the name of the adapter item at its position, which fails if
        // a reused row keeps an old unit's name.
        for (int i = 0; i < list.getChildCount(); i++) {
            Device device = (Device) list.getItemAtPosition(list.getFirstVisiblePosition() + i);
            TextView name = list.getChildAt(i).findViewById(R.id.b1000UnitName);
            assertEquals(device.getName(), name.getText().toString());
        }
    }

    @Test
    public void renameAndFunctionShowInTheListAndSurviveARestart() {
        openSettings("Kitchen");
        ((EditText) app.view(R.id.b1100SetUnitName)).setText("Bedroom");
        app.click(R.id.b1100ButDone);
        assertNotNull(app.row("Bedroom"));
        assertNull(app.row("Kitchen"));

        openSettings("Bedroom");
        // A choice left with Cancel is not shown when the screen comes back
        app.click(R.id.b1100ButSetFunc).click(R.id.b1140ButTilt).click(R.id.b1140ButCancel).back();
        // Horizontal, the stored function, is still selected, so the cancelled tilt choice was
        // dropped.
        assertTrue(app.view(R.id.b1140ButHorizontal).isSelected());
        assertFalse(app.view(R.id.b1140ButTilt).isSelected());
        app.click(R.id.b1140ButVertical).click(R.id.b1140ButSave);
        assertTrue(app.screen() instanceof B1100Fragment);
        app.click(R.id.b1100ButBack);
        assertEquals(R.drawable.vertical_open, icon(app.row("Bedroom"), R.id.b1000OpenIcon));

        app.restart().click(R.id.hoppa);
        assertEquals(R.drawable.vertical_closed, icon(app.row("Bedroom"), R.id.b1000ClosedIcon));
    }

    @Test
    public void calibrationButtonsJogWhileHeldAndStopOnRelease() {
        openSettings("Kitchen");
        app.click(R.id.b1100ButCalOpen);
        // The 600 ms hold is checked by its last six packets only, so packets sent earlier by the
        // list do not matter.
        app.hold(R.id.b1120ButReCalUpInLeft, 600);
        assertEquals(java.util.Arrays.asList(KITCHEN + " 70 23", KITCHEN + " 70 23", KITCHEN + " 21",
                KITCHEN + " 21", KITCHEN + " 21", KITCHEN + " 21"),
                AppDriver.sent().subList(AppDriver.sent().size() - 6, AppDriver.sent().size()));
        app.click(R.id.b1120ButSave);
        assertTrue(app.screen() instanceof B1100Fragment);
        // Back on the jog screen, the buttons still drive the unit
        app.back().hold(R.id.b1120ButReCalUpInLeft, 300);
        assertEquals(KITCHEN + " 21", AppDriver.sent().get(AppDriver.sent().size() - 1));
        app.click(R.id.b1120ButCancel);

        app.click(R.id.b1100ButCalClose);
        app.hold(R.id.b1130ButReCalDownOutRight, 300);
        assertTrue(AppDriver.sent().contains(KITCHEN + " 72 24"));
        assertEquals(KITCHEN + " 21", AppDriver.sent().get(AppDriver.sent().size() - 1));
    }

    @Test
    public void speedSaveSendsTheSpeedToTheUnit() {
        openSettings("Hall");
        // Recreating on the speed screen checks that Save still knows the unit afterwards; 200
        // goes out as hex c8.
        app.click(R.id.b1100ButSetSpeed).recreate();
        ((SeekBar) app.view(R.id.seekBar5)).setProgress(200);
        app.click(R.id.b1110ButSave);

        assertEquals(HALL + " 1d c8", AppDriver.sent().get(AppDriver.sent().size() - 1));
        assertTrue(app.screen() instanceof B1100Fragment);
    }

    /**
     * Answers the most recent alert dialog with its positive or negative button, then lets queued
     * work run.
     */
    private static void answer(boolean yes) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(yes ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
        AppDriver.idle();
    }

    @Test
    public void unitThatDoesNotConfirmItsResetIsRemovedLocallyWhenAsked() {
        openSettings("Hall");
        app.click(R.id.b1100ButDeleteUnit);
        answer(true);
        // The first Yes confirms removal and asks the mesh to reset the unit.
        assertTrue(AppDriver.meshLog().contains("resetDevice " + HALL));

        // No reset report arrives within five seconds, so a second dialog asks whether to remove
        // the unit locally.
        AppDriver.wait(5000);
        answer(true);
        assertTrue(app.tab() instanceof B1000Fragment);
        assertNull(app.row("Hall"));
        assertNotNull(app.row("Kitchen"));

        app.restart().click(R.id.hoppa);
        assertNull(app.row("Hall"));
    }

    @Test
    public void unitThatConfirmsItsResetIsRemoved() {
        openSettings("Kitchen");
        app.click(R.id.b1100ButDeleteUnit);
        answer(true);
        // Feeding the reset report, as the mesh would, removes the unit at once and returns to the
        // list tab.
        app.report(MeshService.MESSAGE_DEVICE_RESET, KITCHEN, null);

        assertTrue(app.tab() instanceof B1000Fragment);
        assertNull(app.row("Kitchen"));
        // The timeout no longer asks about a local removal
        AppDriver.wait(6000);
        // The latest dialog is still the one already answered, so no removal question appeared
        // after the wait.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void declinedRemovalKeepsTheUnit() {
        openSettings("Kitchen");
        app.click(R.id.b1100ButDeleteUnit);
        answer(true);
        AppDriver.wait(5000);
        answer(false);
        app.click(R.id.b1100ButBack);
        assertNotNull(app.row("Kitchen"));
    }
}
