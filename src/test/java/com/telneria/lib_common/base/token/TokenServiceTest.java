/*
 * Runs TokenService's work once and checks, through Robolectric's alarm manager shadow, that it
 * leaves a scheduled alarm whose pending intent targets AlarmssReceiver.
 */
package com.telneria.lib_common.base.token;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The token service's work sets the hourly alarm whose receiver starts the work again. */
@RunWith(RobolectricTestRunner.class)
public class TokenServiceTest {

    @Test
    public void workSetsTheHourlyRefreshAlarm() {
        // onHandleWork is called directly on a created service instead of enqueueing work, so
        // whatever alarm it sets exists when the next lines read it.
        Robolectric.buildService(TokenService.class).create().get().onHandleWork(new Intent());
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertNotNull(alarm);
        // The shadow keeps the intent the alarm's PendingIntent was made from; its component must
        // name the receiver class.
        assertEquals(AlarmssReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }
}
