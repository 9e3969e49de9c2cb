/*
 * Binds a list of MessageBean objects to message rows and turns taps into navigation. Each row
 * shows title, time, read count and content, plus a checkbox. The checkbox's visibility follows
 * the bean's show flag, and its ticks are written into the bean's checked flag, which the owning
 * screen reads when deleting. Tapping a row first posts a view-info request for that message and,
 * only after success, opens a screen chosen by the message's category code. The list is held by
 * reference, so the owner changes it and calls notifyDataSetChanged rather than passing in a new
 * list.
 */
package com.raldeno.zhenhao.homepage.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.asynctask.RaldenoAsyncTask;
import com.raldeno.zhenhao.base.constant.ServerUrlConstant;
import com.raldeno.zhenhao.homepage.bean.MessageBean;
import com.raldeno.zhenhao.market.activity.MarketOrderDetailActivity;
import com.raldeno.zhenhao.my.activity.MyCouponsActivity;
import com.raldeno.zhenhao.my.activity.MyOrderDetailETActivity;
import com.raldeno.zhenhao.my.activity.MyOrderDetailHKActivity;
import com.raldeno.zhenhao.my.activity.MymdorderInfoActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class MessageAdapter extends BaseAdapter{

    /**
     * Reused for every target except the market order screen; setClass points it at the new target
     * before each start.
     */
    private Intent intent = new Intent();
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<MessageBean> listBean;//适配器中的消息列表实体

    public MessageAdapter(Context context , ArrayList<MessageBean> listBean){
        this.context = context;
        this.listBean = listBean;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows instead of failing.
        return listBean != null ? listBean.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return listBean != null ? listBean.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids do not stay the same when items are removed or
        // added.
        return i;
    }

    @Override
    public View getView(final int position, View converView, ViewGroup viewGroup) {
        ViewHolder vh = null;
        final View v ;
        // Rows are inflated once and their child views cached in a ViewHolder on the tag; a
        // recycled row reuses that holder, so every field is set again below.
        if(converView == null){
            v = inflater.inflate(R.layout.item_messages_list , null);
            vh = new ViewHolder();
            vh.ckEdit = (CheckBox) v.findViewById(R.id.ckEdit);
            vh.txt_title = (TextView) v.findViewById(R.id.txt_title);
            vh.txt_time = (TextView) v.findViewById(R.id.txt_time);
            vh.txt_viewcount = (TextView) v.findViewById(R.id.txt_viewcount);
            vh.txt_content = (TextView) v.findViewById(R.id.txt_content);
            v.setTag(vh);
        }else{
            v = converView;
            vh = (ViewHolder) v.getTag();
        }
        final MessageBean bean = listBean.get(position);
        // a recycled row still carries the previous item's listener
        vh.ckEdit.setOnCheckedChangeListener(null);
        // The box is set while no listener is attached, so restoring it does not write back into
        // any bean.
        if(bean.isChecked()){
            vh.ckEdit.setChecked(true);
        }else{
            vh.ckEdit.setChecked(false);
        }
        // Follows the show flag that the activity sets on each bean when delete mode is switched
        // on.
        if(bean.isShow()){
            vh.ckEdit.setVisibility(View.VISIBLE);
        }else{
            vh.ckEdit.setVisibility(View.GONE);
        }
        vh.txt_title.setText(bean.getCateName());
        vh.txt_time.setText(bean.getRcdtime());
        vh.txt_viewcount.setText(bean.getRead());
        vh.txt_content.setText(bean.getContent());
        vh.ckEdit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean check) {
                // Checking the box flips the bean's flag, and unchecking clears it. Example: a
                // bean at false whose box is ticked becomes true; unticking sets it back to false.
                if(check){
                    if(bean.isChecked()){
                        bean.setChecked(false);
                    }else{
                        bean.setChecked(true);
                    }
                }else{
                    bean.setChecked(false);
                }
            }
        });
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new task and parameter map are made for each tap, so taps do not share request
                // state.
                final RaldenoAsyncTask raldenoAsyncTask = new RaldenoAsyncTask(context);
                HashMap<String,String> requestParams = new HashMap<>();
                // The message is identified by its ucode and receiver, sent along with the user's
                // token.
                requestParams.put("ucode", listBean.get(position).getUcode());
                requestParams.put("token", ZhenhaoApplication.getInstance().getSysUser().getToken());
                requestParams.put("receiver", listBean.get(position).getReceiver());
                raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.MESSAGE_VIEWINFO_MSG.getMethod(),requestParams,new RaldenoAsyncTask.ResultHandler(){
                    @Override
                    public void callBackForServerSuccess(String result) {
                        // Categories are string codes. Codes 8, 7 and 3 open detail screens with
                        // viewCode as ucode. Codes 4 and 5 open the coupon list with no extra, and
                        // 6 opens the market order detail with viewCode as orderId. Any other code
                        // opens nothing.
                        if(bean.getCategory().equals("8")){
                            intent.setClass(context, MymdorderInfoActivity.class);
                            intent.putExtra("ucode",bean.getViewCode());
                            context.startActivity(intent);
                        }else if(bean.getCategory().equals("4") || bean.getCategory().equals("5")){/*优惠券*/
                            intent.setClass(context, MyCouponsActivity.class);
                            context.startActivity(intent);
                        }else if(bean.getCategory().equals("6")){/*商品*/
                            Intent intent1 = new Intent(context,MarketOrderDetailActivity.class);
                            intent1.putExtra("orderId",bean.getViewCode());
                            context.startActivity(intent1);
                        }else if(bean.getCategory().equals("7")){
                            intent.setClass(context, MyOrderDetailHKActivity.class);
                            intent.putExtra("ucode",bean.getViewCode());
                            context.startActivity(intent);
                        }else if(bean.getCategory().equals("3")){
                            intent.setClass(context, MyOrderDetailETActivity.class);
                            intent.putExtra("ucode",bean.getViewCode());
                            context.startActivity(intent);
                        }
                    }
                });

            }
        });
        return v;
    }

    /**
     * Child views of one row, looked up once when the row is inflated.
     */
    class ViewHolder{
        CheckBox ckEdit;
        TextView txt_title;
        TextView txt_time;
        TextView txt_viewcount;
        TextView txt_content;
    }

}
