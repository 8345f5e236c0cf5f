/*
 * Robolectric tests of the home screen's shell and its first tab, each run against a stub server
 * set up through the QuakesApp rule. One test drives the location banner through both dialog
 * buttons and a granted permission result. Another opens the compass tab and uses back twice. The
 * rest check the three warning pages, the link a warning row opens, and the quake page's behaviour
 * after its view is rebuilt and the server is stopped. EventBus and the process-wide
 * SecurityManager are changed only inside try blocks whose finally puts them back, so later tests
 * start without them.
 */
package com.elvitro.earthquake.quakes;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.elvitro.earthquake.R;
import com.elvitro.earthquake.activities.ArticleBrowserActivity;
import com.elvitro.earthquake.activities.HomeActivity;
import com.elvitro.earthquake.adapter.ViewPageFragmentAdapter;
import com.elvitro.earthquake.bean.EarthquakeBean;
import com.elvitro.earthquake.fragment.BreakOutFragment;
import com.elvitro.earthquake.fragment.DisasterFragment;
import com.elvitro.earthquake.fragment.HomeFragment;
import com.elvitro.earthquake.fragment.LevelFragment;
import com.elvitro.earthquake.http.HttpApiManager;
import com.elvitro.earthquake.view.PremDialog;
import com.elvitro.earthquake.view.ProgressWebView;
import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.Arrays;

import stubserver.AppServer;

