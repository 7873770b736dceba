/*
 * Hosts two tabs, PDF files and videos, in a ViewPager linked to a TabLayout. onCreateView finds
 * both views, gives the pager its adapter and then hands the pager to the tab layout, which takes
 * its tab labels from getPageTitle.
 */
package com.application.bmc.nawanlab.Activities.ExePlannedCalls.Fragments;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.application.bmc.nawanlab.R;

public class Frag_eDetailing extends Fragment {

    View rootView;
    private ViewPager mViewPager;
    private TabLayout tabLayout;

    public static Frag_eDetailing newInstance(String param1, String param2) {
        Frag_eDetailing fragment = new Frag_eDetailing();
        Bundle args = new Bundle();
        args.putString("", param1);
        args.putString("", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.frag_e_detailing, container, false);
        tabLayout     = (TabLayout)rootView.findViewById(R.id.tabs_obj);
        mViewPager    = (ViewPager) rootView.findViewById(R.id.container_obj_details2);

        // With only two pages, a limit of 2 keeps both attached once created, so switching tabs
        // does not rebuild the video list.
        mViewPager.setOffscreenPageLimit(2);

        // Calling functions
        setupViewPager(mViewPager);
        // This must follow setAdapter, because the tab layout builds its tabs from the adapter's
        // count and titles.
        tabLayout.setupWithViewPager(mViewPager);

        return rootView;
    }
    // *********************************************************************setupViewPager************************************************************************************
    private void setupViewPager(ViewPager viewPager) {
        // The pager is built with getChildFragmentManager(), so the page fragments are nested
        // in this fragment rather than owned by the activity.
        Frag_eDetailing.ViewPagerAdapter adapter = new Frag_eDetailing.ViewPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
    }
    // *********************************************************************View Pager Adapter************************************************************************************
    class ViewPagerAdapter extends FragmentPagerAdapter {

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 and 1 match getCount's 2; any other position yields null.
            switch (position) {

                case 0:
                    return Frag_PdfReader.newInstance("PDF Files", "");
                case 1:
                    return Frag_Videos.newInstance("Videos", "");
            }
            return null;
        }
        @Override
        public int getCount() { return 2;}

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles must stay in the same order as getItem so that each tab label matches its
            // page.
            switch (position) {

                case 0:
                    return "PDF Files";
                case 1:
                    return "Videos";

            }
            return null;
        }
    }
}
