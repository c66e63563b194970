/*
 * Lists user search results, one row per user with avatar, name or phone, school and an add
 * button, and lets the user send a friend request with a note. Each getView builds a fresh confirm
 * dialog whose buttons capture that row's position and holder. Confirming shows the shared
 * progress dialog and calls addFriend, whose success response hides the add button and records the
 * uuid in requested. getView reads requested on every bind, so a recycled row shows the waiting
 * state only for users already asked.
 */
package com.ralridor.susuan.student.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.bean.SearchUser;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.OwinResposeListening;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class SearFriendAdapter extends BaseAdapter {

    private Context context;

    /**
     * Held by reference, not copied: getCount and getView read it live, so a caller that changes
     * the list must call notifyDataSetChanged before the next layout.
     */
    private List<SearchUser.DataBean> datas;
    /**
     * These fields are reassigned on every getView call, so they only point at the latest row's
     * dialog; the listeners work through local captures instead.
     */
    private Button btn_sure;
    private Button btn_cancle;
    private EditText msg;
    /**
     * One progress dialog shared by all rows; it is shown when a request starts and dismissed only
     * in addFriend's onResponse.
     */
    private ProgressDialog dialogs;
    // uuids of users a friend request was sent to, so recycled rows show the right state
    private Set<String> requested = new HashSet<String>();

    public SearFriendAdapter(Context context, List<SearchUser.DataBean> datas) {
        this.context = context;
        this.datas = datas;

        dialogs = new ProgressDialog(context);
        dialogs.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialogs.setCanceledOnTouchOutside(false);
        dialogs.setMessage("加载中...");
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
        // The row id is just the position, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new dialog and input are built on every bind, recycled rows included, so each row's
        // listeners always talk to their own dialog.
        View customView = View.inflate(context, R.layout.custom_dialog_item, null);
        msg = (EditText) customView.findViewById(R.id.add_friend_msg_id);
        // keep this dialog's own input, the field is replaced by later rows
        final EditText msgInput = msg;
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setView(customView);
        dialog.setCanceledOnTouchOutside(false);

        btn_sure = (Button) customView.findViewById(R.id.search_btn_sure);
        btn_cancle = (Button) customView.findViewById(R.id.search_btn_cancle);


        if (convertView == null) {
            convertView = View.inflate(context, R.layout.search_result_lv, null);
            holder = new ViewHolder(convertView);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        holder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.show();

            }
        });
        final ViewHolder holder1 = holder;
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                dialogs.show();
                // The uuid is read when the button is pressed, using the position captured at bind
                // time.
                String account = datas.get(position).getUuid();
                String info = msgInput.getText().toString().trim();
                addFriend(account, info, holder1);
            }
        });
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The avatar is drawn as a 60 dp circle, with the same placeholder shown while loading and
        // on failure.
        ImageOptions imageOptions = new ImageOptions.Builder()
                .setSize(DensityUtil.dip2px(60), DensityUtil.dip2px(60))
                .setCircular(true)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setLoadingDrawableId(R.mipmap.pk_img_user)
                .setFailureDrawableId(R.mipmap.pk_img_user).build();
        // Appending an empty string makes the URL argument a non-null String even when the bean
        // returns null.
        x.image().bind(holder.head, datas.get(position).getUserHeaderAUrl() + "", imageOptions);
        // TextUtils.isEmpty is true for both null and zero length, so either case falls back to
        // the phone number.
        if (!TextUtils.isEmpty(datas.get(position).getName())) {
            holder.name.setText(datas.get(position).getName());
        } else {
            holder.name.setText(datas.get(position).getPhone());
        }
        holder.schooll.setText(datas.get(position).getSchoolName());
        // Visibility is set both ways on every bind; setting only one would leave a recycled row
        // showing the previous user's state.
        boolean sent = requested.contains(datas.get(position).getUuid());
        holder.add.setVisibility(sent ? View.GONE : View.VISIBLE);
        holder.waite.setVisibility(sent ? View.VISIBLE : View.GONE);
        return convertView;
    }

    /**
     * Sends the request with the note text. On success it toasts the data field, adds account to
     * requested and switches the given holder to the waiting view; on failure it toasts the
     * message and changes nothing.
     */
    private void addFriend(final String account, String info, final ViewHolder holder) {


        HttpRequest.addFriendV2(context, account, info, new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                dialogs.dismiss();
                if (JsonUtils.getSuccess(response)) {
                    AndroidUtils.Toast(context, JsonUtils.getData(response));
                    requested.add(account);
                    holder.add.setVisibility(View.GONE);
                    holder.waite.setVisibility(View.VISIBLE);
                } else {
                    AndroidUtils.Toast(context, JsonUtils.getMsg(response));
                }
            }
        });

    }

    /**
     * Caches the row's child views so recycled rows skip findViewById.
     */
    class ViewHolder {
        private ImageView head;
        private TextView name;
        private TextView schooll;
        private TextView waite;
        private Button add;

        public ViewHolder(View convertView) {
            head = (ImageView) convertView.findViewById(R.id.head_image_id);
            name = (TextView) convertView.findViewById(R.id.search_name_id);
            schooll = (TextView) convertView.findViewById(R.id.search_school_id);
            waite = (TextView) convertView.findViewById(R.id.waite_id);
            add = (Button) convertView.findViewById(R.id.add_friend_btn_id);
        }
    }
}
