/*
 * Supplies a pager with three fixed pages, pairing each title in the static title array with the
 * fragment at the same index in the list the constructor builds.
 */
package com.ralvotra.zkbs;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ralvotra.test.fragment.OneFragment;
import com.ralvotra.test.fragment.ThreeFragment;
import com.ralvotra.test.fragment.TwoFragment;

import java.util.ArrayList;
import java.util.List;

public class OrderViewPagerAdapter extends FragmentPagerAdapter{
    /**
     * Page titles. The page count comes from this array's length, so it must stay as long as the
     * fragment list.
     */
    public static final String[] device_manager=new String[]{"在线设备","离线设备","故障设备"};
    private List<Fragment> mFragments=null;
    public OrderViewPagerAdapter(FragmentManager fm)
    {
        super(fm);
        // The fragments are created once here, and getItem returns these same instances rather
        // than new ones.
        mFragments=new ArrayList<>();
        mFragments.add(new OneFragment());
        mFragments.add(new TwoFragment());
        mFragments.add(new ThreeFragment());
    }
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return device_manager.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return device_manager[position];
    }
}
