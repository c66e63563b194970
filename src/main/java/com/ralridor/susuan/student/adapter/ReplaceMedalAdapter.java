/*
 * Shows a grid of medal tiles in one of two modes, chosen by the constructor used. The first
 * constructor gives a list of earned medals; each tile takes its picture from the honor catalogue
 * loaded from JsonUtils and may show a numbered lock image. The second constructor gives the full
 * honor list, and each tile looks up ownership and earned records by honor id to pick the earned
 * or not-earned look. A later setNewInvite call adds a red marker to listed owned medals.
 * getCount, getItem and getView all pick the mode by whether myMedalList is null.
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
import com.ralridor.susuan.student.bean.HonorListAll;
import com.ralridor.susuan.student.bean.MyMedal;
import com.ralridor.susuan.student.bean.NewInvite;
import com.ralridor.susuan.student.utils.ImageUtils;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.TimeUtils;

import java.util.List;
import java.util.Map;

public class ReplaceMedalAdapter extends BaseAdapter {

    private Context context;
    private List<HonorListAll.DataBean> data;
    /**
     * Honor id to owned flag, read only in the second mode; every id in data needs an entry here.
     */
    private Map<Integer, Boolean> isOwins;
    /**
     * Earned medal records keyed by honor id; they supply the earned time for owned tiles in the
     * second mode.
     */
    private Map<Integer, MyMedal.DataBean> dataBeanMap;
    /**
     * Optional; its data ids get the red marker, and it stays null until setNewInvite is called.
     */
    private NewInvite newInvite;
    private List<MyMedal.DataBean> myMedalList;
    /**
     * Honor catalogue keyed by honor id, filled only by the first constructor; it gives the
     * picture URL for each earned medal.
     */
    private Map<Integer, HonorListAll.DataBean> honorListMap;
    /**
     * Ordered honor ids whose index, 0 to 3, picks which lock image a matching medal shows.
     */
    private List<Integer> honorIdListStr;

    /**
     * First mode: a non-null myMedalList makes every other method use the earned list instead of
     * data.
     */
    public ReplaceMedalAdapter(Context context, List<MyMedal.DataBean> myMedalList, List<Integer> honorIdListStr){
        this.context = context;
        this.myMedalList = myMedalList;
        this.honorIdListStr = honorIdListStr;
        honorListMap = JsonUtils.getHonorListAll(context);

    }


    /**
     * Second mode: myMedalList stays null, so getCount, getItem and getView read data and the two
     * maps.
     */
    public ReplaceMedalAdapter(Context context, List<HonorListAll.DataBean> data, Map<Integer, Boolean> isOwins, Map<Integer, MyMedal.DataBean> dataBeanMap) {
        this.context = context;
        this.data = data;
        this.isOwins = isOwins;
        this.dataBeanMap = dataBeanMap;
    }

    public void setNewInvite(NewInvite newInvite) {
        this.newInvite = newInvite;
    }


    @Override
    public int getCount() {
        // With myMedalList null, the count comes from data, so one of the two lists must be set.
        return myMedalList != null ? myMedalList.size() : data.size();
    }

    @Override
    public Object getItem(int position) {
        return myMedalList != null ? myMedalList.get(position) : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and tags a holder only for fresh rows; recycled rows reuse the tagged holder.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.replace_medal_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        if(myMedalList != null && honorListMap != null){
            // Both markers are hidden first because a recycled row may still show them from an
            // earlier position.
            holder.red.setVisibility(View.GONE);
            holder.lock.setVisibility(View.GONE);
            // Looks for the medal's honor id in honorIdListStr, and the break stops at the first
            // match; for ids [7, 3] and a medal with id 3, index 1 shows lock02.
            for (int i = 0; i < honorIdListStr.size(); i++){
                if(myMedalList.get(position).getHonorId() == honorIdListStr.get(i)){
                    holder.lock.setVisibility(View.VISIBLE);
                    switch (i){
                        case 0:
                            holder.lock.setImageBitmap(ImageUtils.readBitmap(context, R.mipmap.lock01));
                            break;
                        case 1:
                            holder.lock.setImageBitmap(ImageUtils.readBitmap(context, R.mipmap.lock02));
                            break;
                        case 2:
                            holder.lock.setImageBitmap(ImageUtils.readBitmap(context, R.mipmap.lock03));
                            break;
                        case 3:
                            holder.lock.setImageBitmap(ImageUtils.readBitmap(context, R.mipmap.lock04));
                            break;
                    }
                    break;
                }
            }
            // Loads the catalogue's A picture for this honor id, with the black image as
            // placeholder and on error.
            Glide.with(context).load(honorListMap.get(myMedalList.get(position).getHonorId()).getAPicUrl()).error(R.mipmap.black).placeholder(R.mipmap.black).into(holder.medal);
            holder.date.setBackgroundResource(R.drawable.medal_text_bg);
            holder.date.setText(TimeUtils.getMedalTime(myMedalList.get(position).getAddTime()));
        }else{
            holder.red.setVisibility(View.GONE);
            holder.lock.setVisibility(View.GONE);
            // Owned branch: the A picture, earned-style background and earned time from
            // dataBeanMap.
            if(isOwins.get(data.get(position).getId())){
                if(newInvite != null){
                    // Walks every id in newInvite and shows the red marker when one equals this
                    // honor's id.
                    for (int i: newInvite.getData()) {
                        if(data.get(position).getId() == i){
                            holder.red.setVisibility(View.VISIBLE);
                        }
                    }
                }
                Glide.with(context).load(data.get(position).getAPicUrl()).error(R.mipmap.black).placeholder(R.mipmap.black).into(holder.medal);
                holder.date.setBackgroundResource(R.drawable.medal_text_bg);
                holder.date.setText(TimeUtils.getMedalTime(dataBeanMap.get(data.get(position).getId()).getAddTime()));
            }else{
                holder.red.setVisibility(View.GONE);
                Glide.with(context).load(data.get(position).getBPicUrl()).error(R.mipmap.black).placeholder(R.mipmap.black).into(holder.medal);
                holder.date.setBackgroundResource(R.drawable.my_medal_bg_no);
                holder.date.setText("未获得");
            }
        }

        return convertView;
    }

    /**
     * Caches the four child views of one row so getView skips repeated lookups.
     */
    public class ViewHolder{


        private TextView date;
        private ImageView lock;
        private ImageView medal;
        private TextView red;

        public ViewHolder(View view){
            date = (TextView) view.findViewById(R.id.date);
            lock = (ImageView) view.findViewById(R.id.iv_lock_id);
            medal = (ImageView) view.findViewById(R.id.iv_medal_id);
            red = (TextView) view.findViewById(R.id.red);
        }
    }
}
