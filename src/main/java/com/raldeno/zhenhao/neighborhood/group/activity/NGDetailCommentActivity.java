/*
 * Lets the user write a comment on a neighborhood post and send it to the server. The article id
 * and publisher come from the launching Intent, and tapping the header's right-hand text posts
 * artCode, userCode and content to the comment-insert endpoint. On a server success callback it
 * shows the reply's info message, builds an NGCommentBean locally from the current user and the
 * typed text, hands it back with RESULT_OK and finishes, so the caller can show the new comment
 * without reloading. Both failure callbacks are empty, so the screen stays open with the text
 * still typed.
 */
package com.raldeno.zhenhao.neighborhood.group.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.raldeno.zhenhao.base.util.CommonUtil;
import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.asynctask.RaldenoAsyncTask;
import com.raldeno.zhenhao.base.constant.ServerUrlConstant;
import com.raldeno.zhenhao.base.response.NGCommentBean;
import com.raldeno.zhenhao.base.response.SimpleBaseBean;
import com.raldeno.zhenhao.base.response.UserBean;
import com.raldeno.zhenhao.base.ui.BaseActivity;
import com.raldeno.zhenhao.base.util.JsonUtility;
import com.raldeno.zhenhao.base.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Description:邻哥详情的评论
 */
public class NGDetailCommentActivity extends BaseActivity
{
    private Button btn_comm_head_back;
    private TextView txt_comm_head_title;
    private TextView txt_comm_head_rght;

    /**
     * Both are read from the launching Intent in initData: strArticleId is sent as artCode, and
     * publisher becomes the returned bean's ucode.
     */
    private String strArticleId;
    private String publisher;
    private EditText edtTxt_content;
    /**
     * Current user, read once in initInstance and used only to fill the author fields of the
     * returned comment.
     */
    private UserBean userbean;  

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // initView looks up views in this layout, so the layout has to be set before those lookups
        // run.
        setContentView(R.layout.activity_ng_detail_comment);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView()
    {
        btn_comm_head_back = (Button) findViewById(R.id.btn_comm_head_left);
        txt_comm_head_title = (TextView) findViewById(R.id.txt_comm_head_title);
        txt_comm_head_rght = (TextView) findViewById(R.id.txt_comm_head_rght);
        edtTxt_content = (EditText) findViewById(R.id.edtTxt_content);
    }

    @Override
    protected void initInstance()
    {
    	userbean = ZhenhaoApplication.getInstance().getSysUser();
    }

    @Override
    protected void initData()
    {
        // The article id travels under the extra key "0", so the launching screen must use that
        // same key.
        strArticleId = mIntent.getStringExtra("0");
        publisher = mIntent.getStringExtra("publisher");
        txt_comm_head_title.setText("评论");
        txt_comm_head_rght.setText("提交");
        txt_comm_head_rght.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initListener()
    {
        // Caps the comment at 140 characters as it is typed, so the server never gets a longer one
        // from this screen.
        edtTxt_content.setFilters(new InputFilter[] { new InputFilter.LengthFilter(140) });

        txt_comm_head_rght.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                addComment();
            }
        });
    }

    private void addComment()
    {
        // requestParams and mUserBean are not declared here, so they come from BaseActivity; both
        // are replaced on every submit.
        requestParams = new HashMap<String, String>();

        mUserBean = ZhenhaoApplication.getInstance().getSysUser();
        final String stContent = edtTxt_content.getText().toString();
        
        // When CommonUtil.isNull reports the text empty, only a toast shows and no request is
        // sent.
        if (CommonUtil.isNull(stContent))
        {
            ToastUtil.showToast(mContext, "请输入内容");
        }
        else
        {
            requestParams.put("artCode", strArticleId); 
            // The request takes the user code from mUserBean, fetched just now, while the returned
            // bean uses userbean from initInstance; both come from getSysUser.
            requestParams.put("userCode", mUserBean.getUcode());
            requestParams.put("content", stContent);
            
            raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.COMMENT_INSERT_COMMENT.getMethod(), requestParams, new RaldenoAsyncTask.ResultHandler()
            {
                @Override
                public void callBackForServerSuccess(String result)
                {
                	System.out.println(result);
                    SimpleBaseBean simpleBaseBean = JsonUtility.fromJson(result, SimpleBaseBean.class);
                    if (simpleBaseBean != null)
                    {
                        // Shows the server's own message, whatever its outcome field says.
                        ToastUtil.showToast(mContext, simpleBaseBean.getInfo());
                    }
                    else
                    {
                        ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.hint_no_data));
                    }
                    
                    // This runs whether or not the reply parsed, so any success callback returns a
                    // locally built comment to the caller.
                    Bundle parm = new Bundle();
					Intent intent = new Intent(); 
					NGCommentBean comment = new NGCommentBean();
					
					parm.putSerializable("comment", comment);
		
                    comment.setArtCode(strArticleId);
                    comment.setBhdicon(userbean.getBhdicon());
                    comment.setContent(stContent);
                    comment.setUserCode(userbean.getUcode());
                    comment.setUserName(userbean.getUname());  
                    // The publisher passed in is stored as ucode, while userCode holds the
                    // commenter.
                    comment.setUcode(publisher);
                    
                    Date date=new Date(System.currentTimeMillis());
                    // Uses the local 24-hour pattern as the comment's display time, standing in
                    // for a server timestamp.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                   
                    String publishDate = formatter.format(date);
                    comment.setRcdtime(publishDate);
                 
					intent.putExtras(parm);
					// 通过setResult()将数据返回
					NGDetailCommentActivity.this.setResult(RESULT_OK, intent);
					finish();              
                }

                // Both failure paths do nothing: no toast is shown and the activity stays open.
                @Override
                public void callBackForServerFailed(String result)
                {
                    // 说明该对象没有请求成功 
                    
                }

                @Override
                protected void callBackForGetDataFailed(String result)
                {
                    // 说明该对象没有请求成功
                    
                }
            });
        }
    }
      
}
