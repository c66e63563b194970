/*
 * Shows a list of numbered levels from an AdvanceInfo, laid out bottom-up so that the last list
 * position is level 1 and the first position is the highest level. For each row, getView computes
 * a zero-based level index k = size - position - 1 and compares it with info.getSubjectOrderId()
 * to pick a passed, challengeable or locked button. k modulo 4 chooses which of four row layouts
 * is visible, and k modulo 16 chooses one of sixteen background bitmaps decoded once in the
 * constructor. Tapping a passed or challengeable button stores ids in the shared preferences and
 * opens AdvanceStartActivity with that level's ids and name.
 */
package com.ralridor.susuan.student.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.activity.advance.AdvanceStartActivity;
import com.ralridor.susuan.student.commom.MySpKey;
import com.ralridor.susuan.student.info.AdvanceGradeInfo;
import com.ralridor.susuan.student.info.AdvanceInfo;
import com.ralridor.susuan.student.utils.AndroidUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * Adapter whose rows all read from the same AdvanceInfo; the subject list and subjectOrderId are
 * re-read on every call, so the adapter always reflects the current contents of that object.
 */
public class AdvanceAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	Context context;
	AdvanceInfo info;
	SharedPreferences appMainPreferences;
	/**
	 * Copied unchanged into every bundle sent to AdvanceStartActivity, whichever row is tapped.
	 */
	long parentorderid;
	Activity activity;
	/**
	 * Background bitmaps keyed 0 to 15, filled in the constructor and read only through setImg.
	 */
	private Map<Integer, Bitmap> bitmaps = new HashMap<Integer, Bitmap>();
	/**
	 * Avatar options shared by all rows: a 50dp square, center-cropped, with cropping enabled. The
	 * radius is dip2px((int) Math.sqrt(160 * 160 * 2.0 / 4.0)) = dip2px((int) 113.137) =
	 * dip2px(113). pk_img_user is shown while loading and on failure.
	 */
	ImageOptions options = new ImageOptions.Builder()
			.setSize(DensityUtil.dip2px(50), DensityUtil.dip2px(50))
			.setRadius(
					DensityUtil.dip2px((int) Math.sqrt(160 * 160 * 2.0 / 4.0)))
			// ImageView圆角半径
			.setCrop(true)
			.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
			.setLoadingDrawableId(R.mipmap.pk_img_user)
			.setFailureDrawableId(R.mipmap.pk_img_user).build();

	/**
	 * Keeps the activity for resources and navigation, and keeps the preferences and parent order
	 * id for the click handlers, then decodes every background. imageIds is already filled here
	 * because field initializers run before the constructor body, even though its declaration
	 * comes later in the class.
	 */
	public AdvanceAdapter(Activity activity, Context context,
			AdvanceInfo info, SharedPreferences appMainPreferences,
			long parentorderid) {
		this.inflater = LayoutInflater.from(context);
		this.activity = activity;
		this.context = context;
		this.info = info;
		this.appMainPreferences = appMainPreferences;
		this.parentorderid = parentorderid;
		// Key i holds imageIds[i], so key 0 is cg_bg_1 and key 15 is cg_bg_16; setImg depends on
		// this zero-based mapping.
		for (int i = 0; i < imageIds.length; i++) {
			BitmapFactory.Options opt = new BitmapFactory.Options();
			// RGB_565 stores two bytes per pixel instead of four, halving the memory of the
			// sixteen backgrounds but dropping any alpha channel.
			opt.inPreferredConfig = Bitmap.Config.RGB_565;
			opt.inPurgeable = true;
			opt.inInputShareable = true;
			InputStream is = activity.getResources().openRawResource(imageIds[i]);
			Bitmap bm;
			try {
				bm = BitmapFactory.decodeStream(is, null, opt);
			} finally {
				// The stream is closed whether or not decoding throws; an IOException from close
				// is ignored, while an exception from decodeStream still leaves the constructor.
				try {
					is.close();
				} catch (IOException e) {
				}
			}
			bitmaps.put(i, bm);
		}
	}

	@Override
	public int getCount() {
		// One row per subject.
		return info.getSubjects().size();
	}

	@Override
	public Object getItem(int position) {
		return info.getSubjects().get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they follow the list order rather than the subject.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new holder is built and every view is looked up again on each call, both for a freshly
		// inflated row and for a recycled one.
		ViewHolder holder = new ViewHolder();
		// A recycled row arrives with whatever state it had before, which is why each branch below
		// sets the visibility of all four layouts explicitly.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_advance_pass_list,
					null);
		}
		holder.view1 = (RelativeLayout) convertView.findViewById(R.id.view1);
		holder.view2 = (RelativeLayout) convertView.findViewById(R.id.view2);
		holder.view3 = (RelativeLayout) convertView.findViewById(R.id.view3);
		holder.view4 = (RelativeLayout) convertView.findViewById(R.id.view4);
		holder.bgImg = (ImageView) convertView.findViewById(R.id.bg);
		holder.passTv1 = (TextView) convertView.findViewById(R.id.tv_pass1);
		holder.passTv2 = (TextView) convertView.findViewById(R.id.tv_pass2);
		holder.passTv3 = (TextView) convertView.findViewById(R.id.tv_pass3);
		holder.passTv4 = (TextView) convertView.findViewById(R.id.tv_pass4);
		holder.headView1 = (RelativeLayout) convertView.findViewById(R.id.view_head1);
		holder.headView2 = (RelativeLayout) convertView.findViewById(R.id.view_head2);
		holder.headView3 = (RelativeLayout) convertView.findViewById(R.id.view_head3);
		holder.headView4 = (RelativeLayout) convertView.findViewById(R.id.view_head4);
		holder.headImg1 = (ImageView) convertView.findViewById(R.id.img_head1);
		holder.headImg2 = (ImageView) convertView.findViewById(R.id.img_head2);
		holder.headImg3 = (ImageView) convertView.findViewById(R.id.img_head3);
		holder.headImg4 = (ImageView) convertView.findViewById(R.id.img_head4);
		// The cast requires every element of getSubjects() to be an AdvanceGradeInfo.
		final AdvanceGradeInfo item = (AdvanceGradeInfo) info.getSubjects().get(position);
		// k = size - position - 1 counts from the bottom of the list. With 10 subjects, position 9
		// gives k = 0 (level 1) and position 0 gives k = 9 (level 10). k % 4 picks the layout, so
		// k = 9 gives 1 and uses view2.
		switch ((info.getSubjects().size() - position - 1) % 4) {
		case 0:
			// The shown number is k + 1.
			holder.passTv1.setText("" + (info.getSubjects().size() - position));
			// An index below subjectOrderId counts as passed, the index equal to it is open to
			// challenge, and higher indexes are locked. For example, with subjectOrderId = 3, k =
			// 0 to 2 are passed, k = 3 can be challenged and k >= 4 are locked.
			if (info.getSubjects().size() - position - 1 < info
					.getSubjectOrderId()) {// 已通关
				holder.passTv1.setBackgroundResource(R.mipmap.cg_btn_2);
				// Every passed and challengeable handler in all four cases does the same work;
				// only the backgrounds cg_btn_2 and cg_btn_3 differ.
				holder.passTv1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Each commit writes synchronously before the activity starts. The order
						// key takes the tapped item's order id, while the subject id key takes the
						// parent id of the whole AdvanceInfo, not the item's subject id.
						appMainPreferences
								.edit()
								.putInt(MySpKey.SP_ADVANCE_ORDER_KEY,
										item.getOrderID()).commit();
						appMainPreferences
								.edit()
								.putLong(MySpKey.SP_ADVANCE_SUBJECTID_KEY,
										info.getParentId()).commit();
						// parentid, subjectId, subjectorderid and subjectName come from the tapped
						// item; parentorderid comes from the constructor.
						Bundle bundle = new Bundle();
						bundle.putLong("parentid", item.getParentId());
						bundle.putLong("subjectId", item.getSubjectId());
						bundle.putLong("parentorderid", parentorderid);
						bundle.putLong("subjectorderid", item.getOrderID());
						bundle.putString("subjectName", item.getSubjectName());
						AndroidUtils.gotoActivity(activity,
								AdvanceStartActivity.class, true, bundle);
					}
				});
			} else if (info.getSubjects().size() - position - 1 == info
					.getSubjectOrderId()) {// 可挑战
				holder.passTv1.setBackgroundResource(R.mipmap.cg_btn_3);
				holder.passTv1.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						appMainPreferences
								.edit()
								.putInt(MySpKey.SP_ADVANCE_ORDER_KEY,
										item.getOrderID()).commit();
						appMainPreferences
								.edit()
								.putLong(MySpKey.SP_ADVANCE_SUBJECTID_KEY,
										info.getParentId()).commit();
						Bundle bundle = new Bundle();
						bundle.putLong("parentid", item.getParentId());
						bundle.putLong("subjectId", item.getSubjectId());
						bundle.putLong("parentorderid", parentorderid);
						bundle.putLong("subjectorderid", item.getOrderID());
						bundle.putString("subjectName", item.getSubjectName());
						AndroidUtils.gotoActivity(activity,
								AdvanceStartActivity.class, true, bundle);

					}
				});
			} else {// 未通关
				// Locked levels get cg_btn_1 and are marked not clickable.
				holder.passTv1.setBackgroundResource(R.mipmap.cg_btn_1);
				holder.passTv1.setClickable(false);
			}
			// position < size - subjectOrderId - 1 is the same test as k > subjectOrderId, so the
			// avatar slot is hidden on locked levels. With size 10 and subjectOrderId 3, positions
			// 0 to 5 (k 9 down to 4) hide it, and position 6 (k = 3) and the positions after it
			// may show one.
			if (position < info.getSubjects().size()
					- info.getSubjectOrderId() - 1) {
				holder.headView1.setVisibility(View.INVISIBLE);
			} else {
				// The slot is shown when the head path is non-empty or isHead equals 1. Both
				// branches set me_head_bg first and then hand the same path to xUtils with the
				// shared options.
				if(item.getHeadPath().length()>0){
					holder.headImg1.setImageResource(R.mipmap.me_head_bg);
					x.image().bind(holder.headImg1, item.getHeadPath(), options);
					holder.headView1.setVisibility(View.VISIBLE);
				}else if(item.getIsHead() == 1){
					holder.headImg1.setImageResource(R.mipmap.me_head_bg);
					x.image().bind(holder.headImg1, item.getHeadPath(), options);
					holder.headView1.setVisibility(View.VISIBLE);
				}else{
					holder.headView1.setVisibility(View.INVISIBLE);
				}
			}
			// Exactly one of the four layouts is visible per row; the other three are GONE, so
			// they take no space.
			holder.view1.setVisibility(View.VISIBLE);
			holder.view2.setVisibility(View.GONE);
			holder.view3.setVisibility(View.GONE);
			holder.view4.setVisibility(View.GONE);
			break;

		// Same logic as case 0, applied to view2, passTv2 and head slot 2; the number text is set
		// after the state logic here, which gives the same result.
		case 1:
			if (info.getSubjects().size() - position - 1 < info
					.getSubjectOrderId()) {// 已通关
				holder.passTv2.setBackgroundResource(R.mipmap.cg_btn_2);
				holder.passTv2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						appMainPreferences
								.edit()
								.putInt(MySpKey.SP_ADVANCE_ORDER_KEY,
										item.getOrderID()).commit();
						appMainPreferences
								.edit()
								.putLong(MySpKey.SP_ADVANCE_SUBJECTID_KEY,
										info.getParentId()).commit();
						Bundle bundle = new Bundle();
						bundle.putLong("parentid", item.getParentId());
						bundle.putLong("subjectId", item.getSubjectId());
						bundle.putLong("parentorderid", parentorderid);
						bundle.putLong("subjectorderid", item.getOrderID());
						bundle.putString("subjectName", item.getSubjectName());
						AndroidUtils.gotoActivity(activity,
								AdvanceStartActivity.class, true, bundle);
					}
				});
			} else if (info.getSubjects().size() - position - 1 == info
					.getSubjectOrderId()) {// 可挑战
				holder.passTv2.setBackgroundResource(R.mipmap.cg_btn_3);
				holder.passTv2.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						appMainPreferences
								.edit()
								.putInt(MySpKey.SP_ADVANCE_ORDER_KEY,
										item.getOrderID()).commit();
						appMainPreferences
								.edit()
								.putLong(MySpKey.SP_ADVANCE_SUBJECTID_KEY,
										info.getParentId()).commit();
						Bundle bundle = new Bundle();
						bundle.putLong("parentid", item.getParentId());
						bundle.putLong("subjectId", item.getSubjectId());
						bundle.putLong("parentorderid", parentorderid);
						bundle.putLong("subjectorderid", item.getOrderID());
						bundle.putString("subjectName", item.getSubjectName());
						AndroidUtils.gotoActivity(activity,
								AdvanceStartActivity.class, true, bundle);
					}
				});
			} else {// 未通关
				holder.passTv2.setBackgroundResource(R.mipmap.cg_btn_1);
				holder.passTv2.setClickable(false);
			}
			// Same k > subjectOrderId test as in case 0, here for head slot 2.
			if (position < info.getSubjects().size()
					- info.getSubjectOrderId() - 1) {
				holder.headView2.setVisibility(View.INVISIBLE);
			} else {
				if(item.getHeadPath().length()>0){
					holder.headView2.setVisibility(View.VISIBLE);
					holder.headImg2.setImageResource(R.mipmap.me_head_bg);
					x.image().bind(holder.headImg2, item.getHeadPath(), options);
				}else if(item.getIsHead() == 1){
					holder.headView2.setVisibility(View.VISIBLE);
					holder.headImg2.setImageResource(R.mipmap.me_head_bg);
					x.image().bind(holder.headImg2, item.getHeadPath(), options);
				}else{
					holder.headView2.setVisibility(View.INVISIBLE);
				}
			}
			holder.passTv2.setText("" + (info.getSubjects().size() - position));
			holder.view1.setVisibility(View.GONE);
			holder.view2.setVisibility(View.VISIBLE);
			holder.view3.setVisibility(View.GONE);
			holder.view4.setVisibility(View.GONE);
			break;

		// Same logic again for view3, passTv3 and head slot 3, used when k % 4 == 2.
		case 2:
			if (info.getSubjects().size() - position - 1 < info
					.getSubjectOrderId()) {// 已通关
				holder.passTv3.setBackgroundResource(R.mipmap.cg_btn_2);
				holder.passTv3.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						appMainPreferences
								.edit()
								.putInt(MySpKey.SP_ADVANCE_ORDER_KEY,
										item.getOrderID()).commit();
						appMainPreferences
								.edit()
								.putLong(MySpKey.SP_ADVANCE_SUBJECTID_KEY,
										info.getParentId()).commit();
						Bundle bundle = new Bundle();
						bundle.putLong("parentid", item.getParentId());
						bundle.putLong("subjectId", item.getSubjectId());
						bundle.putLong("parentorderid", parentorderid);
						bundle.putLong("subjectorderid", item.getOrderID());
						bundle.putString("subjectName", item.getSubjectName());
						AndroidUtils.gotoActivity(activity,
								AdvanceStartActivity.class, true, bundle);
					}
				});
			} else if (info.getSubjects().size() - position - 1 == info
					.getSubjectOrderId()) {// 可挑战
				holder.passTv3.setBackgroundResource(R.mipmap.cg_btn_3);
				holder.passTv3.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						appMainPreferences
								.edit()
								.putInt(MySpKey.SP_ADVANCE_ORDER_KEY,
										item.getOrderID()).commit();
						appMainPreferences
								.edit()
								.putLong(MySpKey.SP_ADVANCE_SUBJECTID_KEY,
										info.getParentId()).commit();
						Bundle bundle = new Bundle();
						bundle.putLong("parentid", item.getParentId());
						bundle.putLong("subjectId", item.getSubjectId());
						bundle.putLong("parentorderid", parentorderid);
						bundle.putLong("subjectorderid", item.getOrderID());
						bundle.putString("subjectName", item.getSubjectName());
						AndroidUtils.gotoActivity(activity,
								AdvanceStartActivity.class, true, bundle);
					}
				});
			} else {// 未通关
				holder.passTv3.setBackgroundResource(R.mipmap.cg_btn_1);
				holder.passTv3.setClickable(false);
			}
			if (position < info.getSubjects().size()
					- info.getSubjectOrderId() - 1) {
				holder.headView3.setVisibility(View.INVISIBLE);
			} else {
				if(item.getHeadPath().length()>0){
					holder.headView3.setVisibility(View.VISIBLE);
					holder.headImg3.setImageResource(R.mipmap.me_head_bg);
					x.image().bind(holder.headImg3, item.getHeadPath(), options);
				}else if(item.getIsHead() == 1){
					holder.headView3.setVisibility(View.VISIBLE);
					holder.headImg3.setImageResource(R.mipmap.me_head_bg);
					x.image().bind(holder.headImg3, item.getHeadPath(), options);
				}else{
					holder.headView3.setVisibility(View.INVISIBLE);
				}
			}
			holder.passTv3.setText("" + (info.getSubjects().size() - position));
			holder.view1.setVisibility(View.GONE);
			holder.view2.setVisibility(View.GONE);
			holder.view3.setVisibility(View.VISIBLE);
			holder.view4.setVisibility(View.GONE);
			break;

		// Same logic for view4, passTv4 and head slot 4, used when k % 4 == 3.
		case 3:
			if (info.getSubjects().size() - position - 1 < info
					.getSubjectOrderId()) {// 已通关
				holder.passTv4.setBackgroundResource(R.mipmap.cg_btn_2);
				holder.passTv4.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						appMainPreferences
								.edit()
								.putInt(MySpKey.SP_ADVANCE_ORDER_KEY,
										item.getOrderID()).commit();
						appMainPreferences
								.edit()
								.putLong(MySpKey.SP_ADVANCE_SUBJECTID_KEY,
										info.getParentId()).commit();
						Bundle bundle = new Bundle();
						bundle.putLong("parentid", item.getParentId());
						bundle.putLong("subjectId", item.getSubjectId());
						bundle.putLong("parentorderid", parentorderid);
						bundle.putLong("subjectorderid", item.getOrderID());
						bundle.putString("subjectName", item.getSubjectName());
						AndroidUtils.gotoActivity(activity,
								AdvanceStartActivity.class, true, bundle);
					}
				});
			} else if (info.getSubjects().size() - position - 1 == info
					.getSubjectOrderId()) {// 可挑战
				holder.passTv4.setBackgroundResource(R.mipmap.cg_btn_3);
				holder.passTv4.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						appMainPreferences
								.edit()
								.putInt(MySpKey.SP_ADVANCE_ORDER_KEY,
										item.getOrderID()).commit();
						appMainPreferences
								.edit()
								.putLong(MySpKey.SP_ADVANCE_SUBJECTID_KEY,
										info.getParentId()).commit();
						Bundle bundle = new Bundle();
						bundle.putLong("parentid", item.getParentId());
						bundle.putLong("subjectId", item.getSubjectId());
						bundle.putLong("parentorderid", parentorderid);
						bundle.putLong("subjectorderid", item.getOrderID());
						bundle.putString("subjectName", item.getSubjectName());
						AndroidUtils.gotoActivity(activity,
								AdvanceStartActivity.class, true, bundle);
					}
				});
			} else {// 未通关
				holder.passTv4.setBackgroundResource(R.mipmap.cg_btn_1);
				holder.passTv4.setClickable(false);
			}
			// Locked levels hide head slot 4, as in the other cases.
			if (position < info.getSubjects().size()
					- info.getSubjectOrderId() - 1) {
				holder.headView4.setVisibility(View.INVISIBLE);
			} else {
				if(item.getHeadPath().length()>0){
					holder.headView4.setVisibility(View.VISIBLE);
					holder.headImg4.setImageResource(R.mipmap.me_head_bg);
					x.image().bind(holder.headImg4, item.getHeadPath(), options);
				}else if(item.getIsHead() == 1){
					holder.headView4.setVisibility(View.VISIBLE);
					holder.headImg4.setImageResource(R.mipmap.me_head_bg);
					x.image().bind(holder.headImg4, item.getHeadPath(), options);
				}else{
					holder.headView4.setVisibility(View.INVISIBLE);
				}

			}
			holder.passTv4.setText("" + (info.getSubjects().size() - position));
			holder.view1.setVisibility(View.GONE);
			holder.view2.setVisibility(View.GONE);
			holder.view3.setVisibility(View.GONE);
			holder.view4.setVisibility(View.VISIBLE);
			break;
		}
		// Background number = k % 16 + 1, so backgrounds repeat every sixteen levels. For example,
		// k = 17 lands on case 1, setImg(..., 2), key 1, which is cg_bg_2.
		switch ((info.getSubjects().size() - position - 1) % 16) {
		case 0:
			setImg(holder.bgImg, 1);
			break;
		case 1:
			setImg(holder.bgImg, 2);
			break;
		case 2:
			setImg(holder.bgImg, 3);
			break;
		case 3:
			setImg(holder.bgImg, 4);
			break;
		case 4:
			setImg(holder.bgImg, 5);
			break;
		case 5:
			setImg(holder.bgImg, 6);
			break;
		case 6:
			setImg(holder.bgImg, 7);
			break;
		case 7:
			setImg(holder.bgImg, 8);
			break;
		case 8:
			setImg(holder.bgImg, 9);
			break;
		case 9:
			setImg(holder.bgImg, 10);
			break;
		case 10:
			setImg(holder.bgImg, 11);
			break;
		case 11:
			setImg(holder.bgImg, 12);
			break;
		case 12:
			setImg(holder.bgImg, 13);
			break;
		case 13:
			setImg(holder.bgImg, 14);
			break;
		case 14:
			setImg(holder.bgImg, 15);
			break;
		case 15:
			setImg(holder.bgImg, 16);
			break;
		}
		// The same view that was inflated or recycled is returned, now bound to this position.
		return convertView;

	}

	/**
	 * Views of the four alternative layouts. Suffix n belongs to the layout chosen when k % 4 == n
	 * - 1, together with its number button and avatar slot.
	 */
	class ViewHolder {
		RelativeLayout view1, view2, view3, view4;
		ImageView bgImg,headImg1,headImg2,headImg3,headImg4;
		RelativeLayout headView1,headView2,headView3,headView4;
		TextView passTv1, passTv2, passTv3, passTv4;
	}

	/**
	 * The order sets the bitmap keys: entry i is decoded into bitmaps key i, and setImg reads it
	 * back with a 1-based number.
	 */
	private final int[] imageIds = new int[] { R.mipmap.cg_bg_1,
			R.mipmap.cg_bg_2, R.mipmap.cg_bg_3, R.mipmap.cg_bg_4,
			R.mipmap.cg_bg_5, R.mipmap.cg_bg_6, R.mipmap.cg_bg_7,
			R.mipmap.cg_bg_8, R.mipmap.cg_bg_9, R.mipmap.cg_bg_10,
			R.mipmap.cg_bg_11, R.mipmap.cg_bg_12, R.mipmap.cg_bg_13,
			R.mipmap.cg_bg_14, R.mipmap.cg_bg_15, R.mipmap.cg_bg_16 };

	/**
	 * num is 1-based (1 to 16), so one is subtracted to reach the zero-based key.
	 */
	private void setImg(ImageView bgImg, int num) {
		bgImg.setImageBitmap(bitmaps.get(num - 1));
	}
}
