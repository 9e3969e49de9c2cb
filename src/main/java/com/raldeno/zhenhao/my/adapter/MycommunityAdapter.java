/*
 * Lists the user's communities (Mycommunity) by address and opens MyxiaoquinfoActivity for the
 * tapped one. When the list is null or empty, every row is the base adapter's empty view.
 * Otherwise rows are reused only if they carry a holder under the R.id.VIEWTYPE_NORMAL tag. The
 * tapped community travels as a Serializable under "xiaoqu", the key MyxiaoquinfoActivity reads in
 * initData.
 */
package com.raldeno.zhenhao.my.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.base.adapt.RaldenoAdapter;
import com.raldeno.zhenhao.my.activity.MyxiaoquinfoActivity;
import com.raldeno.zhenhao.my.bean.Mycommunity;

import java.util.ArrayList;

public class MycommunityAdapter extends RaldenoAdapter {

    /**
     * Serves as the context for the base adapter and the inflater, and starts the detail activity.
     */
    private Activity activity;

    private ArrayList<Mycommunity> list;

    private LayoutInflater inflater;

    public MycommunityAdapter(Activity activity, ArrayList<Mycommunity> lisBean) {
        super(activity);
        this.activity=activity;
        this.list=lisBean;
        this.inflater=LayoutInflater.from(activity);
    }

    @Override
    public boolean isEmpty() {
        return list == null || (list != null && list.isEmpty());
    }
    @Override
    public int getCount() {
        // With no communities the count is the base class's VIEWTYPE_EMPTY instead of the list
        // size, matching the empty-view branch in getView.
        return (list!=null&&list.size()>0) ? list.size() : VIEWTYPE_EMPTY;
    }

    @Override
    public Mycommunity getItem(int position) {
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = null;
        // The empty check comes first, so getItem is never reached with a null list from here.
        if (isEmpty()) {
            v = getEmptyView(parent);
        } else {
            v = convertView;
            ViewHolder vh;
            // A convert view without a holder under this key is not reused; a new row is inflated
            // instead.
            if (v == null || v.getTag(R.id.VIEWTYPE_NORMAL) == null) {
                v = inflater.inflate(R.layout.item_my_set_xiaoqu, null);
                vh = new ViewHolder();
                vh.img_logo = (ImageView) v.findViewById(R.id.img_logo);
                vh.txt_name = (TextView) v.findViewById(R.id.txt_name);
                vh.rly_name = (RelativeLayout) v.findViewById(R.id.rly_name);
                v.setTag(R.id.VIEWTYPE_NORMAL, vh);
            } else {
                vh = (ViewHolder) v.getTag(R.id.VIEWTYPE_NORMAL);
            }
            vh.txt_name.setText(getItem(position).getAddress());

            // A new listener is set on every bind, so a recycled row opens the community at its
            // current position, not the one it first showed.
            v.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {
                    Bundle bundle=new Bundle();
                    // The item is looked up at tap time from the position captured when the row
                    // was bound.
                    Mycommunity xiaoqu=getItem(position);
                    bundle.putSerializable("xiaoqu",xiaoqu);
                    Intent intent=new Intent(activity,MyxiaoquinfoActivity.class);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }
            });
        }
        return v;
    }
    class ViewHolder {
        ImageView img_logo;
        RelativeLayout rly_name;
        TextView txt_name;
    }
}
