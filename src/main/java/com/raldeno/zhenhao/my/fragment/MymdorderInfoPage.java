/*
 * Fills an order-detail page from a MyorderDetailBean handed in through setOrderDetail, the only
 * method that puts data into the views. initView binds the text views and product list from
 * convertView, which onCreateView inflates, so both must have run before setOrderDetail is called.
 * The other lifecycle hooks, apart from initInstance, do nothing. The bean's product list, store,
 * address and order sections are each shown only when present.
 */
package com.raldeno.zhenhao.my.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.base.response.UserBean;
import com.raldeno.zhenhao.base.ui.BaseFragmentActivity;
import com.raldeno.zhenhao.base.ui.BaseVFragment;
import com.raldeno.zhenhao.base.util.CommonUtil;
import com.raldeno.zhenhao.my.adapter.MyProductAdapter;
import com.raldeno.zhenhao.my.bean.MyAddress;
import com.raldeno.zhenhao.my.bean.MyOrder;
import com.raldeno.zhenhao.my.bean.MyProduct;
import com.raldeno.zhenhao.my.bean.MyStore;
import com.raldeno.zhenhao.my.bean.rep.MyorderDetailBean;
import com.raldeno.zhenhao.view.UnSlideListView;

import java.util.ArrayList;

public class MymdorderInfoPage extends BaseVFragment{
	private View convertView;
	private BaseFragmentActivity mMessageActivity;
	private Button btn_comm_head_back;
	private TextView txtHeadTitle;
	private TextView txt_subTitle;
	private UserBean user;
	private TextView txt_shopname,txt_xiaoji,txt_youhui,txt_peisongfei,txt_shijifukuang,txt_peisong,
	txt_ordernum,txt_ddsj_store,txt_xxdz_store,txt_lxr_store,txt_lxfs_store,txt_note;
	private UnSlideListView lv_products;

	ArrayList<MyProduct> products;
	MyStore store;
	MyAddress address;
	MyOrder orderInfo;
	MyProductAdapter adapter;
	private MyorderDetailBean orderDetail;
	
	
	public MymdorderInfoPage(Activity activity, Boolean defultPage) {
		super(activity, defultPage);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_md_orderinfo, container, false);
		return convertView;
	}
	@Override
	protected void initView() {
		txt_shopname = (TextView) convertView.findViewById(R.id.txt_shopname);
		txt_xiaoji = (TextView) convertView.findViewById(R.id.txt_xiaoji);
		
		txt_peisongfei= (TextView) convertView.findViewById(R.id.txt_peisongfei);
		txt_youhui= (TextView) convertView.findViewById(R.id.txt_youhui);
		txt_shijifukuang = (TextView) convertView.findViewById(R.id.txt_shijifukuang);
		txt_peisong= (TextView) convertView.findViewById(R.id.txt_peisong);
		txt_ordernum = (TextView) convertView.findViewById(R.id.txt_ordernum);
		
		txt_lxr_store= (TextView) convertView.findViewById(R.id.txt_lxr_store);
		txt_lxfs_store= (TextView) convertView.findViewById(R.id.txt_lxfs_store);
		txt_xxdz_store= (TextView) convertView.findViewById(R.id.txt_xxdz_store);
		txt_ddsj_store = (TextView) convertView.findViewById(R.id.txt_ddsj_store);
		
		txt_note = (TextView) convertView.findViewById(R.id.txt_note);
		lv_products = (UnSlideListView) convertView.findViewById(R.id.lv_products);
		
		lv_products.setFocusable(false);

	}

	@Override
	protected void initInstance() {
		activity=getActivity();
		
		
	}

	@Override
	protected void initData() {

		
	}

	@Override
	protected void setViewData() {

		
	}

	@Override
	protected void setListener() {

	
		
	}
	
	public void setOrderDetail(MyorderDetailBean orderDetail){
		// A null bean leaves every view as it was; a bean with some sections null fills only the
		// others.
		if(orderDetail!=null){
			
		products = orderDetail.getItem();
		store = orderDetail.getStore();
		address = orderDetail.getAddress();
		orderInfo = orderDetail.getOrder();
		if (products != null) {
			// A new adapter is made on each call and replaces any list shown before, so products
			// from an earlier call are not merged in.
			adapter = new MyProductAdapter(getActivity(), products);
			lv_products.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			
		}
		if (store != null) {
		txt_shopname.setText(store.getUname());
		}
		if (address != null) {
			// The contact fields come from the order's address section, not from the store, which
			// only supplies the shop name.
			txt_lxfs_store.setText(address.getTelphone());
			txt_xxdz_store.setText(address.getAddress());
			txt_lxr_store.setText(address.getUname());
		}
		if (orderInfo != null) {
			// Each amount becomes a null string when it is absent, and the checks that follow fall
			// back to "0".
			String payMoney = (orderInfo.getProCash()==null)?null:orderInfo.getProCash().toString();
			txt_xiaoji.setText("小计："+CommonUtil.formatMoneyString((payMoney!=null)?payMoney:"0"));
			
			String yh = (orderInfo.getCouCash()==null)?null:orderInfo.getCouCash().toString();
			txt_youhui.setText("优惠："+CommonUtil.formatMoneyString((yh!=null)?yh:"0"));
			
			String ps = (orderInfo.getPostCash()==null)?null:orderInfo.getPostCash().toString();
			txt_peisongfei.setText("配送费："+CommonUtil.formatMoneyString((ps!=null)?ps:"0"));

			// Amount paid is subtotal plus delivery fee minus discount. Example: proCash 20,
			// postCash 5 and couCash 3 give 20 + 5 - 3 = 22.0, which String.valueOf turns into
			// "22.0" before formatMoneyString. A value whose toString is not a decimal number
			// makes Double.valueOf throw NumberFormatException.
			Double shijifukuang = Double.valueOf((((payMoney==null)?"0":payMoney))) +
					Double.valueOf((((ps==null)?"0":ps))) - Double.valueOf((((yh==null)?"0":yh)));
			txt_shijifukuang.setText("实际付款：" + CommonUtil.formatMoneyString(String.valueOf(shijifukuang)));
			
			String peisong = orderInfo.getPostType();
			// Only postType "1" shows home delivery; any other value, such as "0" or "2", shows
			// in-store pickup.
			txt_peisong.setText(peisong.equals("1")?"送货上门":"到店自提");
			
			txt_ordernum.setText(orderInfo.getOrderCode());
			txt_ddsj_store.setText(orderInfo.getServTime());
			
			txt_note.setText("备注:"+orderInfo.getMemo());
		}
		}
		
	}
}
