package com.application.bmc.nawanlab;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class SmokeTest {
    Device device = new Device();

    @After
    public void tearDown() {
        device.stop();
    }

    @Test
    public void repStartsAtDayView() {
        device.loggedInAsRep();
        device.gps(31.5, 74.3);
        Activity a = device.start();
        device.run(3000);
        System.out.println("SCREEN " + a.getClass().getSimpleName() + ": " + Device.texts(a.getWindow().getDecorView()));
        assertEquals("DayViewActivity", a.getClass().getSimpleName());
    }

    @Test
    public void managerStartsAtDayView() {
        device.loggedInAsManager();
        Activity a = device.start();
        device.run(3000);
        System.out.println("SCREEN " + a.getClass().getSimpleName() + ": " + Device.texts(a.getWindow().getDecorView()));
        assertEquals("DayViewActivityManager", a.getClass().getSimpleName());
    }
}
