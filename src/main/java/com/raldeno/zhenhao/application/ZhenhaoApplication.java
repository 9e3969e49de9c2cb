/*
 * Holds the app-wide state that outlives single screens: onCreate starts the push service,
 * prepares the location client and sets up the analytics agent, while image loading and the WeChat
 * API are built on first use. Screens add and remove themselves in an activity list, which
 * getActivity, exit and exitOther read. setSysUser saves the signed-in user field by field into
 * preferences and turns its commList and buildList into push tags, with the phone number as alias.
 * getSysUser reads the same keys back into one reused UserBean.
 */
package com.raldeno.zhenhao.application;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.reflect.TypeToken;
import com.raldeno.zhenhao.base.config.RaldenoConfig;
import com.raldeno.zhenhao.base.image.ImageUtility;
import com.raldeno.zhenhao.base.response.UserBean;
import com.raldeno.zhenhao.base.util.JsonUtility;
import com.raldeno.zhenhao.market.activity.MarketActivity;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class ZhenhaoApplication extends Application {

    private static final String FILENAME = "zhen_hao_sp";
    /**
     * Assigned in onCreate, so getInstance returns the instance the system created once the
     * process has started.
     */
    private static ZhenhaoApplication application = null;
    private String tokens;
    private String USER_PREFERENCE = "UserInfor";
    private String CHAT_PREFERENCE = "ChatInfor";
    private UserBean mUserBean;
    private UserBean mUser;
    /**
     * Push tags rebuilt by setSysUser from both JSON lists; as a set it keeps one copy of a value
     * found in both, so commList ["a","b"] and buildList ["b","c"] give {a, b, c}.
     */
    Set<String> tags = new HashSet<String>();
    /**
     * Built from RaldenoConfig.BASEROOT when the instance is created; setDownloadUrl replaces the
     * whole string.
     */
    private String downloadUrl = RaldenoConfig.BASEROOT + "version/download.do?sysPlatform=1"; // 下载app的url

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public LocationClient mLocationClient;

    public static ZhenhaoApplication getInstance() {
        if (application == null) {
            application = new ZhenhaoApplication();
        }
        return application;
    }

    /**
     * 释放图片加载器并清除磁盘缓存
     */
    public void setImageUtility() {
        // Both checks are needed because getImageUtility may never have been called; the loader is
        // destroyed before its disk cache is cleared.
        if (null != imageUtility && null != imageUtility.getImageLoader()) {
            imageUtility.getImageLoader().destroy();
            imageUtility.getImageLoader().clearDiscCache();
            imageUtility.getImageLoader().clearDiscCache();
        }
    }

    private ImageUtility imageUtility = null;

    public ImageUtility getImageUtility() {
        // Created on first request with this application as context, then reused.
        if (imageUtility == null) {
            imageUtility = new ImageUtility(this);
        }
        return imageUtility;
    }

    private void registerToWX(String app_id) {
        api = WXAPIFactory.createWXAPI(this, app_id, false);
        api.registerApp(app_id);
    }

    public IWXAPI api = null;

    public IWXAPI getApi(String app_id) {
        // Only the first call creates and registers the API, so an app_id passed on later calls
        // has no effect.
        if (api == null) {
            registerToWX(app_id);
        }
        return api;
    }

    @Override
    public void onCreate() {
        application = this;

        // Resumes push delivery if it was stopped earlier, before init runs.
        if (JPushInterface.isPushStopped(this)) {
            JPushInterface.onResume(this);
        }

        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);

        // Created here so initLocation can set its options; the client is not started in this
        // class.
        mLocationClient = new LocationClient(getApplicationContext());
        initLocation();
        MobclickAgent.updateOnlineConfig(this);
        MobclickAgent.setCatchUncaughtExceptions(true);
        MobclickAgent.setDebugMode(true);
        super.onCreate();
    }

    public String getTokens() {
        return tokens;
    }

    public void setTokens(String tokens) {
        this.tokens = tokens;
    }

    /**
     * Kept in the order added; getActivity reads the last element, so screens must add themselves
     * when they open and remove themselves when they close.
     */
    public List<Activity> mActivityList = new LinkedList<Activity>();

    /**
     * @param mActivity
     *            add Activity 添加Activity到容器中
     */
    public void addActivity(Activity mActivity) {
        mActivityList.add(mActivity);
    }

    /**
     * 清除一个Activity
     * 
     * @param mActivity
     */
    public void delActivity(Activity mActivity) {
        mActivityList.remove(mActivity);
    }

    /**
     * 取出最后添加的Activity
     */
    public Activity getActivity() {
        // With an empty list the index is -1 and get throws IndexOutOfBoundsException.
        Activity mActivity = mActivityList.get(mActivityList.size() - 1);
        return mActivity;
    }

    /**
     * finish掉所有的activity
     */
    public void exit() {
        // Finished activities stay in the list until delActivity removes them; an exception stops
        // the loop, leaving later activities open, and is printed, not rethrown.
        try {
            for (Activity activity : mActivityList) {
                if (activity != null)
                    activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 除了MarketActivity 其他界面都清除
     */
    public void exitOther() {
        for (Activity activity : mActivityList) {
            // Compares the exact class, so a subclass of MarketActivity is finished as well; null
            // entries are skipped and, unlike exit, exceptions reach the caller.
            if (activity != null && !activity.getClass().equals(MarketActivity.class))
                activity.finish();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Only asks the VM for a collection after the framework's own low-memory handling.
        System.gc();
    }

    public void setSysUser(UserBean mSysUser) {
        // A null argument is replaced by an empty UserBean, and only on that path is the
        // preferences helper pointed at the user_bean file.
        this.mUserBean = mSysUser;
        if (mUserBean == null) {
            mUserBean = new UserBean();
            // 初始化
            PreferencesUtil.setActivity(getApplicationContext());
            PreferencesUtil.setFileName("user_bean");
        }
        List<Object> modcommodity = new ArrayList<Object>();
        List<Object> modbuild = new ArrayList<Object>();

        // Drops the previous user's tags so the set holds only values of the user passed in.
        tags.clear();
        // Without a ucode no tags are collected and no alias is set, but the fields are still
        // saved below.
        if (!TextUtils.isEmpty(mUserBean.getUcode())) {
            if (!TextUtils.isEmpty(mUserBean.getCommList())) {
                // commList is parsed as a JSON array of strings; a null parse result adds nothing.
                ArrayList<String> list = JsonUtility.fromJson(mUserBean.getCommList(),
                        new TypeToken<ArrayList<String>>() {
                        });
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        tags.add(list.get(i));
                    }
                }
            }
            // Same parsing as commList, adding into the same set.
            if (!TextUtils.isEmpty(mUserBean.getBuildList())) {
                ArrayList<String> list = JsonUtility.fromJson(mUserBean.getBuildList(),
                        new TypeToken<ArrayList<String>>() {
                        });
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        tags.add(list.get(i));
                    }
                }
            }
            // 在子线程中设置推送别名和标签
            new Thread() {
                public void run() {
                    // The phone number becomes the push alias and the merged set becomes the tags.
                    JPushInterface.setAliasAndTags(getApplicationContext(), mUserBean.getPhone(), tags,
                            new TagAliasCallback() {
                                @Override
                                public void gotResult(int arg0, String arg1, Set<String> arg2) {
                                }
                            });
                };
            }.start();

        }

        // 保存到本地xml,即Preferences中
        if (mUserBean != null) {
            // Each field has its own key that getSysUser reads back, so renaming a key here means
            // renaming it there; ordercnt and isort are read back as ints.
            PreferencesUtil.setPreferencesField("ucode", mUserBean.getUcode());
            PreferencesUtil.setPreferencesField("uname", mUserBean.getUname());
            PreferencesUtil.setPreferencesField("login", mUserBean.getLogin());
            PreferencesUtil.setPreferencesField("role", mUserBean.getRole());
            PreferencesUtil.setPreferencesField("category", mUserBean.getCategory());
            // The password is not kept on the device; an empty value also replaces one stored earlier.
            PreferencesUtil.setPreferencesField("pwd", "");
            PreferencesUtil.setPreferencesField("phone", mUserBean.getPhone());
            PreferencesUtil.setPreferencesField("idcard", mUserBean.getIdcard());
            PreferencesUtil.setPreferencesField("bhdicon", mUserBean.getBhdicon());
            PreferencesUtil.setPreferencesField("ordercnt", mUserBean.getOrdercnt());
            PreferencesUtil.setPreferencesField("isort", mUserBean.getIsort());
            PreferencesUtil.setPreferencesField("memo", mUserBean.getMemo());
            PreferencesUtil.setPreferencesField("islock", mUserBean.getIslock());
            PreferencesUtil.setPreferencesField("flag", mUserBean.getFlag());
            PreferencesUtil.setPreferencesField("status", mUserBean.getStatus());
            PreferencesUtil.setPreferencesField("message", mUserBean.getMessage());
            PreferencesUtil.setPreferencesField("token", mUserBean.getToken());
            PreferencesUtil.setPreferencesField("comCode", mUserBean.getComCode());
            PreferencesUtil.setPreferencesField("comName", mUserBean.getComName());
            PreferencesUtil.setPreferencesField("productmap", mUserBean.getProductMap());
            PreferencesUtil.setPreferencesField("countandmoney", mUserBean.getCountAndMoney());
            PreferencesUtil.setPreferencesField("mdpeisong", mUserBean.getmDpeisong());
            PreferencesUtil.setPreferencesField("commList", mUserBean.getCommList());
            PreferencesUtil.setPreferencesField("buildList", mUserBean.getBuildList());

        }
    }

    /**
     * Returns the same object on every call, so fields changed on it in memory are replaced by the
     * stored values on the next call.
     */
    public UserBean getSysUser() {
        if (mUserBean == null) {
            mUserBean = new UserBean();
            // 初始化
            PreferencesUtil.setActivity(getApplicationContext());
            PreferencesUtil.setFileName("user_bean");
        }
        mUserBean.setUcode(PreferencesUtil.getPreferencesAsString("ucode"));
        mUserBean.setUname(PreferencesUtil.getPreferencesAsString("uname"));
        mUserBean.setLogin(PreferencesUtil.getPreferencesAsString("login"));
        mUserBean.setRole(PreferencesUtil.getPreferencesAsString("role"));
        mUserBean.setCategory(PreferencesUtil.getPreferencesAsString("category"));
        // Reads the key that setSysUser always writes as empty.
        mUserBean.setPwd(PreferencesUtil.getPreferencesAsString("pwd"));
        mUserBean.setPhone(PreferencesUtil.getPreferencesAsString("phone"));
        mUserBean.setIdcard(PreferencesUtil.getPreferencesAsString("idcard"));
        mUserBean.setBhdicon(PreferencesUtil.getPreferencesAsString("bhdicon"));
        // Read as ints to match the values saved under these keys, unlike the other fields, which
        // are strings.
        mUserBean.setOrdercnt(PreferencesUtil.getPreferencesAsInt("ordercnt"));
        mUserBean.setIsort(PreferencesUtil.getPreferencesAsInt("isort"));
        mUserBean.setMemo(PreferencesUtil.getPreferencesAsString("memo"));
        mUserBean.setIslock(PreferencesUtil.getPreferencesAsString("islock"));
        mUserBean.setFlag(PreferencesUtil.getPreferencesAsString("flag"));
        mUserBean.setStatus(PreferencesUtil.getPreferencesAsString("status"));
        mUserBean.setMessage(PreferencesUtil.getPreferencesAsString("message"));
        mUserBean.setToken(PreferencesUtil.getPreferencesAsString("token"));
        mUserBean.setComCode(PreferencesUtil.getPreferencesAsString("comCode"));
        mUserBean.setComName(PreferencesUtil.getPreferencesAsString("comName"));
        mUserBean.setProductMap(PreferencesUtil.getPreferencesAsString("productmap"));
        mUserBean.setCountAndMoney(PreferencesUtil.getPreferencesAsString("countandmoney"));
        mUserBean.setmDpeisong(PreferencesUtil.getPreferencesAsString("mdpeisong"));
        mUserBean.setCommList(PreferencesUtil.getPreferencesAsString("commList"));
        mUserBean.setBuildList(PreferencesUtil.getPreferencesAsString("buildList"));
        return mUserBean;
    }

    /**
     * Only sets options on the client created in onCreate; nothing here requests a location.
     */
    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式为高精度
        option.setCoorType("gcj02");// gcj02，国测局加密坐标
        // Address details are requested along with the coordinates.
        option.setIsNeedAddress(true);
        option.setOpenGps(true);// 设置使用gps
        option.setLocationNotify(true);
        mLocationClient.setLocOption(option);
    }
}
