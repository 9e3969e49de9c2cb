/*
 * Loads one neighborhood-circle article with its comments, praises and sign-ups from the server
 * and renders them, and lets a logged-in user comment, praise or sign up. A single detailBean owns
 * three lists that are created once in initInstance, handed to the three adapters, and later
 * refilled in place by getArticleDetail, so the adapters always read the current data. Praise and
 * sign-up post to the server and then reload the whole detail, while a new comment comes back
 * through onActivityResult and is appended locally. An action tried while logged out stores its
 * button and replays that click once a login event reports success.
 */
package com.raldeno.zhenhao.neighborhood.group.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.CheckLogin;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.asynctask.RaldenoAsyncTask;
import com.raldeno.zhenhao.base.constant.ProjectConstant;
import com.raldeno.zhenhao.base.constant.ServerUrlConstant;
import com.raldeno.zhenhao.base.image.ImageUtility;
import com.raldeno.zhenhao.base.response.NGArticleBean;
import com.raldeno.zhenhao.base.response.NGArticleDetailBaseBean;
import com.raldeno.zhenhao.base.response.NGArticleDetailBean;
import com.raldeno.zhenhao.base.response.NGCommentBean;
import com.raldeno.zhenhao.base.response.NGPraiseBean;
import com.raldeno.zhenhao.base.response.SimpleBaseBean;
import com.raldeno.zhenhao.base.ui.BaseActivity;
import com.raldeno.zhenhao.base.util.JsonUtility;
import com.raldeno.zhenhao.base.util.ToastUtil;
import com.raldeno.zhenhao.base.view.CircleImageView;
import com.raldeno.zhenhao.housekeeping.PicDetialActivity;
import com.raldeno.zhenhao.housekeeping.bean.event.LoginEnvent;
import com.raldeno.zhenhao.market.view.UnSlideGridView;
import com.raldeno.zhenhao.neighborhood.group.adapter.NGCommentAdapter;
import com.raldeno.zhenhao.neighborhood.group.adapter.NGHSVPraiseAdapter;
import com.raldeno.zhenhao.neighborhood.group.adapter.NGJoinUpAdapter;
import com.raldeno.zhenhao.neighborhood.group.bean.NGJoinUp;
import com.raldeno.zhenhao.view.ShareHelperDialog;
import com.raldeno.zhenhao.view.UnSlideListView;

import java.util.ArrayList;
import java.util.HashMap;

import de.greenrobot.event.EventBus;

/**
 * 邻里圈文章详情：正文、图片、点赞、报名（活动）、评论和分享
 */
public class NGDetailActivity extends BaseActivity {

    /**
     * Request code that lets onActivityResult tell a finished comment screen apart from other
     * results.
     */
    private static final int REQUEST_CODE_COMMENT = 1;

    private CircleImageView cicImgView_person;
    private TextView txt_nick_name;
    private TextView txt_article_datetime;
    private TextView txt_article_category_name;
    private TextView txt_article_title;
    private TextView txt_article_content;
    private LinearLayout lly_picture;// 图片
    private TextView txt_ng_praise_number;
    private UnSlideGridView gv_praise;// 点赞的头像
    private LinearLayout lly_sign_up;
    private TextView txt_sign_up_number;
    private UnSlideGridView gv_sign_up;// 报名的头像
    private TextView txt_ng_comment_number;
    private UnSlideListView lv_comment;// 评论
    private Button btn_comment, btn_praise, btn_sign_up, btn_share;

    /**
     * Values read from the launching Intent in initData. strArticleId is sent as artCode in every
     * request, and publisher is passed on to the comment screen.
     */
    private String strCategoryId;
    private String strCategoryName;
    private String strArticleId;
    private String publisher;

