/*
 * Sets up the main screen: a title bar with the back button hidden, and a search area that opens
 * SeekActivity. Below it, a ViewPager of pages from OrderViewPagerAdapter is bound to a
 * TabPageIndicator. A page-change listener recolours three separate tab TextViews so the label for
 * the selected page is highlighted and the other two are greyed.
 */
package com.ralvotra.zkbs;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.viewpagerindicator.TabPageIndicator;

/**
 * 主页面
 */
public class MainActivity extends FragmentActivity {
    /**
     * Kept as fields because the anonymous page listener recolours them long after onCreate
     * returns.
     */
    private TextView tv_main_tab_1, tv_main_tab_2, tv_main_tab_3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        RelativeLayout rl_search = (RelativeLayout) findViewById(R.id.rl_search);
        RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        TabPageIndicator mTabPageIndicator = (TabPageIndicator) findViewById(R.id.id_tabPageIndicator);
        ViewPager mViewPager = (ViewPager) findViewById(R.id.id_viewPager);
        tv_main_tab_1 = (TextView) findViewById(R.id.tv_main_tab_1);
        tv_main_tab_2 = (TextView) findViewById(R.id.tv_main_tab_2);
        tv_main_tab_3 = (TextView) findViewById(R.id.tv_main_tab_3);

        tv_title.setText("设备管理");
        rl_back.setVisibility(View.GONE);
        rl_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.startActivity(MainActivity.this, SeekActivity.class);
            }
        });

        OrderViewPagerAdapter mViewPagerAdapter = new OrderViewPagerAdapter(getSupportFragmentManager());
        // Keeps pages up to two positions from the current one alive. If the adapter has three
        // pages, matching the three labels, none is torn down while switching.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(mViewPagerAdapter);
        // Binds the indicator to the pager starting at page 0; the listener below is therefore
        // registered on the indicator rather than on the pager.
        mTabPageIndicator.setViewPager(mViewPager, 0);

        mTabPageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The selected label gets rgb(21,174,180) and the other two rgb(157,157,163); for
                // example, position 1 highlights only tv_main_tab_2. Positions above 2 match no
                // case and leave the colours as they were.
                switch (position) {
                    case 0:
                        tv_main_tab_1.setTextColor(Color.rgb(21, 174, 180));
                        tv_main_tab_2.setTextColor(Color.rgb(157, 157, 163));
                        tv_main_tab_3.setTextColor(Color.rgb(157, 157, 163));
                        break;
                    case 1:
                        tv_main_tab_1.setTextColor(Color.rgb(157, 157, 163));
                        tv_main_tab_2.setTextColor(Color.rgb(21, 174, 180));
                        tv_main_tab_3.setTextColor(Color.rgb(157, 157, 163));
                        break;
                    case 2:
                        tv_main_tab_1.setTextColor(Color.rgb(157, 157, 163));
                        tv_main_tab_2.setTextColor(Color.rgb(157, 157, 163));
                        tv_main_tab_3.setTextColor(Color.rgb(21, 174, 180));
                        break;
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

    }


}
