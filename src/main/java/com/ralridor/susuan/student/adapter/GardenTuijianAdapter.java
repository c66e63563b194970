/*
 * Binds up to five QueryList entries into recommendation rows. Each row shows images loaded with
 * Glide, name, grade and school text, and an add button whose look follows the entry's agree
 * status. Tapping the button while the status is 0 calls addFriend, which sends the request
 * through HttpRequest. On success the shared QueryList object is set to status 1 and
 * notifyDataSetChanged redraws the row; on failure the server message is shown as a toast. The
 * adapter stores the caller's list reference, so the status change is visible to whoever else
 * holds those objects.
 */
package com.ralridor.susuan.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.communication.model.bean.QueryList;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.GlideCircleTransform;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.OwinResposeListening;
import com.ralridor.susuan.student.utils.TextConfigs;

import java.util.ArrayList;

public class GardenTuijianAdapter extends BaseAdapter {
	private LayoutInflater inflater; 
	Context context;
	ArrayList<QueryList> arrayList;
	
	public GardenTuijianAdapter(Context context, ArrayList<QueryList> arrayList){
		this.inflater = LayoutInflater.from(context);  
		this.context = context;
		this.arrayList = arrayList;
	}
	
	@Override
	public int getCount() {
		// Caps the row count at five: a list of 8 gives 5 rows and a list of 3 gives 3, so entries
		// past the fifth are never bound.
		return arrayList.size()<5?arrayList.size():5;
	}

	@Override
	public Object getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder{
		private ImageView headImg,iconImg,levelImg;
		private TextView nameTv,gradeTv,schoolTv,addTv;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh holder is built on every call and never stored as a tag, so the findViewById
		// lookups run again even when a recycled view is reused.
		ViewHolder holder = new ViewHolder();

		// Inflates only when no view is passed in for reuse. A recycled row keeps its old content
		// until it is overwritten, which is why every status branch below sets text, colour and
		// background.
		if(convertView==null){
			convertView = inflater.inflate(R.layout.item_garden_tuijian, null);  
		}
		holder.headImg = (ImageView) convertView.findViewById(R.id.img_head);
		holder.iconImg = (ImageView) convertView.findViewById(R.id.img_icon);
		holder.nameTv = (TextView) convertView.findViewById(R.id.tv_name);
		holder.gradeTv = (TextView) convertView.findViewById(R.id.tv_grade);
		holder.schoolTv = (TextView) convertView.findViewById(R.id.tv_school);
		holder.levelImg = (ImageView) convertView.findViewById(R.id.img_level);
		holder.addTv = (TextView) convertView.findViewById(R.id.tv_add);

		final QueryList queryList = arrayList.get(position);
		
		Glide.with(context).load(queryList.getLevelPHeaderAPath()).into(holder.iconImg);
		Glide.with(context).load(queryList.getUserHeaderAUrl()).error(R.mipmap.pk_img_user).transform(new GlideCircleTransform(context)).into(holder.headImg);
    	Glide.with(context).load(queryList.getLevelPMedalAPath()).into(holder.levelImg);
		TextConfigs.setTextDrawable(holder.nameTv, queryList.isAuthUser());
		holder.nameTv.setText(queryList.getName());
		holder.gradeTv.setText(queryList.getGradeName());
		holder.schoolTv.setText(queryList.getSchoolName());
		// Status 0 and any unknown value show the white add button on its drawable. Statuses 1, 2
		// and 3 show grey text on white with the waiting, added or refused label.
		switch (queryList.getAgreeStatus()) {
		case 0:
			holder.addTv.setText("添加");
			holder.addTv.setTextColor(context.getResources().getColor(R.color.white));
			holder.addTv.setBackgroundResource(R.drawable.shap_buttoo_garden_tuijian);
			break;
		case 1:
			holder.addTv.setText("等待验证");
			holder.addTv.setTextColor(context.getResources().getColor(R.color.gray));
			holder.addTv.setBackgroundResource(R.color.white);
			break;
		case 2:
			holder.addTv.setText("已添加");
			holder.addTv.setTextColor(context.getResources().getColor(R.color.gray));
			holder.addTv.setBackgroundResource(R.color.white);
			break;
		case 3:
			holder.addTv.setText("对方已拒绝");
			holder.addTv.setTextColor(context.getResources().getColor(R.color.gray));
			holder.addTv.setBackgroundResource(R.color.white);
			break;
		default:
			holder.addTv.setText("添加");
			holder.addTv.setTextColor(context.getResources().getColor(R.color.white));
			holder.addTv.setBackgroundResource(R.drawable.shap_buttoo_garden_tuijian);
			break;
		}
		// The listener is reattached on each bind and checks the status at tap time. Once a
		// successful request sets status 1, further taps send nothing.
		holder.addTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(queryList.getAgreeStatus()==0){
					addFriend(queryList,"");
				}
			}
		});
		return convertView;  
	}
	/**
	 * Sends the request with an empty auth string. On success the user's agree status becomes 1
	 * (waiting), so the button stops sending and every rebind shows it waiting.
	 */
	private void addFriend(final QueryList queryList,String auth){
		HttpRequest.addFriendV2(queryList.getUuid(),auth,new OwinResposeListening<String>() {
			@Override
			public void onResponse(String result) {
				// On failure the status stays 0, so the button remains active and can be tapped
				// again.
				if (JsonUtils.getSuccess(result)) {
					queryList.setAgreeStatus(1);
					notifyDataSetChanged();
				}else {
					AndroidUtils.Toast(context, JsonUtils.getMsg(result));
				}
			}
		});
	}
}
