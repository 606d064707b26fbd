package com.evtaro.miraro.smarthome.device.doorlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.evtaro.miraro.smarthome.R;

import org.junit.Test;

public class DoorLockJobsTest extends DoorLockTest {

    @Test
    public void theLockScreenShowsTheLockAndItsBattery() {
        pairLock();
        lock.battery = 60;
        DoorIndexActivity screen = openLock();
        TextView power = screen.findViewById(R.id.door_power);
        waitFor("the battery", () -> power.getText().toString().endsWith("60%"));
        System.out.println("TEXTS " + visibleTexts(screen.getWindow().getDecorView()));
    }
}
