/*
 * The call screen of a rep: the call form (Frag_Planned) and the pages that belong to a call,
 * e-detailing, the in-call survey and the new doctor form, each in a tab. The fragments read the
 * plan from this activity's launching Intent (getActivity().getIntent().getExtras()).
 */
package com.application.bmc.nawanlab.Activities.ExePlannedCalls;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.application.bmc.nawanlab.Activities.DayView.DayViewActivity;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Fragments.Frag_NewDoc;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Fragments.Frag_Planned;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Fragments.Frag_Survey;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Fragments.Frag_eDetailing;
import com.application.bmc.nawanlab.Activities.ExtraClass;
import com.application.bmc.nawanlab.Activities.ManagerDayView.DayViewActivityManager;
import com.application.bmc.nawanlab.R;

public class ExePlannedActivity extends AppCompatActivity {

    static final String[] TITLES = {"Call", "eDetailing", "Survey", "New Doctor"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exe_planned);
        ViewPager viewPager = (ViewPager) findViewById(R.id.exe_pager);
        // Every page stays alive, so what was entered on one tab survives switching to another.
        viewPager.setOffscreenPageLimit(TITLES.length - 1);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return callPage();
                    case 1:
                        return Frag_eDetailing.newInstance(TITLES[1], "");
                    case 2:
                        return Frag_Survey.newInstance(TITLES[2], "");
                }
                return Frag_NewDoc.newInstance(TITLES[3], "");
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        ((TabLayout) findViewById(R.id.exe_tabs)).setupWithViewPager(viewPager);
    }

    /**
     * The call form of the first tab.
     */
    Fragment callPage() {
        return Frag_Planned.newInstance("", "");
    }

    /**
     * Results of requests the fragments started are routed to them by super; results of requests
     * started through the activity are handed to every page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode >> 16) == 0) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        if (!getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE).getString("lvlid", "").equals("rl6")) {
            startActivity(new Intent(this, DayViewActivityManager.class));
        } else {
            startActivity(new Intent(this, DayViewActivity.class));
        }
    }
}
