/*
 * Builds the neighbourhood tab from two category lists made in code: one for browsing, with an
 * "all" entry first, and one for publishing without the event category. The browse list drives a
 * grid whose taps open NeighborhoodGroupActivity on that category; the publish button, after a
 * login check, opens the category dialog with the publish list. A failed check raises CheckLogin's
 * dialog, and the LoginEnvent that follows arrives through EventBus while the fragment is resumed.
 * initInstance must run before initData, which fills the lists, and before setViewData, which
 * hands one to the grid.
 */
package com.raldeno.zhenhao.homepage.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.CheckLogin;
import com.raldeno.zhenhao.base.constant.ProjectConstant;
import com.raldeno.zhenhao.base.ui.BaseFragment;
import com.raldeno.zhenhao.base.util.ToastUtil;
import com.raldeno.zhenhao.base.view.WindowSizeUtil;
import com.raldeno.zhenhao.housekeeping.bean.event.LoginEnvent;
import com.raldeno.zhenhao.neighborhood.group.activity.NGArticleCatagoryDialogActivity;
import com.raldeno.zhenhao.neighborhood.group.activity.NeighborhoodGroupActivity;
import com.raldeno.zhenhao.neighborhood.group.adapter.NGPpwMenuAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import de.greenrobot.event.EventBus;

/**
 * "邻里" tab: the board's categories, each opening the neighbourhood board on that category, and
 * the publish button with the category picker of new posts.
 */
public class PlayCommunityFragment extends BaseFragment {

    private View viWholeView;
    private Button btn_comm_head_left;
    private TextView txtHeadTitle;
    private Button btn_publish;// 发布
    private GridView gv_category;// 分类

    // 浏览的分类（全部、活动……购物分享）
    private ArrayList<HashMap> allCategoryList;
    // 发布的分类（运动……购物分享）
    private ArrayList<HashMap> publishCategoryList;
    private CheckLogin checkLogin;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        viWholeView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_play_community, container, false);
        return viWholeView;
    }

    @Override
    protected void initView() {
        btn_comm_head_left = (Button) viWholeView.findViewById(R.id.btn_comm_head_left);
        txtHeadTitle = (TextView) viWholeView.findViewById(R.id.txt_comm_head_title);
        btn_publish = (Button) viWholeView.findViewById(R.id.btn_comm_head_right);
        gv_category = (GridView) viWholeView.findViewById(R.id.gv_category);
    }

    @Override
    protected void initInstance() {
        // Raw HashMap lists, because the grid adapter and the dialog take them in this form; each
        // map holds catagory_id and catagory_name.
        allCategoryList = new ArrayList<HashMap>();
        publishCategoryList = new ArrayList<HashMap>();
        checkLogin = new CheckLogin(mContext);
    }

    @Override
    protected void initData() {
        btn_comm_head_left.setVisibility(View.GONE);
        txtHeadTitle.setText("邻里");
        btn_publish.setVisibility(View.VISIBLE);
        btn_publish.setBackgroundResource(R.drawable.fabu);

        // Array index i becomes the category id, so names must stay in id order; the browse list
        // has "all" first, which shifts grid positions by one. Example: grid position 3 is index
        // 2, id "2", 亲子.
        String[] names = { "活动", "运动", "亲子", "宠物", "求助", "棋牌", "二手", "购物分享" };
        allCategoryList.add(getCategory(String.valueOf(ProjectConstant.ARTICLE_CATEGORY_ALL), "全部"));
        for (int i = 0; i < names.length; i++) {
            allCategoryList.add(getCategory(String.valueOf(i), names[i]));
            // 活动不在发布的分类里，与邻里圈的发布按钮一致
            if (i != ProjectConstant.ARTICLE_CATEGORY_EVENT) {
                publishCategoryList.add(getCategory(String.valueOf(i), names[i]));
            }
        }
    }

    @Override
    protected void setViewData() {
        // The third argument is a fifth of the screen width in integer division; a 1080-pixel-wide
        // screen gives 216.
        NGPpwMenuAdapter adapter = new NGPpwMenuAdapter(mContext, allCategoryList, WindowSizeUtil.getWidth(mContext) / 5);
        gv_category.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        gv_category.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // "全部"不带分类
                String strCategory = allCategoryList.get(position).get("catagory_id").toString();
                if (String.valueOf(ProjectConstant.ARTICLE_CATEGORY_ALL).equals(strCategory)) {
                    // An empty string is sent rather than leaving the extra out, so
                    // NeighborhoodGroupActivity always receives CATEGORY_EVENT.
                    strCategory = "";
                }
                Intent intent = new Intent(mContext, NeighborhoodGroupActivity.class);
                intent.putExtra("CATEGORY_EVENT", strCategory);
                mContext.startActivity(intent);
            }
        });

        btn_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkLogin.isLogin()) {
                    // The dialog gets publishCategoryList, so the event category cannot be chosen
                    // when publishing.
                    new NGArticleCatagoryDialogActivity(mContext, publishCategoryList).show();
                } else {
                    checkLogin.alertLoginDialogEvent();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration lasts until onPause, whose unregister keeps each registration paired.
        EventBus.getDefault().register(this);
    }

    /**
     * 登录框登录成功后继续发布；隐藏的标签页也已注册，只有显示的标签页继续
     */
    public void onEventMainThread(LoginEnvent event) {
        // EventBus finds this handler by its onEventMainThread name and delivers on the main
        // thread.
        if (!isVisible()) {
            return;
        }
        if (event.getCode()) {
            // Replaying the click repeats the login check before the dialog opens.
            btn_publish.performClick();
        } else {
            ToastUtil.showToast(mContext, "登录失败");
        }
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    /**
     * 分类：catagory_id、catagory_name
     */
    private HashMap<String, String> getCategory(String strId, String strName) {
        // Keys are spelled catagory_id and catagory_name; the grid click reads catagory_id back,
        // so renaming one breaks the other.
        HashMap<String, String> category = new HashMap<String, String>();
        category.put("catagory_id", strId);
        category.put("catagory_name", strName);
        return category;
    }
}