import static com.elvitro.earthquake.Steps.idle;
import static com.elvitro.earthquake.Steps.start;
import static com.elvitro.earthquake.Steps.text;
import static com.elvitro.earthquake.Steps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The home shell (banner, tabs, exit) and tab 0 with the warning pages. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * The rule gives each test its stub config and server through chained config, write and
     * startServer calls, and builds the home activity through home(boolean).
     */
    @Rule
    public QuakesApp app = new QuakesApp();

    /**
     * Counts the EarthquakeBean events that reach onRefresh; the count grows only while this test
     * object is registered on the default EventBus.
     */
    private int refreshEvents;

    @Subscribe
    public void onRefresh(EarthquakeBean event) {
        refreshEvents++;
    }

    @Test
    public void locationBannerAsksFirstAndHidesOnGrant() throws Exception {
        app.config(false, false).startServer();
        HomeActivity home = app.home(true).get();
        View banner = home.findViewById(R.id.ll_prem);
        assertEquals(View.VISIBLE, banner.getVisibility());

        home.findViewById(R.id.tv_prem).performClick();
        // Tapping the banner text opens a dialog; the latest dialog is that one, so its cancel
        // button can be looked up directly.
        Button refuse = ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_cancel);
        assertEquals("拒绝", refuse.getText().toString());
        refuse.performClick();
        assertEquals(View.VISIBLE, banner.getVisibility());
        // A refusal must leave the banner showing and must not have asked the system for any
        // permission.
        assertNull(shadowOf(home).getLastRequestedPermission());

        home.findViewById(R.id.tv_prem).performClick();
        Button agree = ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm);
        assertEquals("同意授权", agree.getText().toString());
        agree.performClick();
        Dialog prem = ShadowDialog.getLatestDialog();
        // After agreeing, the newest dialog has to be a PremDialog that is showing while the
        // system request is pending.
        assertTrue(prem instanceof PremDialog && prem.isShowing());
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(200, request.requestCode);
        // Index 1 is checked, so the request must carry at least two permissions, with fine
        // location second.
        assertTrue(request.requestedPermissions[1].equals(Manifest.permission.ACCESS_FINE_LOCATION));

        // Registration covers only the permission result, so the counter sees only the events
        // posted in response to the grant.
        EventBus.getDefault().register(this);
        try {
            // Robolectric grants the permissions first, so any permission check made inside the
            // callback finds them granted, matching the two GRANTED results passed in.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            home.onRequestPermissionsResult(200, request.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(View.GONE, banner.getVisibility());
        assertFalse(prem.isShowing());
        // Exactly one refresh event: the grant must trigger a single reload, not one per
        // permission.
        assertEquals(1, refreshEvents);
    }

    @Test
    public void compassTabShowsTheLevelAndBackTwiceLeaves() {
        HomeActivity home = app.home(false).get();
        home.findViewById(R.id.rb_compass).performClick();
        idle();
        Fragment shown = null;
        // Keeps the last fragment in the list that is not hidden; the assertions then need that
        // fragment to be the LevelFragment, with a visible view.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                shown = fragment;
            }
        }
        assertTrue(shown instanceof LevelFragment);
        assertTrue(shown.getView().isShown());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press is consumed, shows the toast and leaves the activity running.
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // checkPermission allows everything, so installing the manager blocks nothing else.
        // checkExit turns System.exit into a SecurityException that the test can catch. The
        // finally removes the manager again.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            fail("the app stayed");
        } catch (SecurityException e) {
            // The message proves the second back press called System.exit with status 0.
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        // Passes only if finish was called before the exit attempt, since the exception stops the
        // handler at that point.
        assertTrue(home.isFinishing());
    }

    @Test
    public void warningPagesListTheirRecordsAndOpenTheLink() throws Exception {
        app.config(true, true).write("quakes.json", QuakeListTest.QUAKES).startServer();
        HomeActivity home = app.home(true).get();
        // The pager's pages are looked up below, so the views need a layout pass first.
        QuakesApp.layout(home);
        TabLayout tabs = home.findViewById(R.id.tab_layout);
        assertEquals("地震速报", tabs.getTabAt(0).getText().toString());
        assertEquals("全国灾害预警", tabs.getTabAt(1).getText().toString());
        assertEquals("突发事件预警", tabs.getTabAt(2).getText().toString());
        ViewPager pager = home.findViewById(R.id.view_pager);
        View quakes = QuakesApp.page(pager, 0);
        RecyclerView quakeList = quakes.findViewById(R.id.rv_tool);
        // The list loads asynchronously; the stub quakes.json holds two records, so two rows mean
        // the load finished.
        waitFor(() -> quakeList.getAdapter().getItemCount() == 2);
        assertEquals("6.3", text(QuakesApp.row(quakeList, 0), R.id.tv_level));
        // The update label must end in a time written as two digits, a colon and two digits.
        assertTrue(text(quakes, R.id.tv_update).matches("更新时间：\\d\\d:\\d\\d"));

        pager.setCurrentItem(1);
        RecyclerView warnings = QuakesApp.page(pager, 1).findViewById(R.id.rv_tool);
        // The disaster warning page must show four records from the stub server.
        waitFor(() -> warnings.getAdapter().getItemCount() == 4);
        View row = QuakesApp.row(warnings, 0);
        assertEquals("北京市气象台发布大风蓝色预警", text(row, R.id.tv_title));
        assertEquals("发布单位：北京市气象台  预警类型：大风", text(row, R.id.tv_content1));
        row.performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(ArticleBrowserActivity.class.getName(), open.getComponent().getClassName());
        ArticleBrowserActivity browser = start(ArticleBrowserActivity.class, open);
        assertEquals("北京市气象台发布大风蓝色预警", text(browser, R.id.action_title));
        WebView web = ((ProgressWebView) browser.findViewById(R.id.progressWebView)).getWebView();
        // The browser loads the address built from the config's base and the warning's id w1.
        assertEquals("http://config.example/warning.html?id=w1", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void quakePageRebuiltThenOfflineKeepsItsRowsAndStopsSpinning() throws Exception {
        app.config(true, true).write("quakes.json", QuakeListTest.QUAKES).startServer();
        HomeActivity home = app.home(true).get();
        FragmentManager fragments = home.getSupportFragmentManager();
        Fragment tab = fragments.findFragmentById(R.id.rightlayout);
        assertTrue(tab instanceof HomeFragment);
        // The quake page is found by the tag a FragmentPagerAdapter gives page 0 of this pager.
        // The same fragment object stays in place when the tab below is detached and attached
        // again.
        Fragment quakes = tab.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":0");
        // the tab's view rebuilt, as on a return from the back stack: the page loads again
        fragments.beginTransaction().detach(tab).commitNow();
        fragments.beginTransaction().attach(tab).commitNow();
        QuakesApp.layout(home);
        // The list is read only after the rebuild, because detaching drops the old view and the
        // page inflates a new one.
        RecyclerView list = quakes.getView().findViewById(R.id.rv_tool);
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        // offline, a pull shows the cached rows again; with the list's address not yet known, the
        // failed config request shows the error hint
        AppServer.stop();
        SwipeRefreshLayout refresh = quakes.getView().findViewById(R.id.refreshLayout);
        QuakesApp.pull(refresh);
        waitFor(() -> !refresh.isRefreshing());
        // With the server gone, the pull still ends with the two cached rows rather than an empty
        // list.
        assertEquals(2, list.getAdapter().getItemCount());
        HttpApiManager.DZYJ_API = "";
        QuakesApp.pull(refresh);
        waitFor(() -> !refresh.isRefreshing());
        assertEquals("数据获取异常，刷新重试", text(quakes.getView(), R.id.tv_hint));
    }

    @Test
    public void warningPagesLoadAsTheFirstPageOfAPager() throws Exception {
        app.config(false, true).startServer();
        HomeActivity home = app.home(true).get();
        // Each warning fragment is placed as the only page of its own pager, checking that it
        // loads even when it is the first page shown.
        Fragment[] firsts = {new DisasterFragment(), new BreakOutFragment()};
        // Expected row counts from the stub data, in the same order as firsts: 4 disaster warnings
        // and 3 emergency warnings.
        int[] counts = {4, 3};
        for (int i = 0; i < firsts.length; i++) {
            ViewPager pager = new ViewPager(home);
            // Both pagers share one FragmentManager, and page tags include the container id, so a
            // fresh id keeps the two pages from colliding.
            pager.setId(View.generateViewId());
            ((ViewGroup) home.findViewById(android.R.id.content)).addView(pager);
            pager.setAdapter(new ViewPageFragmentAdapter(home.getSupportFragmentManager(), Arrays.asList(firsts[i]), null));
            RecyclerView rows = QuakesApp.page(pager, 0).findViewById(R.id.rv_tool);
            // Copied into a local that is effectively final so the lambda below can read it.
            int count = counts[i];
            waitFor(() -> rows.getAdapter().getItemCount() == count);
        }
    }
}
