/*
 * Seeds sample data on the first launch only, then wires four list fragments into a ViewPager
 * linked to tabs. Two static fields carry state out of the activity. index follows the selected
 * page. fragments holds the page instances, and the adapter below rewrites it after a recreation,
 * so code that addresses pages by position reaches the fragments actually on screen.
 */
package com.aldanix.supertime.module;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.aldanix.supertime.R;
import com.aldanix.supertime.base.BaseActivity;
import com.aldanix.supertime.universal.InitData;

import java.util.Arrays;
import java.util.List;

/**
 * Start of the time list: the all, jobs, life and anniversary pages, and the add button.
 */
public class MainActivity extends BaseActivity {
    /**
     * The current page: 0 all, 1 jobs, 2 life, 3 anniversary.
     */
    public static int index;
    /**
     * The four pages in index order. TimeAdapter refreshes them by index.
     */
    public static List<Fragment> fragments;

    /**
     * Tab titles by page position. getPageTitle indexes this array directly, so it must keep the
     * same length and order as fragments.
     */
    private final int[] titles = {R.string.all, R.string.gonzuo, R.string.shenhuo, R.string.jinian};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_list);
        setSupportActionBar(findViewById(R.id.toolbar));

        // 第一次启动时保存示例数据
        SharedPreferences preferences = getSharedPreferences("TimeList", MODE_PRIVATE);
        // The flag defaults to true when absent, so a fresh install seeds once; it is written
        // false right after seeding, so later launches skip this step.
        if (preferences.getBoolean("isFirst", true)) {
            // The object is built only for its side effect; the instance is not kept.
            new InitData();
            preferences.edit().putBoolean("isFirst", false).apply();
        }

        // Reset on every creation because the pager starts on page 0; otherwise the static value
        // would carry over from an earlier instance.
        index = 0;
        fragments = Arrays.<Fragment>asList(new AllTimeFragment(), new JobsTimeFragment(),
                new LifeTimeFragment(), new AnniversaryFragment());
        ViewPager viewPager = findViewById(R.id.pager);
        // Every page keeps its view, since TimeAdapter refreshes all of them after a delete.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            // After a recreation the pager shows the restored fragments: keep those in the list.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // When the manager already holds a fragment for this position, super returns that
                // fragment; it calls getItem only otherwise.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                fragments.set(position, fragment);
                return fragment;
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(titles[position]);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Tab taps also arrive here, because TabLayout selects pages through the pager, so
                // index follows swipes and taps alike.
                index = position;
            }
        });
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);

        findViewById(R.id.fab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddTimeActivity.actionStart(MainActivity.this, "add");
            }
        });
    }
}
