/*
 * Lists teachers in a RecyclerView so the user can pick among them. Each row shows a
 * circle-cropped avatar with a fallback image, a checkbox that mirrors the item's checked flag,
 * and the name. Row taps go to an OnItemClickLitener, which must be registered before rows are
 * bound, because binding only attaches a click handler when one is already set. The adapter only
 * reads the checked flags; nothing here changes them.
 */
package com.ralridor.susuan.student.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.info.FlowerTeacherInfo;
import com.ralridor.susuan.student.utils.GlideCircleTransform;

import java.util.ArrayList;

public class GardenTeacherAdapter extends RecyclerView.Adapter<GardenTeacherAdapter.ViewHolder> {
    ArrayList<FlowerTeacherInfo> arrayList;
    private LayoutInflater inflater;
    private Context context;
    private OnItemClickLitener mOnItemClickLitener;

    public GardenTeacherAdapter(Context context, ArrayList<FlowerTeacherInfo> arrayList) {
        this.arrayList = arrayList;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View.inflate with a null root leaves the row without layout params from the
        // RecyclerView.
        View view = View.inflate(context, R.layout.item_garden_teacher, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        FlowerTeacherInfo flowerTeacherInfo = arrayList.get(position);
        Glide.with(context).load(flowerTeacherInfo.getUserHeaderAUrl()).error(R.mipmap.pk_img_user).transform(new GlideCircleTransform(context)).into(holder.headImg);
        // The checkbox is reset from the model on every bind, so a recycled row never carries
        // another teacher's tick.
        holder.checkBox.setChecked(flowerTeacherInfo.isChecked());
        holder.nameTv.setText(flowerTeacherInfo.getUserName());

        // Rows bound before setOnItemClickLitener is called get no click handler until they are
        // bound again.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position passed is the one captured at bind time, not read again at
                    // click time.
                    mOnItemClickLitener.onItemClick(holder.itemView, position);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView headImg;
        private CheckBox checkBox;
        private TextView nameTv;

        public ViewHolder(View itemView) {
            super(itemView);
            headImg = (ImageView) itemView.findViewById(R.id.img_head);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
            nameTv = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }
}
