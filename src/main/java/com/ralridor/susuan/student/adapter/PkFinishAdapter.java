/*
 * Renders each finished PK match as a list row that shows two players side by side, each with an
 * avatar, a level frame, a name, an accuracy percentage and the time used, plus a win or loss
 * label with the score. getView compares the stored user id with the match's "to" user to decide
 * which half of the record is the viewer's. That half is put on the right and the opponent's on
 * the left. Rows are recycled through a ViewHolder kept in the view's tag, so every field is
 * reassigned on each call, and images load asynchronously through xUtils.
 */
package com.ralridor.susuan.student.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.bean.PkFinish;
import com.ralridor.susuan.student.bean.Preferences;
import com.ralridor.susuan.student.commom.MySpKey;

import java.text.DecimalFormat;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class PkFinishAdapter extends BaseAdapter{
    private Context context;
    /**
     * Backing list, read by index on every call and held by reference, so the caller must call
     * notifyDataSetChanged after changing it.
     */
    List<PkFinish.DataBean.DataListBean> datas;

    public PkFinishAdapter(Context context, List<PkFinish.DataBean.DataListBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids do not stay attached to an item when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means no row is available for reuse, so the layout is inflated and
        // its child views are cached in a ViewHolder stored as the tag; later reuse then skips the
        // findViewById lookups.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.pk_pulltoresh_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Avatar options are circular and center-cropped, with the default user image shown while
        // loading and on failure; the frame options below set no placeholder drawables.
        ImageOptions imageOptions = new ImageOptions.Builder()
                .setCircular(true)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setLoadingDrawableId(R.mipmap.pk_img_user)
                .setFailureDrawableId(R.mipmap.pk_img_user)
                .build();
        ImageOptions frame = new ImageOptions.Builder()
                .setCircular(true)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .build();
        // The stored user id is reread on every bind and decides which half of the record is the
        // viewer's.
        String uuid = Preferences.getAppPreferences(context).getString(MySpKey.SP_USER_ID_KEY, "");
        // Pattern "0.0" keeps exactly one decimal place; for example, 7 right out of 9 gives
        // 7/9*100 = 77.777…, formatted as "77.8".
        DecimalFormat df = new DecimalFormat("0.0");
        // The viewer is the "to" player: their counts, time, avatar and name fill the right
        // column, and the "from" player's fill the left.
        if (uuid.equals(datas.get(position).getToUserUuid())) {
            // The cast makes this a floating-point division (as integers, 7/9 would be 0); a zero
            // total yields a non-finite double rather than an exception.
            String leftAccuracy = df.format(((double)datas.get(position).getFromRightCount()/datas.get(position).getTotalCount())*100);
            String rightAccuracy = df.format(((double)datas.get(position).getToRightCount()/datas.get(position).getTotalCount())*100);
            int leftTime = datas.get(position).getFromTime();
            int rightTime = datas.get(position).getToTime();

            x.image().bind(holder.rightImage, datas.get(position).getToHeader(), imageOptions);
            x.image().bind(holder.rightFrame, datas.get(position).getToLevelPHeaderAPath(), frame);
            holder.rightName.setText(datas.get(position).getToUserName());
            holder.rightAccuracy.setText("正确率:" + rightAccuracy + "%");
            holder.rightTime.setText("用时:" + rightTime + "秒");

            x.image().bind(holder.leftImage, datas.get(position).getFromHeader(), imageOptions);
            x.image().bind(holder.leftFrame, datas.get(position).getFromLevelPHeaderAPath(), frame);
            holder.leftName.setText(datas.get(position).getFromUserName());
            holder.leftAccuracy.setText("正确率:" + leftAccuracy + "%");
            holder.leftTime.setText("用时:" + leftTime + "秒");

            // The outcome compares the viewer's score with the opponent's, and a tie counts as a
            // win, shown in red; a loss is shown in blue and prints the score without the added
            // "+".
            if (datas.get(position).getToScore() >= datas.get(position).getFromScore()) {
                holder.result.setText(" 胜利\n积分+" + datas.get(position).getToScore());
                holder.result.setTextColor(context.getResources().getColor(R.color.color_red));
            } else {
                holder.result.setText(" 失败\n积分" + datas.get(position).getToScore());
                holder.result.setTextColor(context.getResources().getColor(R.color.color_blue_0888ff));

            }
        } else {
            // Otherwise the viewer is treated as the "from" player, so the mapping mirrors the
            // branch above: "from" data goes right and "to" data goes left.
            String leftAccuracy = df.format(((double)datas.get(position).getToRightCount()/datas.get(position).getTotalCount())*100);
            String rightAccuracy = df.format(((double)datas.get(position).getFromRightCount()/datas.get(position).getTotalCount())*100);
            int leftTime = datas.get(position).getToTime();
            int rightTime = datas.get(position).getFromTime();
            x.image().bind(holder.rightImage, datas.get(position).getFromHeader(), imageOptions);
            x.image().bind(holder.rightFrame, datas.get(position).getFromLevelPHeaderAPath(), frame);
            holder.rightName.setText(datas.get(position).getFromUserName());
            holder.rightAccuracy.setText("正确率:" + rightAccuracy + "%");
            holder.rightTime.setText("用时:" + rightTime + "秒");

            x.image().bind(holder.leftImage, datas.get(position).getToHeader(), imageOptions);
            x.image().bind(holder.leftFrame, datas.get(position).getToLevelPHeaderAPath(), frame);
            holder.leftName.setText(datas.get(position).getToUserName());
            holder.leftAccuracy.setText("正确率:" + leftAccuracy + "%");
            holder.leftTime.setText("用时:" + leftTime + "秒");

            // The same rule from the "from" side: 80 against 80 still shows a win.
            if (datas.get(position).getFromScore() >= datas.get(position).getToScore()) {
                holder.result.setText(" 胜利\n积分+" + datas.get(position).getFromScore());
                holder.result.setTextColor(context.getResources().getColor(R.color.color_red));
            } else {
                holder.result.setText(" 失败\n积分" + datas.get(position).getFromScore());
                holder.result.setTextColor(context.getResources().getColor(R.color.color_blue_0888ff));

            }
        }
        return convertView;
    }
    /**
     * Holds the row's child views, looked up once when the row is inflated; the left and right
     * fields pair up by side as getView fills them.
     */
    class ViewHolder{

        private ImageView leftImage;
        private ImageView rightImage;
        private TextView leftName;
        private TextView rightName;
        private TextView leftAccuracy;
        private TextView rightAccuracy;
        private TextView leftTime;
        private TextView rightTime;
        private TextView result;
        private ImageView leftFrame;
        private ImageView rightFrame;

        public ViewHolder(View convertView) {
            leftImage = (ImageView)convertView.findViewById(R.id.headImageLeft_id);
            rightImage = (ImageView)convertView.findViewById(R.id.right_head_image_id);
            leftName = (TextView)convertView.findViewById(R.id.left_Name_id);
            rightName = (TextView)convertView.findViewById(R.id.right_Name_id);
            leftAccuracy = (TextView)convertView.findViewById(R.id.left_Accuracy_id);
            rightAccuracy = (TextView)convertView.findViewById(R.id.right_Accuracy_id);
            leftTime = (TextView)convertView.findViewById(R.id.left_costTime_id);
            rightTime = (TextView)convertView.findViewById(R.id.right_costTime_id);
            result = (TextView)convertView.findViewById(R.id.result_pk_id);
            leftFrame = (ImageView)convertView.findViewById(R.id.headFrameLeft_id);
            rightFrame = (ImageView)convertView.findViewById(R.id.headFrameRight_id);

        }
    }
}
