/*
 * Detail page for one housekeeping service, identified by the "ucode" and "uname" it is started
 * with. refreshData posts the code and the current user's credentials to the server, and setBill
 * then fills the merchant info, rating, picture banner, prices and comment list from the reply.
 * After that it asks whether the user has collected this service and sets the collect icon. The
 * buy and collect buttons need a login: when the user is not logged in, a login dialog opens, and
 * the LoginEnvent delivered through EventBus resumes the action recorded in checkLoginEvent. Both
 * requests share the base class parameter map requestParams.
 */
package com.raldeno.zhenhao.housekeeping.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.raldeno.zhenhao.base.util.ToastUtil;
import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.CheckLogin;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.asynctask.RaldenoAsyncTask;
import com.raldeno.zhenhao.base.constant.ServerUrlConstant;
import com.raldeno.zhenhao.base.image.ImageUtility;
import com.raldeno.zhenhao.base.response.UserBean;
import com.raldeno.zhenhao.base.ui.BaseActivity;
import com.raldeno.zhenhao.base.util.CommonUtil;
import com.raldeno.zhenhao.base.util.JsonUtility;
import com.raldeno.zhenhao.housekeeping.PicDetialActivity;
import com.raldeno.zhenhao.housekeeping.adapter.HKcommentAdapter;
import com.raldeno.zhenhao.housekeeping.bean.Broad;
import com.raldeno.zhenhao.housekeeping.bean.HKComment;
import com.raldeno.zhenhao.housekeeping.bean.HKJzbj;
import com.raldeno.zhenhao.housekeeping.bean.HKJzbjService;
import com.raldeno.zhenhao.housekeeping.bean.event.LoginEnvent;
import com.raldeno.zhenhao.housekeeping.bean.rep.CollectRep;
import com.raldeno.zhenhao.housekeeping.bean.rep.HKcfqjBean;
import com.raldeno.zhenhao.housekeeping.bean.rep.HKcfqjBeanRep;
import com.raldeno.zhenhao.housekeeping.convenientbanner.CBPageAdapter;
import com.raldeno.zhenhao.housekeeping.convenientbanner.CBViewHolderCreator;
import com.raldeno.zhenhao.housekeeping.convenientbanner.ConvenientBanner;
import com.raldeno.zhenhao.view.ShareHelperDialog;
import com.raldeno.zhenhao.view.UnSlideListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class HKcfqjActivity extends BaseActivity{
    private TextView txt_cfqj_t;
    private TextView txt_totalorder;
    private TextView txt_ddmc_t;
    private TextView txt_sjxx;
    private TextView txt_sjdz;
    private TextView txt_fuwuliucheng_t;
    private TextView txt_fuwufanwei;
    private TextView txt_fuwushijian;
    private TextView txt_feiyong;
    private TextView txt_servicePrice;
    private TextView txt_gmxz;
    private Button btn_ljqg;
    private RatingBar ratb_pingjia;
    private ImageView img_soucang;
    private ImageView img_fengxiang;
    private ImageView img_tel;
    private TextView txt_pingjia_t;
    private ConvenientBanner convenientBanner;
    private HKJzbj houseKeeper;
    private HKJzbjService hkSerivce;
    private UnSlideListView lvComment;
    private HKcommentAdapter adapter;
    private ArrayList<HKComment> hkComment;
    private Intent intent = null;
    private ArrayList<Broad> datas;
    private HKcfqjBeanRep rep;
    private HKcfqjBean hKcfqjBean;
    private UserBean userBean;
    private View line_bottom;
    private ScrollView scrollview;
    private CheckLogin checkLogin;
    /**
     * Only "1" and "2" are used. The buy click sets "2", and every checkLogin call (page load or
     * collect tap) resets it to "1", so a login event after any collect flow is treated as a
     * collect.
     */
    private String checkLoginEvent = "1";//登录成功后执行的操作，1为收藏，2为立即抢购

    // 定义imageUtility
    private ImageUtility imageUtility = ZhenhaoApplication.getInstance().getImageUtility();
    /**
     * Server key of the service; sent as "ucode" when the detail is loaded.
     */
    private String ucode;//获取详情所需的code
    private String uname;//页面标题
    /**
     * Set to "1" by setCollect once the server reports the service as collected, and read by the
     * collect icon click. A "0" reply only changes the icon.
     */
    private String collect = "0";//收藏，默认未收藏

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_hkcfqj);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is what lets onEventMainThread receive login results; it only lasts while
        // the page is in the foreground.
        EventBus.getDefault().register(this);
    }
    @Override
    public void onPause() {
        // This unregisters in onPause; onResume registers again.
        EventBus.getDefault().unregister(this);
        //停止翻页
        convenientBanner.stopTurning();
        super.onPause();
    }

    @Override
    public void initView() {
        txt_cfqj_t = (TextView) findViewById(R.id.txt_cfqj_t);
        txt_totalorder = (TextView) findViewById(R.id.txt_totalorder);
        txt_ddmc_t = (TextView) findViewById(R.id.txt_ddmc_t);//订单名称
        txt_sjxx = (TextView) findViewById(R.id.txt_sjxx);//商家信息
        txt_sjdz = (TextView) findViewById(R.id.txt_sjdz);//商家地址
        txt_fuwuliucheng_t = (TextView) findViewById(R.id.txt_fuwuliucheng_t);//服务流程
        txt_fuwufanwei = (TextView) findViewById(R.id.txt_fuwufanwei);//服务范围
        txt_fuwushijian = (TextView) findViewById(R.id.txt_fuwushijian);//服务时间
        txt_feiyong = (TextView) findViewById(R.id.txt_feiyong);//费用
        txt_servicePrice = (TextView) findViewById(R.id.txt_servicePrice);//优惠价格
        txt_gmxz = (TextView) findViewById(R.id.txt_gmxz);//购买须知
        btn_ljqg = (Button) findViewById(R.id.btn_ljqg);//立即抢购
        ratb_pingjia = (RatingBar) findViewById(R.id.ratb_pingjia);//服务质量星级
        img_soucang = (ImageView) findViewById(R.id.img_soucang);//收藏
        img_fengxiang = (ImageView) findViewById(R.id.img_fengxiang);//分享
        img_tel = (ImageView) findViewById(R.id.img_tel);//拨打服务商电话
        txt_pingjia_t=(TextView) findViewById(R.id.txt_pingjia_t);//评价个数
        //轮播图
        convenientBanner = (ConvenientBanner) findViewById(R.id.convenientBanner);
        //评价listView
        lvComment = (UnSlideListView) findViewById(R.id.lv_comment);
        //隐藏优惠价格
        txt_servicePrice.setVisibility(View.INVISIBLE);
        scrollview = (ScrollView) findViewById(R.id.scrollview);
        // The comment list sits inside the ScrollView; making it non-focusable keeps it from
        // taking focus, which could scroll the page down to it.
        lvComment.setFocusable(false);
        //底部线条的隐藏，当评论列表为空时，线条隐藏
        line_bottom=findViewById(R.id.line_bottom);
    }

    @Override
    public void initInstance() {
    }

    @Override
    public void initData() {
        checkLogin = new CheckLogin(mContext);
        //开始翻页
        convenientBanner.startTurning(1500L);
        // Makes the rating bar display-only, so the user cannot change the merchant's star value.
        ratb_pingjia.setIsIndicator(true);
        //get获取所需的code
        ucode = getIntent().getStringExtra("ucode");
        uname = getIntent().getStringExtra("uname");
        setCommonTitle(uname);
        userBean = ZhenhaoApplication.getInstance().getSysUser();
        // userBean must be read before this call, because refreshData reads the user code and
        // token from it.
        refreshData();
    }

    @Override
    public void initListener() {
        //立即抢购
        btn_ljqg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // houseKeeper and hkSerivce stay null until a detail reply has been parsed.
                if (hkSerivce == null || houseKeeper == null) {
                    return;
                }
                // Recorded before the login check, so that a login finished through the dialog
                // continues to the order screen in onEventMainThread instead of running a collect
                // query.
                checkLoginEvent = "2";
                if (checkLogin.isLogin()) {
                    Intent orderDetail = new Intent(HKcfqjActivity.this, HKtjddActivity.class);
                    // houseKeeper and hkSerivce are filled only after refreshData succeeds. A tap
                    // before that returns above.
                    orderDetail.putExtra("itemCode", hkSerivce.getUcode());
                    orderDetail.putExtra("itemName", hkSerivce.getUname());
                    // Uses the user read in initData; after a login through the dialog, the event
                    // handler re-reads it instead.
                    orderDetail.putExtra("userCode", userBean.getUcode());
                    orderDetail.putExtra("hkCode", houseKeeper.getUcode());
                    orderDetail.putExtra("hkName", houseKeeper.getUname());
                    startActivity(orderDetail);
                } else {
                    checkLogin.alertLoginDialogEvent();
                }
            }
        });
        //收藏
        img_soucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While collect is "0", a tap runs the login-checked collect request. Once it is
                // "1", a tap only shows a hint that collected items are removed from the "My"
                // page.
                if (collect.equals("0")) {
                    checkLogin(COLLECT.COLLECT_EVENT);
                } else {
                    ToastUtil.showToast(mContext, "您已经收藏，如取消收藏，请去“我的”中取消收藏");
                }
            }
        });
        //分享
        img_fengxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareHelperDialog shareHelperDialog = new ShareHelperDialog(HKcfqjActivity.this);
                // An empty or null user icon is replaced by an empty string, so the share dialog
                // always gets a non-null image argument.
                shareHelperDialog.setShareDialogData(HKcfqjActivity.this, "真好App", "下载真好，让生活变得更美好",
                        TextUtils.isEmpty(userBean.getBhdicon()) ? "" : userBean.getBhdicon(), ZhenhaoApplication.getInstance().getDownloadUrl());
                shareHelperDialog.show();
            }
        });

        //拨打电话
        img_tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored until the detail has loaded, since the phone number comes from the house
                // keeper record.
                if (houseKeeper != null) {
                    CommonUtil.makePhone(houseKeeper.getPhone(), HKcfqjActivity.this);
                }
            }
        });
        ratb_pingjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    // 获取服务详情
    public void refreshData() {
        // Clearing drops keys left by earlier requests, such as "hkCode" and "first".
        // getCollectInfo does not clear, so its request also carries the "ucode" put here.
        requestParams.clear();
        requestParams.put("ucode", ucode);
        requestParams.put("userCode", userBean.getUcode());
        requestParams.put("token", userBean.getToken());
        // Both failure callbacks are empty, so on failure the views keep their layout defaults and
        // the buttons stay inert because the guarded fields remain null.
        raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.HK_HKSERVICE.getMethod(), requestParams, new RaldenoAsyncTask.ResultHandler() {
            @Override
            public void callBackForServerSuccess(String result) {
                rep = JsonUtility.fromJson(result, HKcfqjBeanRep.class);
                // A reply that cannot be parsed gives null and leaves the page unchanged.
                if (rep != null) {
                    hKcfqjBean = rep.getInfo();
                    setBill();
                }
            }

            @Override
            public void callBackForGetDataFailed(String result) {
            }

            @Override
            public void callBackForServerFailed(String result) {
            }
        });
    }

    /**
     * Each part of the reply (house keeper, service, comments) is checked for null on its own, so
     * a partial reply still fills the parts that are present.
     */
    private void setBill() {
        if (hKcfqjBean != null) {
            houseKeeper = hKcfqjBean.getHouseKeeper();
            hkSerivce = hKcfqjBean.getHkService();
            hkComment = hKcfqjBean.getHkComment();
            if (houseKeeper != null) {
                txt_sjxx.setText(houseKeeper.getUname());
                ratb_pingjia.setRating(houseKeeper.getStar());
                txt_sjdz.setText(houseKeeper.getAddress());
            }
            if (hkSerivce != null) {
                // Kept so getPicPath can build the full-size picture list when a banner page is
                // tapped.
                datas = hkSerivce.getBroad();
                convenientBanner.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
                            @Override
                            public LocalImageHolderView createHolder() {
                                return new LocalImageHolderView();
                            }
                        }, hkSerivce.getBroad()).setPageIndicator(new int[]{R.drawable.banner_dian_blur, R.drawable.banner_dian_focus})
                        .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
                txt_cfqj_t.setText(hkSerivce.getUname());
                // A sale count of 12 shows as "共12人下单".
                txt_totalorder.setText("共" + hkSerivce.getSailNum() + "人下单");
                // Filled even though initView hides this view, so making it visible again needs no
                // other change.
                txt_servicePrice.setText(CommonUtil.formatMoneyString(String.valueOf(hkSerivce.getCash())));
                txt_fuwuliucheng_t.setText(hkSerivce.getServiceFlow());
                txt_fuwufanwei.setText(hkSerivce.getScope());
                txt_gmxz.setText(hkSerivce.getBuyMemo());
                txt_fuwushijian.setText(hkSerivce.getStarttime() + "至" + hkSerivce.getEndtime());
                // A cash value of 50 shows as "50元/小时"; the same value formatted by CommonUtil
                // goes into the hidden discount price above.
                txt_feiyong.setText(hkSerivce.getCash() + "元/小时");
            }
            // The divider under the list is hidden when the comment list is null or empty. For
            // example, 3 comments show "评价(3)" and keep the line.
            if (hkComment != null) {
                adapter = new HKcommentAdapter(mContext, hkComment);
                txt_pingjia_t.setText("评价(" + hkComment.size() + ")");
                lvComment.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                if (hkComment.size() == 0) {
                    line_bottom.setVisibility(View.GONE);
                }
            } else {
                line_bottom.setVisibility(View.GONE);
            }
            //判读是否登录和收藏
            checkLogin(COLLECT.COLLECT_INIT);
        }
    }

    public void setViewPage() {
        intent.putExtra("uname", hkSerivce.getUname());
        intent.putExtra("cash", String.valueOf(hkSerivce.getCash()));
        startActivity(intent);
    }

    public void setView() {
    }

    /**
     * Relies on datas, which setBill fills before the banner pages exist, so a banner tap always
     * finds it set. Each entry uses the bPic field, while the banner itself shows sPic.
     */
    public ArrayList<String> getPicPath() {
        ArrayList<String> picpath = new ArrayList<>();
        for (Broad rBroad : datas) {
            picpath.add(rBroad.getbPic());
        }
        return picpath;
    }

    /**
     * 轮播图中图片的加载及点击跳转
     */
    class LocalImageHolderView implements CBPageAdapter.Holder<Broad> {
        /**
         * One ImageView per banner page, created in createView and reused by UpdateUI for that
         * page.
         */
        ImageView img;

        @Override
        public View createView(Context context) {
            // 你可以通过layout文件来创建，也可以像我一样用代码创建，不一定是Image，任何控件都可以进行翻页
            img = ImageUtility.createImageView(context);
            return img;
        }

        @Override
        public void UpdateUI(Context context, final int position, Broad data) {
            imageUtility.showImage(data.getsPic(), img);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(HKcfqjActivity.this, PicDetialActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("picpath", getPicPath());
                    // The index is sent as a string; position 2 becomes "2". The whole bundle
                    // travels as the single extra "picpath".
                    bundle.putString("picindex", position + "");
                    intent.putExtra("picpath", bundle);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * 判断用户操作，是初始化页面，还是单击收藏按钮
     */
    private void checkLogin(COLLECT collect) {
        checkLoginEvent = "1";
        // Compares ordinals, which gives the same result as comparing the enum values directly.
        if (collect.ordinal() == COLLECT.COLLECT_INIT.ordinal()) {
            if (checkLogin.isLogin()) {
                getCollectInfo(collect);
            } else {
                // At page load, a user who is not logged in just sees the uncollected icon; no
                // dialog opens.
                setCollect("0");
            }
        } else if (collect.ordinal() == COLLECT.COLLECT_EVENT.ordinal()) {
            if (checkLogin.isLogin()) {
                getCollectInfo(collect);
            } else {
                // On a tap, the dialog opens instead. Because checkLoginEvent was just set to "1",
                // a successful login then runs getCollectInfo with COLLECT_EVENT.
                checkLogin.alertLoginDialogEvent();
            }
        }

    }

    /**
     * 更改收藏图标状态
     */
    protected void setCollect(String collectParam) {
        // "0" only resets the icon; the collect field is left as it was.
        if (collectParam.equals("0")) {
            img_soucang.setBackgroundResource(R.drawable.shoucang);
        } else {
            img_soucang.setBackgroundResource(R.drawable.shoucanghou);
            collect = "1";
        }
    }

    /**
     * COLLECT_INIT is used when the page loads and COLLECT_EVENT when the collect icon is tapped;
     * getCollectInfo sends them to the server as "first" = "0" and "1".
     */
    public enum COLLECT {
        COLLECT_INIT, COLLECT_EVENT;
    }

    /**
     * EventBus calls this on the main thread for each posted LoginEnvent while the page is
     * registered between onResume and onPause. getCode true means the login succeeded.
     */
    public void onEventMainThread(LoginEnvent event) {
        if (event.getCode()) {
            // The buy path also needs the loaded detail; without it, a success with
            // checkLoginEvent "2" does nothing.
            if (checkLoginEvent.equals("2") && hkSerivce != null && houseKeeper != null) {
                // The user is read again, as in getCollectInfo, since the login replaced it.
                userBean = ZhenhaoApplication.getInstance().getSysUser();
                Intent orderDetail = new Intent(HKcfqjActivity.this, HKtjddActivity.class);
                orderDetail.putExtra("itemCode", hkSerivce.getUcode());
                orderDetail.putExtra("itemName", hkSerivce.getUname());
                orderDetail.putExtra("userCode", userBean.getUcode());
                orderDetail.putExtra("hkCode", houseKeeper.getUcode());
                orderDetail.putExtra("hkName", houseKeeper.getUname());
                startActivity(orderDetail);
            } else if (checkLoginEvent.equals("1")) {
                getCollectInfo(COLLECT.COLLECT_EVENT);
            }
        } else {
            ToastUtil.showToast(this, "登录失败");
        }
    }

    /**
     * 判断是否收藏
     */
    private void getCollectInfo(final COLLECT collect) {
        // Re-read on every call, so a user who has just logged in is used instead of the copy
        // taken in initData.
        userBean = ZhenhaoApplication.getInstance().getSysUser();
        // No request is sent before the detail has loaded or while there is no user code; the icon
        // then keeps its current state.
        if (userBean.getUcode() != null && hkSerivce != null) {
            requestParams.put("hkCode", hkSerivce.getUcode());
            requestParams.put("userCode", userBean.getUcode());
            requestParams.put("token", userBean.getToken());
            if (collect.ordinal() == COLLECT.COLLECT_INIT.ordinal()) {
                // "first" tells the server whether this is the page-load query ("0") or a tap on
                // the collect icon ("1").
                requestParams.put("first", "0");
            } else if (collect.ordinal() == COLLECT.COLLECT_EVENT.ordinal()) {
                requestParams.put("first", "1");
            }
            raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.HK_HKCOLLECTSERVICE.getMethod(), requestParams, new RaldenoAsyncTask.ResultHandler() {
                @Override
                public void callBackForServerSuccess(String result) {
                    CollectRep base = JsonUtility.fromJson(result, CollectRep.class);
                    if (base.getInfo() != null) {
                        // A flag of "0" shows the uncollected icon. Any other value shows the
                        // collected icon and sets collect to "1", which turns later taps into the
                        // hint toast.
                        if (base.getInfo().getFlag().equals("0")) {
                            setCollect("0");
                        } else {
                            setCollect("1");
                        }
                    }
                }

                @Override
                protected void callBackForGetDataFailed(String result) {
                }

                @Override
                public void callBackForServerFailed(String result) {
                }
            });
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Also unregisters here, in addition to onPause.
        EventBus.getDefault().unregister(this);
    }
}
