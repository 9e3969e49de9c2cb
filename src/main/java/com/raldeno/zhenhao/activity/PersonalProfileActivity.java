/*
 * Shows a friend's profile, identified by the ucode intent extra. initData requests the friend's
 * info, and the success callback fills in the avatar, the nickname and a pull-to-refresh list of
 * the friend's articles. The header's right button opens a popup menu, built once and then reused,
 * that offers report and delete friend. Report opens ReportActivity with the same ucode. Delete
 * posts the current user's code and token with the friend's code and shows the server's reply.
 * Both requests go through the raldenoAsyncTask and requestParams fields inherited from the base
 * class, and each call replaces requestParams with a new map.
 */
package com.raldeno.zhenhao.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.adapter.PersonalProfileAdapter;
import com.raldeno.zhenhao.adapter.PersonalProfilePopupWindowAdapter;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.asynctask.RaldenoAsyncTask;
import com.raldeno.zhenhao.base.constant.ServerUrlConstant;
import com.raldeno.zhenhao.base.image.ImageUtility;
import com.raldeno.zhenhao.base.response.PersonalArticleBean;
import com.raldeno.zhenhao.base.response.PersonalFriendArticleBaseBean;
import com.raldeno.zhenhao.base.response.PersonalFriendArticleBean;
import com.raldeno.zhenhao.base.response.PersonalFriendBean;
import com.raldeno.zhenhao.base.response.SimpleBaseBean;
import com.raldeno.zhenhao.base.response.UserBean;
import com.raldeno.zhenhao.base.ui.BaseActivity;
import com.raldeno.zhenhao.base.util.JsonUtility;
import com.raldeno.zhenhao.base.util.ToastUtil;
import com.raldeno.zhenhao.base.view.CircleImageView;
import com.raldeno.zhenhao.base.view.WindowSizeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @describe (个人资料)
 * @Filename PersonalProfileActivity.java
 */

@SuppressLint("NewApi")
public class PersonalProfileActivity extends BaseActivity
{

    private Button btn_comm_head_left;
    private Button btn_comm_head_right;
    private TextView txtHeadTitle;

    /**
     * Popup menu entries, each a map with the keys more_menu_id and more_menu_name. The item click
     * reads more_menu_id by row position, so this list's order must match the adapter's rows.
     */
    private List<HashMap> ltHashMapMoreMenu;
    /**
     * Sent as the ucode of the profile request and the friendCode of the delete request.
     * getStringExtra gives null when the extra is absent.
     */
    private String strFriendUCode;    //朋友的UCode
    /**
     * Cleared and refilled in place on each successful load. Each new adapter gets this same list.
     */
    private ArrayList<PersonalArticleBean> arrltPersonalArticleBean;  // 已发布的说说
    private PullToRefreshListView ptrlv_personal_profile;
    private PersonalProfileAdapter personalProfileAdapter;
    private CircleImageView cicImgView_person;
    private TextView txt_nick_name;
    /**
     * Created on the first open only. Later opens show the same instance, with the size computed
     * that first time.
     */
    private PopupWindow popupWindow;
    private View view_personal_profile_popup_window;
    private ListView lView_more;
    private PersonalFriendBean personalFriendBean;
    /**
     * Holds the logged-in user, read when a delete is sent.
     */
    private UserBean user;
    /**
     * Its on-screen top edge sets the popup's vertical position.
     */
    LinearLayout lLyt_my_main_head_info;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Same order as the other activities: the layout is set before super.onCreate so views
        // exist for initView.
        setContentView(R.layout.activity_personal_profile);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView()
    {
        btn_comm_head_left = (Button) findViewById(R.id.btn_comm_head_left);
        btn_comm_head_right = (Button) findViewById(R.id.btn_comm_head_right);
        txtHeadTitle = (TextView) findViewById(R.id.txt_comm_head_title);
        ptrlv_personal_profile = (PullToRefreshListView) findViewById(R.id.ptrlv_personal_profile);
        //CircleImageView
        cicImgView_person = (CircleImageView) findViewById(R.id.cicImgView_person);
        txt_nick_name = (TextView) findViewById(R.id.txt_nick_name);
        lLyt_my_main_head_info = (LinearLayout) findViewById(R.id.lLyt_my_main_head_info);
    }

    @Override
    protected void initInstance()
    {

    }