    // 文章详情：文章、评论、点赞、报名
    private NGArticleDetailBean detailBean;
    /**
     * Each adapter is built over one of detailBean's lists, so those list objects must never be
     * replaced, only cleared and refilled.
     */
    private NGCommentAdapter commentAdapter;
    private NGHSVPraiseAdapter praiseAdapter;
    private NGJoinUpAdapter joinUpAdapter;
    private CheckLogin checkLogin;
    // 等待登录的操作（评论、点赞、报名）
    private View loginView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ng_detail);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        cicImgView_person = (CircleImageView) findViewById(R.id.cicImgView_person);
        txt_nick_name = (TextView) findViewById(R.id.txt_nick_name);
        txt_article_datetime = (TextView) findViewById(R.id.txt_article_datetime);
        txt_article_category_name = (TextView) findViewById(R.id.txt_article_category_name);
        txt_article_title = (TextView) findViewById(R.id.txt_article_title);
        txt_article_content = (TextView) findViewById(R.id.txt_article_content);
        lly_picture = (LinearLayout) findViewById(R.id.lly_picture);
        txt_ng_praise_number = (TextView) findViewById(R.id.txt_ng_praise_number);
        gv_praise = (UnSlideGridView) findViewById(R.id.gv_praise);
        lly_sign_up = (LinearLayout) findViewById(R.id.lly_sign_up);
        txt_sign_up_number = (TextView) findViewById(R.id.txt_sign_up_number);
        gv_sign_up = (UnSlideGridView) findViewById(R.id.gv_sign_up);
        txt_ng_comment_number = (TextView) findViewById(R.id.txt_ng_comment_number);
        lv_comment = (UnSlideListView) findViewById(R.id.lv_comment);
        btn_comment = (Button) findViewById(R.id.btn_comment);
        btn_praise = (Button) findViewById(R.id.btn_praise);
        btn_sign_up = (Button) findViewById(R.id.btn_sign_up);
        btn_share = (Button) findViewById(R.id.btn_share);
    }

    @Override
    protected void initInstance() {
        // mUserBean, mContext, mIntent, requestParams and raldenoAsyncTask are not declared here
        // and come from BaseActivity. The user is fetched now because getArticleDetail reads its
        // ucode and token.
        mUserBean = ZhenhaoApplication.getInstance().getSysUser();
        checkLogin = new CheckLogin(mContext);
        detailBean = new NGArticleDetailBean();
        // Empty lists are installed before the adapters are created, so each adapter gets a
        // non-null list and shows nothing until the request returns.
        detailBean.setComment(new ArrayList<NGCommentBean>());
        detailBean.setPraise(new ArrayList<NGPraiseBean>());
        detailBean.setSign(new ArrayList<NGJoinUp>());
        commentAdapter = new NGCommentAdapter(mContext, detailBean.getComment());
        lv_comment.setAdapter(commentAdapter);
        praiseAdapter = new NGHSVPraiseAdapter(mContext, detailBean.getPraise());
        gv_praise.setAdapter(praiseAdapter);
        joinUpAdapter = new NGJoinUpAdapter(mContext, detailBean.getSign());
        gv_sign_up.setAdapter(joinUpAdapter);
    }

    @Override
    protected void initData() {
        // All extras are read before getArticleDetail, which needs strArticleId; strCategoryName
        // serves as both the title and the category label.
        strCategoryId = mIntent.getStringExtra(ProjectConstant.CATAGORY_ID);
        strCategoryName = mIntent.getStringExtra(ProjectConstant.CATAGORY_NAME);
        // 文章编号的key是"0"
        strArticleId = mIntent.getStringExtra(ProjectConstant.ARTICLE_ID);
        publisher = mIntent.getStringExtra("publisher");

        setCommonTitle(strCategoryName);
        txt_article_category_name.setText(strCategoryName);
        // 活动可以报名
        if (String.valueOf(ProjectConstant.ARTICLE_CATEGORY_EVENT).equals(strCategoryId)) {
            // The constant is on the left of the comparison, so a missing category extra simply
            // leaves the sign-up area as the layout defines it; only this branch makes it visible.
            lly_sign_up.setVisibility(View.VISIBLE);
            btn_sign_up.setVisibility(View.VISIBLE);
        }
        getArticleDetail();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The subscriber is registered on resume and unregistered on pause, so events arrive only
        // while the screen is in front and the two calls stay balanced. Registering an already
        // registered subscriber would make EventBus throw.
        EventBus.getDefault().register(this);
    }

    /**
     * 登录框登录成功后继续评论、点赞或报名
     */
    public void onEventMainThread(LoginEnvent event) {
        // On success the stored button is clicked again, which runs its listener a second time so
        // the pending comment, praise or sign-up can go ahead.
        if (event.getCode()) {
            loginView.performClick();
        } else {
            ToastUtil.showToast(this, "登录失败");
        }
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    protected void initListener() {
        // 评论
        btn_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the user is not logged in, the button itself is kept in loginView and a
                // login dialog is shown; onEventMainThread later clicks it again.
                if (checkLogin.isLogin()) {
                    Intent intent = new Intent(mContext, NGDetailCommentActivity.class);
                    intent.putExtra(ProjectConstant.ARTICLE_ID, strArticleId);
                    intent.putExtra("publisher", publisher);
                    // The comment screen is started for a result so the new comment can be added
                    // without reloading the article.
                    startActivityForResult(intent, REQUEST_CODE_COMMENT);
                } else {
                    loginView = v;
                    checkLogin.alertLoginDialogEvent();
                }
            }
        });
        // 点赞
        btn_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkLogin.isLogin()) {
                    addPraise();
                } else {
                    loginView = v;
                    checkLogin.alertLoginDialogEvent();
                }
            }
        });
        // 报名
        btn_sign_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkLogin.isLogin()) {
                    // The dialog is given this activity, and addSignUp is the public entry point
                    // back into this screen.
                    new NGDetailSingUpDialogActivity(mContext, NGDetailActivity.this).show();
                } else {
                    loginView = v;
                    checkLogin.alertLoginDialogEvent();
                }
            }
        });
        // 分享
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user is re-read on each tap. A null or empty avatar becomes an empty string,
                // because TextUtils.isEmpty is true for both.
                mUserBean = ZhenhaoApplication.getInstance().getSysUser();
                ShareHelperDialog shareHelperDialog = new ShareHelperDialog(mContext);
                shareHelperDialog.setShareDialogData(mContext, "真好App", "下载真好，让生活变得更美好",
                        TextUtils.isEmpty(mUserBean.getBhdicon()) ? "" : mUserBean.getBhdicon(),
                        ZhenhaoApplication.getInstance().getDownloadUrl());
                shareHelperDialog.show();
            }
        });
    }

    /**
     * 获取文章详情：文章、评论、点赞和报名
     */
    private void getArticleDetail() {
        requestParams = new HashMap<String, String>();
        requestParams.put("artCode", strArticleId);
        requestParams.put("userCode", mUserBean.getUcode());
        requestParams.put("token", mUserBean.getToken());
        // The handler covers only a server success. If the result parses to null, the no-data hint
        // is shown and the current display is left unchanged.
        raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.ARTICLE_SELECT_DETAIL.getMethod(), requestParams,
                new RaldenoAsyncTask.ResultHandler() {
                    @Override
                    public void callBackForServerSuccess(String result) {
                        NGArticleDetailBaseBean rep = JsonUtility.fromJson(result, NGArticleDetailBaseBean.class);
                        if (rep != null) {
                            NGArticleDetailBean info = rep.getInfo();
                            // Each list is cleared and refilled rather than replaced, so the lists
                            // given to the adapters stay the ones being updated. A duplicate entry
                            // from the server would simply appear twice.
                            detailBean.setArticle(info.getArticle());
                            detailBean.getComment().clear();
                            detailBean.getComment().addAll(info.getComment());
                            detailBean.getPraise().clear();
                            detailBean.getPraise().addAll(info.getPraise());
                            detailBean.getSign().clear();
                            detailBean.getSign().addAll(info.getSign());
                            setArticleData();
                        } else {
                            ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.hint_no_data));
                        }
                    }
                });
    }

    /**
     * 显示文章
     */
    private void setArticleData() {
        // Called only after a successful load, so the article is set. The counts come from the
        // freshly refilled lists; for example, three praises show as 赞 3.
        NGArticleBean article = detailBean.getArticle();
        ImageUtility imageUtility = ZhenhaoApplication.getInstance().getImageUtility();
        imageUtility.showImage(article.getBhdicon(), cicImgView_person);
        txt_nick_name.setText(article.getUserName());
        txt_article_datetime.setText(article.getRcdtime());
        txt_article_title.setText(article.getTitle());
        txt_article_content.setText(article.getContent());
        txt_ng_praise_number.setText("赞 " + detailBean.getPraise().size());
        txt_ng_comment_number.setText("评论 " + detailBean.getComment().size());
        txt_sign_up_number.setText("已报名 " + detailBean.getSign().size());
        praiseAdapter.notifyDataSetChanged();
        commentAdapter.notifyDataSetChanged();
        joinUpAdapter.notifyDataSetChanged();

        final ArrayList<String> pics = article.getPics();
        // The 200 dp height is converted to pixels, so at density 3.0 each picture is 600 px tall.
        // topMargin below is in raw pixels, not dp.
        int intHeight = (int) (200 * getResources().getDisplayMetrics().density);
        // Old pictures are removed first because this runs again after every praise or sign-up
        // reload, and the images would otherwise stack up as duplicates.
        lly_picture.removeAllViews();
        for (int i = 0; i < pics.size(); i++) {
            // index is copied into a final local so each click listener keeps its own position
            // while the loop variable moves on.
            final int index = i;
            ImageView img = ImageUtility.createImageView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, intHeight);
            params.topMargin = 8;
            img.setLayoutParams(params);
            imageUtility.showImage(pics.get(i), img);
            // 点击查看大图
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, PicDetialActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("picpath", pics);
                    // The viewer gets the whole list plus the tapped position as a string, so
                    // tapping the third picture sends picindex "2". The Bundle itself is nested
                    // under the same picpath key.
                    bundle.putString("picindex", index + "");
                    intent.putExtra("picpath", bundle);
                    startActivity(intent);
                }
            });
            lly_picture.addView(img);
        }
    }

    /**
     * 点赞
     */
    private void addPraise() {
        // The user is re-read here because login may have happened after initInstance, through the
        // replayed click.
        mUserBean = ZhenhaoApplication.getInstance().getSysUser();
        requestParams = new HashMap<String, String>();
        requestParams.put("artCode", strArticleId);
        requestParams.put("userCode", mUserBean.getUcode());
        requestParams.put("token", mUserBean.getToken());
        raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.ARTICLE_INSERT_PRAISE.getMethod(), requestParams,
                new RaldenoAsyncTask.ResultHandler() {
                    @Override
                    public void callBackForServerSuccess(String result) {
                        // The server's info text is shown as is. The whole detail is then
                        // reloaded, so counts and avatars match the server instead of being
                        // patched locally.
                        ToastUtil.showToast(mContext, JsonUtility.fromJson(result, SimpleBaseBean.class).getInfo());
                        getArticleDetail();
                    }
                });
    }

    /**
     * 报名（报名对话框确认后调用）
     */
    public void addSignUp(String strName, String strTel) {
        mUserBean = ZhenhaoApplication.getInstance().getSysUser();
        requestParams = new HashMap<String, String>();
        requestParams.put("artCode", strArticleId);
        requestParams.put("userCode", mUserBean.getUcode());
        requestParams.put("realName", strName);
        requestParams.put("phone", strTel);
        // The name and phone are sent as entered; no check is made on either value here.
        requestParams.put("token", mUserBean.getToken());
        raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.ARTICLE_INSERT_SIGN.getMethod(), requestParams,
                new RaldenoAsyncTask.ResultHandler() {
                    @Override
                    public void callBackForServerSuccess(String result) {
                        ToastUtil.showToast(mContext, JsonUtility.fromJson(result, SimpleBaseBean.class).getInfo());
                        getArticleDetail();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // All three conditions must hold, so a cancelled comment screen or a result for another
        // request code changes nothing.
        super.onActivityResult(requestCode, resultCode, data);
        // 评论成功后把评论加到列表
        if (data != null && resultCode == RESULT_OK && requestCode == REQUEST_CODE_COMMENT) {
            NGCommentBean comment = (NGCommentBean) data.getExtras().getSerializable("comment");
            // The comment is added at the end with no server reload, so the count rises by one;
            // for example, 评论 4 becomes 评论 5.
            detailBean.getComment().add(comment);
            commentAdapter.notifyDataSetChanged();
            txt_ng_comment_number.setText("评论 " + detailBean.getComment().size());
        }
    }
}
