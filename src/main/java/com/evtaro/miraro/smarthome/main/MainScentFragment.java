/*
 * Shows two scent pages, a personal one and a linkage one, as tabs over a swipeable pager.
 * initViews adds one tab per title and creates the two child fragments in the same order as the
 * titles. It hands the titles and fragments to TabPagerAdapter on this fragment's child
 * FragmentManager. setupWithViewPager then links the tab strip to the pager, so choosing a tab and
 * swiping stay in step.
 */
package com.evtaro.miraro.smarthome.main;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import lib.tools.util.log.Logger;

import com.evtaro.miraro.smarthome.R;
import com.miraro.smarthome.adapter.TabPagerAdapter;
import com.evtaro.miraro.smarthome.common.BaseFragment;
import com.evtaro.miraro.smarthome.main.myscent.ScentForMineFragment;
import com.evtaro.miraro.smarthome.main.myscent.ScentLinkageFragment;

import java.util.ArrayList;
import java.util.List;

public class MainScentFragment extends BaseFragment {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private TabPagerAdapter pagerAdapter;
    private List<Fragment> fragments = new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_scent;
    }

    @Override
    protected void initViews() {
        Logger.log("MainScentFragment","initData()");
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // The title order must match the fragments order below: index 0 is the personal page and
        // index 1 is the linkage page.
        String[] titles = {getResources().getString(R.string.scent_my_title), getResources().getString(R.string.scent_linkage_title)};
        for (String title : titles) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }

        fragments.add(new ScentForMineFragment());
        fragments.add(new ScentLinkageFragment());
        // Pages are managed by this fragment's child FragmentManager.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), titles, fragments);
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager fills the tabs again from the adapter's page titles, replacing the
        // tabs added in the loop above.
        tabLayout.setupWithViewPager(viewPager);

    }
}
