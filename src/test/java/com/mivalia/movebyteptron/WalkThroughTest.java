/*
 * Walks the main screen's routes: the favourite and automation step sequences, the settings route,
 * and the time pickers' labels. Each test starts from the main screen reached through the hoppa
 * button, so Back from it returns to the start screen. The end of each walk-through is checked at
 * two levels: the screen in the outer container and the tab in the main screen's inner container.
 * Both levels are checked because a finished sequence has to put both back.
 */
package com.mivalia.movebyteptron;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import android.widget.TimePicker;

import com.mivalia.movebyteptron.ui.A0000Fragment;
import com.mivalia.movebyteptron.ui.B1000Fragment;
import com.mivalia.movebyteptron.ui.C1000Fragment;
import com.mivalia.movebyteptron.ui.C2100Fragment;
import com.mivalia.movebyteptron.ui.C3000Fragment;
import com.mivalia.movebyteptron.ui.C4000Fragment;
import com.mivalia.movebyteptron.ui.D1000Fragment;
import com.mivalia.movebyteptron.ui.D3300Fragment;
import com.mivalia.movebyteptron.ui.D4000Fragment;
import com.mivalia.movebyteptron.ui.D4x00Fragment;
import com.mivalia.movebyteptron.ui.D5000Fragment;
import com.mivalia.movebyteptron.ui.E1000Fragment;
import com.mivalia.movebyteptron.ui.E1100Fragment;
import com.mivalia.movebyteptron.ui.E1110Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WalkThroughTest {
    private final AppDriver app = new AppDriver();

    @Before
    public void mainScreen() {
        app.start().click(R.id.hoppa);
    }

    private void assertMainScreenWithTab(Class<?> tab) {
        assertTrue(app.screen() instanceof E1000Fragment);
        assertTrue(tab.isInstance(app.tab()));
    }

    @Test
    public void backFromTheMainScreenReturnsToTheStartScreen() {
        // Recreating first checks that the main screen and its default B1000Fragment tab are
        // restored, and that the back stack still holds the start screen beneath them.
        app.recreate();
        assertMainScreenWithTab(B1000Fragment.class);
        app.back();
        assertTrue(app.screen() instanceof A0000Fragment);
    }

    @Test
    public void favouriteWalkThroughEndsOnTheFavouritesTab() {
        app.click(R.id.e1000AddFavBut);
        assertTrue(app.screen() instanceof C3000Fragment);
        // Four Next clicks pass through the favourite steps to C4000Fragment.
        app.click(R.id.c3000ButNext).click(R.id.c3100ButNext).click(R.id.c3120ButNext).click(R.id.c3130ButNext);
        assertTrue(app.screen() instanceof C4000Fragment);
        app.click(R.id.c4000ButDone);
        assertMainScreenWithTab(C1000Fragment.class);

        app.click(R.id.c1000ButEditFav);
        assertTrue(app.screen() instanceof C2100Fragment);
        // Saving an edited favourite also returns to the favourites tab, not the default one.
        app.click(R.id.c2100ButSave);
        assertMainScreenWithTab(C1000Fragment.class);
        // Back from a new favourite's first step also lands on the favourites tab.
        app.click(R.id.c1000ButNewFav).click(R.id.c3000ButBack);
        assertMainScreenWithTab(C1000Fragment.class);
    }

    @Test
    public void automationWalkThroughEndsOnTheAutomationsTab() {
        app.click(R.id.e1000AddAutoBut);
        assertTrue(app.screen() instanceof D4000Fragment);
        app.click(R.id.d4000ButAddTempAuto);
        assertTrue(app.screen() instanceof D4x00Fragment);
        // The steps between D4x00Fragment and D5000Fragment are clicked through without checking
        // each screen.
        app.click(R.id.d4x00ButNext).click(R.id.dxx20ButNext).click(R.id.vidaresoltemp).click(R.id.vidareinstsol)
                .click(R.id.dx160ButNext);
        assertTrue(app.screen() instanceof D5000Fragment);
        app.click(R.id.d5000ButDone);
        // D5000Fragment's two transactions leave E1000Fragment outside and D1000Fragment inside.
        assertMainScreenWithTab(D1000Fragment.class);

        app.click(R.id.d1000ButTimeAuto);
        assertTrue(app.screen() instanceof D3300Fragment);
        app.click(R.id.d3300ButSave);
        assertMainScreenWithTab(D1000Fragment.class);
        app.click(R.id.d1000ButNewAuto);
        assertTrue(app.screen() instanceof D4000Fragment);
    }

    @Test
    public void settingsOpenConnectExistingNetwork() {
        app.click(R.id.e1000SettingsBut);
        assertTrue(app.screen() instanceof E1100Fragment);
        app.click(R.id.e1100ButConnectNetwork);
        assertTrue(app.screen() instanceof E1110Fragment);
    }

    /**
     * Sets the picker and reads the label at once, with no looper time between, so the label must
     * already show the change when it is read.
     */
    private static String show(TimePicker picker, TextView label, int hour, int minute) {
        picker.setHour(hour);
        picker.setMinute(minute);
        return label.getText().toString();
    }

    @Test
    public void timePickersShowTwelveHourTimes() {
        app.click(R.id.e1000ButAutomations).click(R.id.d1000ButTimeAuto).click(R.id.d3300SetTimeDays);
        TimePicker time = app.view(R.id.dx350TimePickerTimeAutomation);
        TextView label = app.view(R.id.dx350TextViewTimeAutomation);
        // Noon shows as 12 PM, 13 as 1 PM and midnight as 12 AM; minutes keep two digits while
        // hours are not padded.
        assertEquals("12:30:PM", show(time, label, 12, 30));
        assertEquals("1:05:PM", show(time, label, 13, 5));
        assertEquals("12:07:AM", show(time, label, 0, 7));
        assertEquals("11:59:AM", show(time, label, 11, 59));

        // The activate and deactivate pickers on the screen reached by vidaresoltemp use the same
        // format.
        app.click(R.id.dx350ButBack).click(R.id.vidaresoltemp);
        assertEquals("12:30:PM", show((TimePicker) app.view(R.id.dxx50TimePickerActivateAutomation),
                (TextView) app.view(R.id.dxx50TextViewActivateAutomation), 12, 30));
        assertEquals("1:05:PM", show((TimePicker) app.view(R.id.dxx50TimePickerDeactivateAutomation),
                (TextView) app.view(R.id.dxx50TextViewDeactivateAutomation), 13, 5));
    }
}