    @Override
    protected void initData()
    {
        txtHeadTitle.setText("个人资料");
        strFriendUCode = mIntent.getStringExtra("ucode");
        // The right header button becomes the "more" button that opens the popup.
        btn_comm_head_right.setVisibility(View.VISIBLE);
        btn_comm_head_right.setBackgroundResource(R.drawable.gengduo);
        arrltPersonalArticleBean = new ArrayList<PersonalArticleBean>();
        ltHashMapMoreMenu = new ArrayList<HashMap>();
        // The profile is fetched once, when data is initialized.
        getPersonalProfileata();
    }

    @Override
    protected void initListener()
    {
        btn_comm_head_right.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showPopupWindow(v);
            }
        });
    }

    /**
     * Loads the friend profile and published articles, then rebuilds the list adapter.
     * onRefreshComplete runs on success and in both failure callbacks.
     */
    private void getPersonalProfileata()
    {
        // 设置请求参数
        requestParams = new HashMap<String, String>();
        // A fresh map replaces the shared field, so no parameter from an earlier request is sent.
        requestParams.put("ucode", strFriendUCode);
        raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.USERINFO_VIEWFRIEND.getMethod(), requestParams,
                new RaldenoAsyncTask.ResultHandler()
                {

                    @Override
                    public void callBackForServerSuccess(String result)
                    {
                        System.out.println(result);
                        // 根据返回结果构造BaseBean
                        PersonalFriendArticleBaseBean personalFriendArticleBaseBean = JsonUtility.fromJson(result, PersonalFriendArticleBaseBean.class);
                        // 根据BaseBean解析
                        if (personalFriendArticleBaseBean != null)
                        {
                            PersonalFriendArticleBean personalFriendArticleBean = personalFriendArticleBaseBean.getInfo();
                            if (personalFriendArticleBean != null)
                            {
                                personalFriendBean = personalFriendArticleBean.getFriend();
                                // Clearing and refilling keeps the same list object, instead of
                                // swapping in the one returned by getArticle.
                                arrltPersonalArticleBean.clear();
                                arrltPersonalArticleBean.addAll(personalFriendArticleBean.getArticle());

                                ImageUtility imageUtility = ZhenhaoApplication.getInstance().getImageUtility();
                                imageUtility.showImage(personalFriendBean.getBhdicon(), cicImgView_person);
                                txt_nick_name.setText(personalFriendBean.getNickName());
                                // A new adapter is built and attached on every successful load, so
                                // the list always shows the freshly filled data.
                                personalProfileAdapter = new PersonalProfileAdapter(mContext, arrltPersonalArticleBean);
                                ptrlv_personal_profile.setAdapter(personalProfileAdapter);
                                personalProfileAdapter.notifyDataSetChanged();
                            } else
                            {
                                ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.hint_no_data));
                            }
                        } else
                        {
                            ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.hint_no_data));
                        }
                        // Ends the pull-to-refresh indicator, whichever branch ran above.
                        ptrlv_personal_profile.onRefreshComplete();
                    }

                    @Override
                    protected void callBackForGetDataFailed(String result)
                    {
                        ptrlv_personal_profile.onRefreshComplete();
                    }

                    @Override
                    public void callBackForServerFailed(String result)
                    {
                        ptrlv_personal_profile.onRefreshComplete();
                    }
                });
    }

    /**
     * Opens the more menu just under the header. The first call inflates the menu layout, adds the
     * report and delete-friend entries and creates the popup. Later calls reuse that popup, so the
     * entries are never added twice.
     */
    @SuppressLint("ResourceAsColor")
    public void showPopupWindow(View parent)
    {

        int intMobilePhoneWidth = WindowSizeUtil.getWidth(mContext);
        int intMobilePhoneHeight = WindowSizeUtil.getHeight(mContext);
        // Popup size is a quarter of the screen width and a seventh of its height. Example: 1080
        // by 1920 gives 270 by 274, since 1920 / 7 is truncated to 274.
        int intPopupWindowWidth = intMobilePhoneWidth / 4;
        int intPopupWindowHeight = intMobilePhoneHeight / 7;
        // Menu entries are only added inside this block. Moving them out would append a duplicate
        // pair on each open.
        if (popupWindow == null)
        {
            //加载弹出窗口的界面
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            view_personal_profile_popup_window = layoutInflater.inflate(R.layout.ppw_personal_profile, null);
            view_personal_profile_popup_window.setBackgroundColor(Color.GRAY);
            view_personal_profile_popup_window.setAlpha(255);
            lView_more = (ListView) view_personal_profile_popup_window.findViewById(R.id.lView_more);

            HashMap<String, String> map_report = new HashMap<String, String>();
            map_report.put("more_menu_id", "report");
            map_report.put("more_menu_name", "举报");
            HashMap<String, String> map_del_friend = new HashMap<String, String>();
            map_del_friend.put("more_menu_id", "delete_friend");
            map_del_friend.put("more_menu_name", "删除好友");
            ltHashMapMoreMenu.add(map_report);
            ltHashMapMoreMenu.add(map_del_friend);
            PersonalProfilePopupWindowAdapter personalProfilePopupWindowAdapter = new PersonalProfilePopupWindowAdapter(mContext, ltHashMapMoreMenu);
            lView_more.setAdapter(personalProfilePopupWindowAdapter);
            popupWindow = new PopupWindow(view_personal_profile_popup_window, intPopupWindowWidth,
                    intPopupWindowHeight);
        }
        // Focusable and outside-touchable, together with the background drawable below, let a tap
        // outside or the Back key close the popup.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        //如果不设置PopupWindow的背景，无论是点击外部区域还是Back键都无法dismiss弹框
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        int[] mLoc = new int[2];
        lLyt_my_main_head_info.getLocationOnScreen(mLoc);

        int[] mLoc2 = new int[2];
        btn_comm_head_right.getLocationOnScreen(mLoc2);

        // x puts the popup's right edge at the button's right edge. Example: a button at x 980
        // with width 100 and a popup 270 wide gives 980 + 100 - 270 = 810. y is the top of the
        // head info layout.
        popupWindow.showAtLocation(parent, Gravity.LEFT | Gravity.TOP, mLoc2[0] + btn_comm_head_right.getWidth() - intPopupWindowWidth, mLoc[1]);
        popupWindow.showAsDropDown(parent);
        // 举报好友  删除好友
        lView_more.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
            {
                // The row position indexes ltHashMapMoreMenu. Its "report" entry is first and its
                // "delete_friend" entry second, matching the order they were added.
                if ("report".equals(ltHashMapMoreMenu.get(position).get("more_menu_id").toString()))
                {
                    // 跳转举报页面
                    Intent intent = new Intent(mContext, ReportActivity.class);
                    // Passes the friend's code on so the report screen knows whom it concerns.
                    intent.putExtra("ucode",strFriendUCode);
                    mContext.startActivity(intent);
                } else if ("delete_friend".equals(ltHashMapMoreMenu.get(position).get("more_menu_id").toString()))
                {
                    // 删除好友列表
                    deleteFriendListData();
                }

                // The popup closes after either choice. For delete, it closes while the request is
                // still running.
                if (popupWindow != null)
                {
                    // 隐藏弹出窗
                    popupWindow.dismiss();
                }
            }
        });
    }

    /**
     * Posts a friend removal for the logged-in user. It shows the server's info text on status "1"
     * and its msg text otherwise. The shown profile and list are left unchanged here.
     */
    private void deleteFriendListData()
    {
        //设置请求参数
        requestParams = new HashMap<String, String>();
        // The user is read from the application each time, so the code and token are current when
        // the request is built.
        user = ZhenhaoApplication.getInstance().getSysUser();
        requestParams.put("userCode", user.getUcode());
        requestParams.put("friendCode", strFriendUCode);
        requestParams.put("token", user.getToken());
        raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.USER_DELETE_FRIEND.getMethod(), requestParams, new RaldenoAsyncTask.ResultHandler()
        {

            @Override
            public void callBackForServerSuccess(String result)
            {
                System.out.println(result);
                // 根据返回结果构造BaseBean
                SimpleBaseBean deleteBaseBean = JsonUtility.fromJson(result, SimpleBaseBean.class);
                // 根据BaseBean解析
                if (deleteBaseBean != null)
                {
                    // Status "1" counts as success. Any other value is treated as a refusal, and
                    // the server's message is shown.
                    if (deleteBaseBean.getStatus().equals("1"))
                    {
                        ToastUtil.showToast(mContext, deleteBaseBean.getInfo());
                    } else
                    {
                        ToastUtil.showToast(mContext, deleteBaseBean.getMsg());
                    }
                } else
                {
                    ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.hint_no_data));
                }

            }

            @Override
            protected void callBackForGetDataFailed(String result)
            {
            }

            @Override
            public void callBackForServerFailed(String result)
            {
            }
        });

    }
}
