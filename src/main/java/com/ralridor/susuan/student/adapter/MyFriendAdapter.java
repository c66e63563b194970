/*
 * Lists friends in a ListView with letter headers, using SectionIndexer methods to find where each
 * sort letter's run begins. A section is the char code of an entry's first sort letter, and
 * getView shows the letter header only on the first entry of its section, so entries must already
 * be grouped by letter. Each row shows an avatar, a frame, a medal, a teacher or student tag and
 * the name. Unless type is 1, a row also shows a send-message button.
 */
package com.ralridor.susuan.student.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.activity.other.SortModel;
import com.ralridor.susuan.student.commom.MySpKey;
import com.ralridor.susuan.student.session.SessionHelper;
import com.ralridor.susuan.student.utils.GlideCircleTransform;
import com.ralridor.susuan.student.utils.NimUtils;
import com.ralridor.susuan.student.utils.SpUtils;
import com.ralridor.susuan.student.utils.TextConfigs;

import java.util.List;

public class MyFriendAdapter extends BaseAdapter implements SectionIndexer {
    private Context context;
    private List<SortModel> data;

    private int type;

    public MyFriendAdapter(Context context, List<SortModel> data, int type) {
        this.context = context;
        this.data = data;
        this.type = type;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyViewHolder holder;
        final SortModel mContent = data.get(position);
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.addfriend_item, null);
            holder = new MyViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }
        // E.g. for sort letters A, A, B: position 1 is in section 'A', which starts at 0, so its
        // header is hidden. Position 2 is in section 'B', which starts at 2, so its header shows.
        int section = getSectionForPosition(position);
        int sectionStart = getPositionForSection(section);
        if (position == sectionStart) {
            holder.tvLetter.setVisibility(View.VISIBLE);
            holder.tvLetter.setText(mContent.getSortLetters());
        } else {
            holder.tvLetter.setVisibility(View.GONE);
        }

        // Only the avatar falls back to pk_img_user; the frame and medal loads set no error image.
        Glide.with(context).load(mContent.getUserHeader()).error(R.mipmap.pk_img_user).transform(new GlideCircleTransform(context)).into(holder.head);
        Glide.with(context).load(mContent.getLevelPHeaderAPath()).transform(new GlideCircleTransform(context)).into(holder.medal);
        Glide.with(context).load(mContent.getLevelPMedalAPath()).into(holder.user_Medal);
        // User type 2 gets the teacher tag; any other value gets the student tag.
        Glide.with(context).load(mContent.getUserType() == 2 ? R.mipmap.img_tag_teacher : R.mipmap.img_tag_student).into(holder.tagImg);
        holder.name.setText(mContent.getName());
        // TextConfigs.setTextDrawable gets this row's isAuthUser on every bind, so a reused row
        // does not keep another friend's setting.
        TextConfigs.setTextDrawable(holder.name, mContent.isAuthUser());
        // Type 1 hides the button; any other type shows it.
        if (type != 1) {
            holder.sendMessage.setVisibility(View.VISIBLE);
            // A new listener is set on every bind so that it captures this row's mContent rather
            // than a reused row's.
            holder.sendMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With a stored login token, the chat opens at once if the friend has a uUid.
                    // Without one, the stored register token is used to log in; if that token is
                    // missing too, a token is requested with the user token and user id. Neither
                    // of these opens a chat on that click.
                    if (!TextUtils.isEmpty(SpUtils.getAppPreferences().getString(MySpKey.SP_LOGIN_YUNXIN_TOKEN, ""))) {
                        if (!TextUtils.isEmpty(mContent.getuUid())) {
                            SessionHelper.startP2PSession(context, mContent.getuUid());
                        }
                    } else {
                        if (!TextUtils.isEmpty(SpUtils.getAppPreferences().getString(MySpKey.SP_RESTER_YUNXIN_TOKEN, ""))) {
                            NimUtils.loginYunXin(context, SpUtils.getAppPreferences().getString(MySpKey.SP_USER_ID_KEY, ""), SpUtils.getAppPreferences().getString(MySpKey.SP_RESTER_YUNXIN_TOKEN, ""));
                        } else {
                            NimUtils.getNimToken(context, SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY, ""), SpUtils.getAppPreferences().getString(MySpKey.SP_USER_ID_KEY, ""));
                        }
                    }
                }
            });
        } else {
            holder.sendMessage.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int section) {
        // A linear scan finds the first entry whose uppercased first sort letter equals the
        // section; it returns -1 when none matches. It runs on every getView call.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = data.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the first sort letter's char code as written, without uppercasing.
        // getSortLetters must be non-empty, or charAt(0) throws.
        return data.get(position).getSortLetters().charAt(0);
    }


    /**
     * Child views of one friend row, found once per inflated row and kept as the view tag.
     */
    public class MyViewHolder {
        TextView tvLetter;
        private ImageView head;
        private TextView name;
        private TextView sendMessage;
        private ImageView medal;
        private ImageView tagImg;
        private ImageView user_Medal;

        public MyViewHolder(View itemView) {
            tvLetter = (TextView) itemView.findViewById(R.id.catalog);
            head = (ImageView) itemView.findViewById(R.id.friend_head_id);
            name = (TextView) itemView.findViewById(R.id.new_friend_id);
            sendMessage = (TextView) itemView.findViewById(R.id.send_message);
            medal = (ImageView) itemView.findViewById(R.id.friend_medal_id);
            tagImg = (ImageView) itemView.findViewById(R.id.img_tag);
            user_Medal = (ImageView) itemView.findViewById(R.id.medal_grades_id);
        }
    }
}
