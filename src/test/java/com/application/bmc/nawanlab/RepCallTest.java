package com.application.bmc.nawanlab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.ExePlannedActivity;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Fragments.Frag_Planned;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class RepCallTest {
    Device device = new Device();

    @After
    public void tearDown() {
        device.stop();
    }

    @Test
    public void plannedCallOpensWithThePlan() {
        Activity call = openPlan(0);
        View f = form(call);
        assertEquals("1001-Dr Ahmed Khan", selected(f, R.id.doc));
        assertEquals("Doctor Call", selected(f, R.id.activityType));
        assertEquals("9:00:00", selected(f, R.id.st));
        assertEquals("9:30:00", selected(f, R.id.et));
        assertEquals("Detail Cardiol 20mg", ((TextView) f.findViewById(R.id.planObjective)).getText().toString());
        assertTrue(((Spinner) f.findViewById(R.id.p1)).getCount() > 1);
        assertTrue(!f.findViewById(R.id.doc).isEnabled());
    }

    // ---- helpers ----

    /** Starts the rep's day view and taps plan row i; returns the call screen it opens. */
    Activity openPlan(int i) {
        device.loggedInAsRep();
        Activity dv = device.start();
        device.gps(31.5204, 74.3587);
        RecyclerView list = dv.findViewById(R.id.list);
        device.until(() -> list.getChildCount() > i && list.getAdapter().getItemCount() > 1, 20000);
        list.getChildAt(i).performClick();
        Activity call = device.next();
        assertTrue(call instanceof ExePlannedActivity);
        device.run(300);
        device.gps(31.5204, 74.3587);
        return call;
    }

    static Frag_Planned fragment(Activity a) {
        for (Fragment f : ((ExePlannedActivity) a).getSupportFragmentManager().getFragments())
            if (f instanceof Frag_Planned) return (Frag_Planned) f;
        throw new AssertionError("no Frag_Planned");
    }

    static View form(Activity a) {
        return fragment(a).getView();
    }

    static String selected(View form, int id) {
        Object o = ((Spinner) form.findViewById(id)).getSelectedItem();
        return o == null ? null : o.toString();
    }
}
