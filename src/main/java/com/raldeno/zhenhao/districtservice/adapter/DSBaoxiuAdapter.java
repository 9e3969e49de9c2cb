/*
 * Adapter that lists repair-service entries, each showing a logo image, a name and an address,
 * plus a phone icon that calls that entry's number through CommonUtil.makePhone. When the list is
 * null or empty, getView returns the base adapter's empty view instead of a row. Rows reuse
 * convertView when it carries a ViewHolder under the R.id.VIEWTYPE_NORMAL tag, and otherwise a new
 * row is inflated.
 */
package com.raldeno.zhenhao.districtservice.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.adapt.RaldenoAdapter;
import com.raldeno.zhenhao.base.image.ImageUtility;
import com.raldeno.zhenhao.base.util.CommonUtil;
import com.raldeno.zhenhao.districtservice.bean.Baoxiu;

import java.util.ArrayList;

public class DSBaoxiuAdapter extends RaldenoAdapter {

    private ArrayList<Baoxiu> list;
    private LayoutInflater inflater;
    private Activity activity;

    public DSBaoxiuAdapter(Activity activity, ArrayList<Baoxiu> lisBean) {
        super(activity);
        this.activity = activity;
        list = lisBean;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public boolean isEmpty() {
        // A null list counts as empty, so getView then draws the empty view rather than reading
        // rows.
        return (list == null || (list != null && list.isEmpty()));
    }

    @Override
    public int getCount() {
        // Returns the list size when there are rows; otherwise it returns the base class's
        // VIEWTYPE_EMPTY value, which stands in for the empty view's slot.
        return list.size() > 0 ? list.size() : VIEWTYPE_EMPTY;
    }

    @Override
    public Baoxiu getItem(int position) {
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = null;
        ViewHolder vh = null;
        if (isEmpty()) {
            v = getEmptyView(parent);
        } else {
            v = convertView;
            // A recycled view without the holder tag is not reused, so a fresh row is inflated in
            // its place.
            if (v != null && v.getTag(R.id.VIEWTYPE_NORMAL) != null) {
                vh = (ViewHolder) v.getTag(R.id.VIEWTYPE_NORMAL);
            } else {
                v = inflater.inflate(R.layout.item_dsbaoxiu_list, null);
                vh = new ViewHolder();
                vh.img_logo = (ImageView) v.findViewById(R.id.img_logo);
                vh.txt_name = (TextView) v.findViewById(R.id.txt_name);
                vh.txt_address = (TextView) v.findViewById(R.id.txt_address);
                vh.img_tel = (ImageView) v.findViewById(R.id.img_tel);
                v.setTag(R.id.VIEWTYPE_NORMAL, vh);
            }
            // Images load through the application's shared ImageUtility into the row's logo view.
            ImageUtility imageUtility = ZhenhaoApplication.getInstance().getImageUtility();
            imageUtility.showImage(getItem(position).getPicpath(),vh.img_logo);
            vh.txt_name.setText(list.get(position).getUname());
            vh.txt_address.setText(list.get(position).getAddress());
            // The call listener is set again on every bind, so a recycled row dials the number of
            // the entry it now shows.
            vh.img_tel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtil.makePhone(getItem(position).getPhone(),activity);
                }
            });
        }
        return v;
    }

    class ViewHolder{
        ImageView img_logo,img_tel;
        TextView txt_name,txt_address;
    }
}
