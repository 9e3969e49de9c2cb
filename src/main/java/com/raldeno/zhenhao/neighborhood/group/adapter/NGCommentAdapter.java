/*
 * Feeds the comment list under a post, one row per NGCommentBean, showing avatar, nickname,
 * content and time. Rows reuse views through a holder stored as the row's tag. Each avatar's tag
 * holds the commenter's user code, and tapping it opens that user's PersonalProfileActivity.
 */
package com.raldeno.zhenhao.neighborhood.group.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.activity.PersonalProfileActivity;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.adapt.RaldenoAdapter;
import com.raldeno.zhenhao.base.image.ImageUtility;
import com.raldeno.zhenhao.base.response.NGCommentBean;
import com.raldeno.zhenhao.base.view.CircleImageView;

import java.util.ArrayList;

/**
 * Description:邻哥评论Adapter
 */
public class NGCommentAdapter extends RaldenoAdapter
{

    private ArrayList<NGCommentBean> list;
    private LayoutInflater mInflater;
    private Context mContext;
    

    public NGCommentAdapter(Context aContext, ArrayList<NGCommentBean> aArrltNGCommentBean)
    { 
        super(aContext);
        mContext = aContext;
        mInflater = LayoutInflater.from(aContext);
        // The list is held by reference; getCount reads it directly, so a null list throws.
        list = aArrltNGCommentBean;
    }

    public int getCount()
    {
        return list.size();
    }
    
    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged for the list view to
     * show the new items.
     */
    public void setCommentList(ArrayList<NGCommentBean> list)
    {
        this.list = list;
    }
    
    public Object getItem(int position)
    {
        return list.get(position);
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder = null;
        if (convertView == null)
        {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.listitem_ng_detail_comment, parent, false);
            viewHolder.cicImgView_person = (CircleImageView) convertView.findViewById(R.id.cicImgView_person);
            viewHolder.txt_nickname = (TextView) convertView.findViewById(R.id.txt_nickname);
            viewHolder.txt_comment_content = (TextView) convertView.findViewById(R.id.txt_comment_content);
            viewHolder.txt_publishtime = (TextView) convertView.findViewById(R.id.txt_publishtime); 
            // The holder goes into the untagged slot, so any recycled view handed in here is
            // assumed to come from this adapter.
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) convertView.getTag();  
        }
        
        ImageUtility imageUtility = ZhenhaoApplication.getInstance().getImageUtility();
        imageUtility.showImage(list.get(position).getBhdicon(), viewHolder.cicImgView_person);
        viewHolder.txt_nickname.setText(list.get(position).getUserName());
        viewHolder.txt_comment_content.setText(list.get(position).getContent());
        viewHolder.txt_publishtime.setText(list.get(position).getRcdtime());
        
        String strUcode = list.get(position).getUserCode();
        
        // The user code is stored on the avatar view, so the click listener reads the current
        // row's value even after the view is recycled.
        viewHolder.cicImgView_person.setTag(strUcode);
        
        viewHolder.cicImgView_person.setOnClickListener(new View.OnClickListener()
        {
			@Override 
			public void onClick(View v)
			{
				Intent intent = new Intent(mContext, PersonalProfileActivity.class);
				
				// The tag is always set just above, but a null user code would make toString throw
				// on tap.
				String strUcode = v.getTag().toString(); 
				intent.putExtra("ucode",strUcode); 
				mContext.startActivity(intent);
			} 	
		}); 
        
        
        return convertView;
    }

	private class ViewHolder
    {
        CircleImageView cicImgView_person;
        TextView txt_nickname;
        TextView txt_comment_content;
        TextView txt_publishtime;

    }

}
