/*
 * Lists selectable head images from a list of LevelHeader, loading each picture as a circle with
 * Glide and marking its lock and selection state. Rows are recycled through a ViewHolder kept as
 * the view's tag, so the child lookups happen only once per inflated view.
 */
package com.ralridor.susuan.student.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.bean.LevelHeader;
import com.ralridor.susuan.student.utils.GlideCircleTransform;

import java.util.List;

public class HeadChooseAdapter extends BaseAdapter {

    private List<LevelHeader> heads;
    private Context context;

    /**
     * Caches the four child views of one head_item layout. It is created only when a view is
     * inflated and is then read back from the tag.
     */
    class ViewHolder {
        private ImageView head;
        private ImageView xuanzhong;
        private ImageView lock;
        private TextView isLock;

        public ViewHolder(View view) {
            head = (ImageView) view.findViewById(R.id.head);
            xuanzhong = (ImageView) view.findViewById(R.id.xuanzhong);
            lock = (ImageView) view.findViewById(R.id.lock);
            isLock = (TextView) view.findViewById(R.id.isUser);
        }
    }

    public HeadChooseAdapter(Context context, List<LevelHeader> heads) {
        this.context = context;
        this.heads = heads;
    }

    @Override
    public int getCount() {
        return heads.size();
    }

    @Override
    public Object getItem(int i) {
        return heads.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = View.inflate(context, R.layout.head_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Glide.with(context).load(heads.get(i).getaPath()).transform(new GlideCircleTransform(context)).into(holder.head);
        // A true isLock() hides the lock icon and lets the label read usable or in use; a false
        // one shows the lock icon.
        holder.lock.setVisibility(heads.get(i).isLock() ? View.GONE : View.VISIBLE);
        holder.xuanzhong.setVisibility(heads.get(i).isChoose() ? View.VISIBLE : View.GONE);
        // The label has three cases. isLock and isChoose together give "使用中" (in use); isLock
        // alone gives "可使用" (usable); anything else gives "未解锁" (not unlocked).
        holder.isLock.setText(heads.get(i).isLock() && heads.get(i).isChoose() ? "使用中" : heads.get(i).isLock() ? "可使用" : "未解锁");
        return view;
    }
}
