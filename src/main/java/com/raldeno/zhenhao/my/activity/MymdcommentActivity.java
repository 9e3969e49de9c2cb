/*
 * Lets the user rate each product of a store order and send all the reviews in one request. The
 * intent supplies the product list, the store and the order code. The store name and star rating
 * are shown, and each product becomes a list row through MymdcommentAdapter. On submit, the text
 * and stars are read back from the row views, turned into ProComments, serialized with Gson and
 * posted.
 */
package com.raldeno.zhenhao.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.asynctask.RaldenoAsyncTask;
import com.raldeno.zhenhao.base.constant.ServerUrlConstant;
import com.raldeno.zhenhao.base.response.UserBean;
import com.raldeno.zhenhao.base.ui.BaseActivity;
import com.raldeno.zhenhao.base.util.ToastUtil;
import com.raldeno.zhenhao.my.adapter.MymdcommentAdapter;
import com.raldeno.zhenhao.my.bean.MyProduct;
import com.raldeno.zhenhao.my.bean.MyStore;
import com.raldeno.zhenhao.my.bean.ProComments;
import com.raldeno.zhenhao.view.UnSlideListView;

import java.util.ArrayList;

public class MymdcommentActivity extends BaseActivity {

	private MymdcommentAdapter adapter;
	private ArrayList<MyProduct> list;
	
	private MyStore store;
	private MyProduct product;
	
	
	
	
	private UnSlideListView lv_comment;
	private TextView txt_name;
	private RatingBar ratb_pingjia;
	private ImageView img_logo;
	private Button btn_submit;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_my_comment_md);
		super.onCreate(savedInstanceState);

		setCommonTitle("评价");
	}

	@Override
	protected void initView() {
		
		txt_name = (TextView) findViewById(R.id.txt_name);
		ratb_pingjia = (RatingBar) findViewById(R.id.ratb_pingjia);
		img_logo = (ImageView) findViewById(R.id.img_logo);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		lv_comment = (UnSlideListView) findViewById(R.id.lv_comment);
		lv_comment.setFocusable(false);
	}

	@Override
	protected void initInstance() {		
	}

	@Override
	protected void initData() {
		
		if(mIntent!=null){
			Bundle parm = mIntent.getExtras();
			if(parm !=null){
				list = (ArrayList<MyProduct>) parm.getSerializable("product");
				store = (MyStore) parm.getSerializable("store");
				if(store !=null){
					txt_name.setText(store.getUname());
					// A store with no star value shows 0; a non-numeric value makes
					// Float.parseFloat throw.
					ratb_pingjia.setRating(Float.parseFloat(store.getStar()==null?"0":store.getStar()));
				}
			}
		}
		// Without a product list no adapter is set, so the list has no rows and submit sends
		// nothing.
		if(list!=null){
			adapter = new MymdcommentAdapter(mContext, list);
			lv_comment.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void initListener() {
		
		btn_submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setComment();
			}
		});
		
	}
	
	/**
	 * 商品评论
	 */
	private void setComment(){
		
		ArrayList<ProComments> commentList = new ArrayList<ProComments>();
		UserBean userbean = ZhenhaoApplication.getInstance().getSysUser();
		// With no logged-in user, nothing is sent and no message is shown.
		if(userbean != null){
			// Walks the row views the list currently holds and pairs row i with list.get(i) by
			// position, so one comment is built per row view present, and the rows must stay in
			// product order.
			for (int i = 0; i < lv_comment.getChildCount(); i++) {

				LinearLayout layout = (LinearLayout) lv_comment.getChildAt(i);

				EditText et = (EditText) layout.findViewById(R.id.txt_comment);
				RatingBar star = (RatingBar) layout.findViewById(R.id.ratb_pingjia);
				ProComments ite = new ProComments();
				ite.setContent(et.getText().toString());
				ite.setProCode(list.get(i).getUcode());
				// Stars are cut to an int, so 4.5 becomes 4.
				ite.setStar((int)star.getRating());
				ite.setUserCode(userbean.getUcode());
				ite.setUserName(userbean.getUname());
				ite.setStoreCode(store.getUcode());
				// Every comment carries the same order code from the intent extra.
				ite.setOrderCode(mIntent.getStringExtra("orderCode"));
				commentList.add(ite);

			}
			// The list is empty when there are no rows, and then no request is made.
			if(commentList.size() != 0){
				// All comments go as one JSON array in the comment parameter.
				String sJson = new Gson().toJson(commentList);
				requestParams.put("comment", sJson);
				requestParams.put("token", userbean.getToken());
				raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.MY_ORDER_COMMENT_MD.getMethod(), requestParams,
						new RaldenoAsyncTask.ResultHandler() {
							@Override
							public void callBackForServerSuccess(String result) {
								ToastUtil.showToast(mContext, "提交成功");
								Intent parm = new Intent();
								parm.putExtra("result", "ok");
								// The starting screen gets RESULT_OK with result "ok", which tells
								// it the reviews were saved.
								setResult(Activity.RESULT_OK, parm);
								finish();
							}
							@Override
							protected void callBackForGetDataFailed(String result) {
								super.callBackForGetDataFailed(result);
								ToastUtil.showToast(mContext, "提交失败");
							}
							@Override
							public void callBackForServerFailed(String result) {
								super.callBackForServerFailed(result);
								ToastUtil.showToast(mContext, "提交失败");
							}
						});
			}
		}
	}

}
