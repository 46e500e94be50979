/*
 * Serves a fixed array of fragments and titles to a view pager. Each time a fragment is requested,
 * it is given a new Bundle that holds the position code under the "EXTRA-CUST-ID" key.
 */
package cz.xb1.perseus.adapters;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Provides the appropriate {@link Fragment} for a view pager.
 */
public class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {
    private String posID;

    private Fragment[] fragments;
    private String[] fragmentTitles;

    /** Context of the app */
    private Context mContext;

    public SimpleFragmentPagerAdapter(Context context, FragmentManager fm,Fragment[] fragment,String[] titles, String posCode) {
        super(fm);
        mContext = context;
        posID = posCode;
        fragments = fragment;
        fragmentTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // A new Bundle is built on every call and replaces any arguments the fragment already had.
        Bundle data = new Bundle();

        data.putString("EXTRA-CUST-ID", posID);

        Fragment fragment = fragments[position];
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public int getCount() {
        // Both the page count and getPageTitle index by position, so fragmentTitles needs at least
        // as many entries as fragments.
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragmentTitles[position];
    }
}
