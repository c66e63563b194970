/*
 * Shows a homework ranking in which the row order is the rank. The first three positions get medal
 * images, and later ones show their number as text. Each row also shows a circular avatar and
 * name, and two rate and time pairs built from two sets of right counts and lengths against one
 * total. A flower icon appears when getFlower is 2.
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
import com.ralridor.susuan.student.info.HomeworkRankItemInfo;
import com.ralridor.susuan.student.utils.GlideCircleTransform;
import com.ralridor.susuan.student.utils.MathUtils;
import com.ralridor.susuan.student.utils.TimeUtils;

import java.util.ArrayList;

public class HomeworkRankAdapter extends BaseAdapter {
	private LayoutInflater inflater;  
	private Context context;
	ArrayList<HomeworkRankItemInfo> arrayList;
	public HomeworkRankAdapter(Context context, ArrayList<HomeworkRankItemInfo> arrayList){
		this.inflater = LayoutInflater.from(context);  
		this.context = context;
		this.arrayList = arrayList;
	}
	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot distinguish rows.
		return 0;
	}

	class ViewHolder{
		private ImageView numberImg,headImg,flowerImg;
		private TextView numberTv,nameTv,rateTv,timeTv,rateTv2,timeTv2;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(arrayList.size()>0){
		ViewHolder holder = new ViewHolder();

		// Reuses the passed view, but the holder is new each time. Every branch below sets
		// visibility explicitly, so a recycled row does not keep its previous item's layout.
		if(convertView==null){
			convertView = inflater.inflate(R.layout.item_homework_rank_new, null);  
		}
		
		holder.numberImg = (ImageView) convertView.findViewById(R.id.img_number);
		holder.numberTv = (TextView) convertView.findViewById(R.id.tv_number);
		holder.headImg = (ImageView) convertView.findViewById(R.id.img_head);
		holder.nameTv = (TextView) convertView.findViewById(R.id.tv_name);
		holder.rateTv = (TextView) convertView.findViewById(R.id.tv_rate);
		holder.timeTv = (TextView) convertView.findViewById(R.id.tv_time);
		holder.rateTv2 = (TextView) convertView.findViewById(R.id.tv_rate_2);
		holder.timeTv2 = (TextView) convertView.findViewById(R.id.tv_time_2);
		holder.flowerImg = (ImageView) convertView.findViewById(R.id.img_flower);
		
		HomeworkRankItemInfo info = arrayList.get(position);
		// position + 1 is the displayed rank. Position 0 gets the 1st image, 1 the 2nd, 2 the 3rd,
		// and position 5 shows the text "6" with the image hidden.
		if (position + 1 == 1) {
			holder.numberImg.setImageResource(R.mipmap.work_img_1st);
			holder.numberImg.setVisibility(View.VISIBLE);
			holder.numberTv.setVisibility(View.GONE);
		} else if (position + 1 == 2) {
			holder.numberImg.setImageResource(R.mipmap.work_img_2nd);
			holder.numberImg.setVisibility(View.VISIBLE);
			holder.numberTv.setVisibility(View.GONE);
		} else if (position + 1 == 3) {
			holder.numberImg.setImageResource(R.mipmap.work_img_3rd);
			holder.numberImg.setVisibility(View.VISIBLE);
			holder.numberTv.setVisibility(View.GONE);
		} else {
			holder.numberImg.setVisibility(View.GONE);
			holder.numberTv.setVisibility(View.VISIBLE);
			holder.numberTv.setText((position + 1)+"");
		}

		// A placeholder head is set first. Glide then loads the avatar with the circle transform
		// and falls back to pk_img_user on error.
		holder.headImg.setImageResource(R.mipmap.me_head_bg);
		Glide.with(context).load(info.getHeadPath()).error(R.mipmap.pk_img_user).transform(new GlideCircleTransform(context)).into(holder.headImg);
		holder.nameTv.setText(info.getRealName());
		
		// A length of zero or less counts as not submitted: the rate reads "未提交" and the time is
		// hidden. Otherwise the rate comes from getRightCount over getTotalCount, and the length
		// is formatted by TimeUtils.ms2str.
		if (info.getLength() <= 0) {
			holder.rateTv.setText("未提交");
			holder.timeTv.setVisibility(View.GONE);
		} else {
				int rate = MathUtils.getRate(0, info.getRightCount(),info.getTotalCount());
				holder.rateTv.setText(rate+"%");
				holder.timeTv.setText(TimeUtils.ms2str(info.getLength()));
				holder.timeTv.setVisibility(View.VISIBLE);
		}
		
		// The second result follows the same rule using getLength2 and getRightCount2, but divides
		// by the same total count as the first.
		if (info.getLength2() <= 0) {
			holder.rateTv2.setText("未提交");
			holder.timeTv2.setVisibility(View.GONE);
		} else {
			int rate = MathUtils.getRate(0, info.getRightCount2(),info.getTotalCount());
			holder.rateTv2.setText(rate+"%");
			holder.timeTv2.setText(TimeUtils.ms2str(info.getLength2()));
			holder.timeTv2.setVisibility(View.VISIBLE);
		}
		if(info.getFlower()==2){
			holder.flowerImg.setVisibility(View.VISIBLE);
		}else{
			holder.flowerImg.setVisibility(View.GONE);
		}
		return convertView;
		}
		// Returns null when the list is empty; the bind above assumes an item exists at the
		// position.
		return null;  
	}

}
