/*
 * Hosts the four bottom tabs of the main screen, each showing one fragment in content_frame. The
 * radio group's listener records the chosen tab in currentFragment and passes the fragment class
 * to toggleFragment. toggleFragment keeps one instance per class and hides the others instead of
 * replacing them, so a hidden tab's fragment is not destroyed. The my tab needs a login checked
 * through CheckLogin, which is created in initData; without a login the activity opens
 * LoginActivity and finishes. Each resume closes any LocationCityActivity still held by the
 * activity manager, and Back must be pressed twice within three seconds to exit.
 */
package com.raldeno.zhenhao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.CheckLogin;
import com.raldeno.zhenhao.base.ui.BaseFragmentActivity;
import com.raldeno.androidframework.RaldenoActivityManager;
import com.raldeno.zhenhao.base.util.ToastUtil;
import com.raldeno.zhenhao.homepage.fragment.HomepageFragment;
import com.raldeno.zhenhao.homepage.fragment.MarketFragment;
import com.raldeno.zhenhao.homepage.fragment.PlayCommunityFragment;
import com.raldeno.zhenhao.login.activity.LocationCityActivity;
import com.raldeno.zhenhao.login.activity.LoginActivity;
import com.raldeno.zhenhao.my.fragment.MyFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class MainActivity extends BaseFragmentActivity
{

    /**
     * Radio group whose checked-change listener, set in initListener, drives all tab switching.
     */
    private RadioGroup rdoGrp_tab_menu;
    private RadioButton rdoBtn_tab_homepage;
    private RadioButton rdoBtn_tab_shopping;
    private RadioButton rdoBtn_tab_enjoy_neighborhood;
    private RadioButton rdoBtn_tab_my;

    /**
     * Login checker for the my tab; it must exist before that tab is tapped.
     */
    private CheckLogin checkLogin;
    /**
     * Selected tab: 1 home, 2 shopping, 3 neighborhood, 4 my. It is set before switching, so it is
     * 4 even when the login redirect is taken.
     */
    private int currentFragment = 1;
    /**
     * Time of the last Back press that showed the exit hint. Starting at 0 means the first press
     * always shows the hint.
     */
    private long lastBackPressed;
    /**
     * Window in milliseconds within which a second Back press exits.
     */
    private static final int QUIT_INTERVAL = 3 * 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The layout is set before super.onCreate, so the views are inflated before any setup the
        // base class runs there.
        setContentView(R.layout.frag_activity_homepage_main);
        super.onCreate(savedInstanceState);
        // Starts on the home tab, matching the initial currentFragment value of 1.
        toggleFragment(HomepageFragment.class);
    }

    /**
     * Finishes the city picker if the activity manager still holds it, so it does not stay open
     * behind this screen.
     */
    private void clearActivity()
    {
        if (RaldenoActivityManager.getActivityByClass(LocationCityActivity.class) != null)
        {
            RaldenoActivityManager.getActivityByClass(LocationCityActivity.class).finish();
        }
    }

    @Override
    protected void initView()
    {
        rdoGrp_tab_menu = (RadioGroup) findViewById(R.id.rdoGrp_tab_menu);
        rdoBtn_tab_homepage = (RadioButton) findViewById(R.id.rdoBtn_tab_homepage);
        rdoBtn_tab_shopping = (RadioButton) findViewById(R.id.rdoBtn_tab_shopping);
        rdoBtn_tab_enjoy_neighborhood = (RadioButton) findViewById(R.id.rdoBtn_tab_enjoy_neighborhood);
        rdoBtn_tab_my = (RadioButton) findViewById(R.id.rdoBtn_tab_my);
    }

    @Override
    protected void initInstance()
    {
    }

    @Override
    protected void initData()
    {
        checkLogin = new CheckLogin(mContext);
    }

    @Override
    public void initListener()
    {
        rdoGrp_tab_menu.setOnCheckedChangeListener(new OnTabListener());
    }

    private class OnTabListener implements RadioGroup.OnCheckedChangeListener
    {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId)
        {
            switch (checkedId)
            {
                case R.id.rdoBtn_tab_homepage:
                    currentFragment = 1;
                    toggleFragment(HomepageFragment.class);
                    break;

                case R.id.rdoBtn_tab_shopping:
                    currentFragment = 2;
                    toggleFragment(MarketFragment.class);
                    break;

                case R.id.rdoBtn_tab_enjoy_neighborhood:
                    currentFragment = 3;
                    toggleFragment(PlayCommunityFragment.class);
                    break;

                case R.id.rdoBtn_tab_my:
                    currentFragment = 4;
                    // Logged-in users get MyFragment. Otherwise the login screen opens and this
                    // activity finishes, so the current tab state is not kept.
                    if (checkLogin.isLogin())
                    {// 已登录
                        toggleFragment(MyFragment.class);
                    } else
                    {// 未登录
                        // 页面跳转
                        Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                        MainActivity.this.startActivity(intent);
                        MainActivity.this.finish();
                    }
                    break;

                default:
                    break;
            }
        }

    }

    /**
     * Reuses the fragment tagged with the class name, or creates and adds a new instance when
     * none exists yet. Every other fragment is then hidden.
     * If newInstance fails, fragment stays null and show(null) is reached.
     */
    public void toggleFragment(Class<? extends Fragment> currentFragment)
    {
        // 1.设置Fragment管理器
        FragmentManager manager = getSupportFragmentManager();
        // 获取当前Fragment的名称
        String strCurrentFragmentName = currentFragment.getName();
        // 2.开启事务
        FragmentTransaction transaction = manager.beginTransaction();
        // 3.通过class对象将Fragment创建出来
        Fragment fragment = manager.findFragmentByTag(strCurrentFragmentName);
        // The tag is the class's full name, so a later call for the same class finds and reuses
        // this instance instead of adding a second one.
        if (fragment == null)
        {
            try
            {
                // newInstance needs a public no-argument constructor on the fragment class.
                fragment = currentFragment.newInstance();
                transaction.add(R.id.content_frame, fragment, strCurrentFragmentName);
            } catch (Exception e)
            {
            }
        }

        // 4.获取所有的Fragment
        List<Fragment> fragments = manager.getFragments();
        // 5.遍历所有的Fragment，将不是当前的Fragment隐藏
        if (fragments != null)
        {
            for (Fragment fm : fragments)
            {
                // Hides every other fragment the manager already holds. One newly added in this
                // transaction is not in that list yet.
                if (!fm.equals(fragment))
                {
                    // 将不是当前的Fragment隐藏
                    transaction.hide(fm);
                }
            }
        }
        // 6.将当前Fragment显示出来
        transaction.show(fragment);
        // 7.提交事务
        transaction.commit();
    }

    @Override
    public void onResume()
    {
        // Runs on every resume, before the base class's resume handling.
        clearActivity();
        super.onResume();
    }

    @Override
    public void onBackPressed()
    {
        long backPressed = System.currentTimeMillis();
        // Example: presses at 10,000 ms and 12,000 ms are 2,000 apart, within 3,000, so the second
        // press exits. A gap of 4,000 shows the hint again and restarts the window.
        if (backPressed - lastBackPressed > QUIT_INTERVAL)
        {
            lastBackPressed = backPressed;
            // The confirmation message for doubly back to quit.
            ToastUtil.showToast(this, "再按一次确定退出");
        } else
        {
            // Lets the analytics agent save its data before the process ends. Then every activity
            // the manager tracks is finished before quitApp runs.
            MobclickAgent.onKillProcess(getApplicationContext());

            // Cleanup before quit...
            RaldenoActivityManager.finishAll();
            quitApp();
        }
    }
}
