/*
 * The call screen of a manager: the same tabs as ExePlannedActivity with the manager's call form
 * (Frag_PlannedManager) first.
 */
package com.application.bmc.nawanlab.Activities.ExePlannedCalls;

import android.support.v4.app.Fragment;

import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Fragments.Frag_PlannedManager;

public class ExePlannedManagerActivity extends ExePlannedActivity {

    @Override
    Fragment callPage() {
        return Frag_PlannedManager.newInstance("", "");
    }
}
