/*
 * Pager adapter built from two parallel lists, one of fragments and one of tab titles, filled
 * through adfragment before the pager uses it.
 */
package com.Jaldalix.user.railmaster.Seat_Availability;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewPageAdapter extends FragmentPagerAdapter {


    /**
     * Index i here must match index i in viewTital; adfragment is the only shown method that adds
     * to either list.
     */
    List<Fragment> view = new ArrayList<>();
    List<String> viewTital = new ArrayList<>();


    public ViewPageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return view.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from the title list, which stays the same length as the fragment list
        // while only adfragment appends to them.
        return viewTital.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return viewTital.get(position);
    }

    /**
     * Appends the fragment and its title together so their positions stay aligned.
     */
    public void adfragment(Fragment fragment, String fragmenttital) {

        view.add(fragment);
        viewTital.add(fragmenttital);

    }
}
