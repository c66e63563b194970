/*
 * Dialog showing one user's public profile, looked up by the uuid passed to newInstance.
 * onCreateView strips the dialog frame, inflates the layout, and keeps it hidden via initView.
 * initData fetches the profile and fills header, name, school, three stats and, for non-type-2
 * users, a row of medal pictures before revealing the view. After a profile loads, initList
 * fetches the friend id list and chooses which of the add, delete and message buttons to show.
 * Message starts a chat, add sends a request and closes the dialog on success, and delete asks for
 * confirmation and reports the result through OnDeleteFriend.
 */
package com.ralridor.susuan.student.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.bean.HonorListAll;
import com.ralridor.susuan.student.bean.ListAccount;
import com.ralridor.susuan.student.bean.UserDetail;
import com.ralridor.susuan.student.commom.MySpKey;
import com.ralridor.susuan.student.session.SessionHelper;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.GlideCircleTransform;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.ImageLoader;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.OwinResposeListening;
import com.ralridor.susuan.student.utils.SpUtils;
import com.ralridor.susuan.student.utils.TextConfigs;

import java.util.List;
import java.util.Map;

public class UserInfoDialogFragment extends DialogFragment {

    /**
     * Null until initData succeeds, so every button handler checks it before acting.
     */
    private UserDetail userDetail;
    private ImageView user_head_frame;
    private ImageView user_head;
    private ImageView user_Medal;
    private TextView user_Name;
    private TextView user_Grade;
    private TextView user_Rule;
    private TextView user_Percent;
    private TextView user_pkCount;

    private Button addFriend;
    private Button deleteFriend;
    private Button sendMessage;

    private ImageLoader imageLoader;
    /**
     * Kept so the add-friend callback can close the dialog and medal slots can be built from its
     * context.
     */
    private Dialog mDialog;
    /**
     * Must be set with setOnDeleteFriend before a delete is confirmed, because deleteFriend calls
     * it without a null check.
     */
    private OnDeleteFriend onDeleteFriend;
    /**
     * Row that receives four 64dp medal slots for non-type-2 users.
     */
    private LinearLayout medalLayout;
    private TextView view1;
    private TextView view2;
    private TextView view3;
    private ImageView tagImg;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog is available here because the fragment is shown as a dialog; the title is
        // removed before the layout is inflated.
        mDialog = getDialog();
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A zero-colour drawable is transparent, so only the inflated layout's own background
        // shows.
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Inflated against the container without attaching, since DialogFragment adds the returned
        // view itself.
        View view = inflater.inflate(R.layout.user_info_dialog_item, container, false);

        initView(view);
        initData();
        initListen();

        return view;
    }

    public void setOnDeleteFriend(OnDeleteFriend onDeleteFriend) {
        this.onDeleteFriend = onDeleteFriend;
    }

    private void initListen() {
        sendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userDetail != null && !TextUtils.isEmpty(userDetail.getUuid())) {
                    SessionHelper.startP2PSession(getActivity(), userDetail.getUuid());
                }
            }
        });

        addFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userDetail != null && !TextUtils.isEmpty(userDetail.getUuid())) {
                    // Sends the request with empty verification text; no input is collected here.
                    doAddFriend(userDetail.getUuid(), "");
                }
            }
        });

        deleteFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userDetail != null && !TextUtils.isEmpty(userDetail.getUuid())) {
                    // Confirmation dialog: only the positive button calls deleteFriend, and the
                    // negative one just closes the prompt.
                    new AlertDialog.Builder(getActivity())
                            .setTitle("友情提示！")
                            .setMessage("您确定删除此好友")
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    deleteFriend(userDetail.getUuid());
                                }
                            }).show();
                }
            }
        });
    }


    private void initData() {
        // The uuid comes from the "uUid" argument written by newInstance.
        HttpRequest.getPublicInfoByUuid(getArguments().getString("uUid"), new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                // The reply can arrive after the fragment is detached or its view destroyed, so it
                // is dropped then.
                if (getActivity() == null || getView() == null) {
                    return;
                }
                if (JsonUtils.getSuccess(response)) {
                    userDetail = new Gson().fromJson(JsonUtils.getData(response), UserDetail.class);

                    //判断这个人是好友还是你自己
                    if (userDetail != null) {
                        // Started only after userDetail is set, because its callback compares
                        // userDetail's uuid.
                        initList();

                        imageLoader.loadCircularImage(userDetail.getUserHeaderAUrl(), R.mipmap.pk_img_user, R.mipmap.pk_img_user, user_head);
                        imageLoader.getManager().load(userDetail.getLevelPHeaderAPath()).transform(new GlideCircleTransform(getActivity())).into(user_head_frame);


                        // User type 2 shows class, student and homework counts with the teacher
                        // tag and hides the medal image.
                        if (userDetail.getUserType() == 2) {
                            UserDetail.TCountVOBean TcountVOBean = userDetail.getTCountVO();
                            user_Medal.setVisibility(View.GONE);
                            imageLoader.getManager().load(R.mipmap.img_tag_teacher).into(tagImg);

                            view1.setText("班级数---------------------------------");
                            view2.setText("学生数---------------------------------");
                            view3.setText("作业数---------------------------------");

                            user_Rule.setText(TcountVOBean.getdTotalCount() + "");
                            user_Percent.setText(TcountVOBean.getdTotalMCount() + "");
                            user_pkCount.setText(TcountVOBean.getHomeworkCount() + "");

                        } else {
                            UserDetail.SCountVOBean SCountVO = userDetail.getSCountVO();

                            // All other users get the breakthrough, PK win rate and PK win count
                            // labels plus medal pictures.
                            view1.setText("闯     关---------------------------------");
                            view2.setText("PK胜率---------------------------------");
                            view3.setText("PK胜场---------------------------------");

                            imageLoader.getManager().load(userDetail.getLevelPMedalAPath()).into(user_Medal);
                            imageLoader.getManager().load(R.mipmap.img_tag_student).into(tagImg);
                            user_Rule.setText(SCountVO.getNowBreakthroughStr());
                            // Win rate is computed in double and truncated to int: 7 wins of 9
                            // games gives 77.77, shown as 77%.
                            user_Percent.setText((int) ((double) SCountVO.getPkWinCount() / SCountVO.getPkTotalCount() * 100.0) + "%");
                            user_pkCount.setText(SCountVO.getPkWinCount() + "");

                            Map<Integer, HonorListAll.DataBean> dataBeanMap = JsonUtils.getHonorListAll(getActivity());

                            // Converts 64dp to pixels for the current screen, 128 px at a density
                            // of 2.0.
                            int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64,
                                    getResources().getDisplayMetrics());

                            // Adds four placeholder slots each time a profile is handled, each
                            // first showing the black image.
                            for (int i = 0; i < 4; i++) {
                                ImageView img = new ImageView(mDialog.getContext());
                                img.setLayoutParams(new LinearLayout.LayoutParams(px, px));
                                Glide.with(getActivity()).load(R.mipmap.black).into(img);

                                medalLayout.addView(img);
                            }

                            // Slot i gets the picture of the i-th honor id, looked up in the honor
                            // map, and falls back to the black image on a load error.
                            for (int i = 0; i < userDetail.getHonorIdList().size(); i++) {
                                Glide.with(getActivity()).load(dataBeanMap.get(userDetail.getHonorIdList().get(i)).getAPicUrl()).
                                        error(R.mipmap.black).into((ImageView) medalLayout.getChildAt(i));
                            }
                        }
                        user_Name.setText(userDetail.getName());

                        TextConfigs.setTextDrawable(user_Name, userDetail.isAuthUser());

                        user_Grade.setText(userDetail.getSchoolName());

                        // Reveals the view hidden in initView only after all fields are filled.
                        getView().setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    private void initView(View view) {
        view1 = (TextView) view.findViewById(R.id.view_1);
        view2 = (TextView) view.findViewById(R.id.view_2);
        view3 = (TextView) view.findViewById(R.id.view_3);

        user_head = (ImageView) view.findViewById(R.id.head_id);
        user_head_frame = (ImageView) view.findViewById(R.id.rank_user_details_id);
        user_Name = (TextView) view.findViewById(R.id.name_id);
        user_Grade = (TextView) view.findViewById(R.id.grade_id);
        user_Medal = (ImageView) view.findViewById(R.id.medal_grades_id);
        tagImg = (ImageView) view.findViewById(R.id.img_tag);

        user_Rule = (TextView) view.findViewById(R.id.rush_id);
        user_Percent = (TextView) view.findViewById(R.id.pk_percent_id);
        user_pkCount = (TextView) view.findViewById(R.id.pk_count_id);

        addFriend = (Button) view.findViewById(R.id.rank_add_friend_id);
        deleteFriend = (Button) view.findViewById(R.id.delete_friend_id);
        sendMessage = (Button) view.findViewById(R.id.send_friend_message_id);

        //整个勋章奖牌布局
        medalLayout = (LinearLayout) view.findViewById(R.id.myMedal_id);

        // Kept hidden until initData has a profile, so half-filled data never shows.
        view.setVisibility(View.GONE);

        // Image loader bound to this fragment, used for the avatar, frame, medal and tag images.
        imageLoader = new ImageLoader(this);
    }

    public static UserInfoDialogFragment newInstance(String uUid) {
        UserInfoDialogFragment f = new UserInfoDialogFragment();
        Bundle b = new Bundle();
        b.putString("uUid", uUid);
        f.setArguments(b);
        return f;
    }

    private void initList() {
        HttpRequest.listMyFriendsUuidAndJoinTeamIds(new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                if (JsonUtils.getSuccess(response)) {
                    ListAccount account = new Gson().fromJson(response, ListAccount.class);

                    List<String> data = account.getData();

                    // Compares the shown uuid with the stored user id, so the buttons stay as laid
                    // out when viewing your own profile.
                    if (!SpUtils.getAppPreferences().getString(MySpKey.SP_USER_ID_KEY, "").equals(userDetail.getUuid())) {

                        // Friendship is an exact match against the returned list of ids.
                        deleteFriend.setVisibility(data.contains(userDetail.getUuid()) ? View.VISIBLE : View.GONE);
                        // Add shows only for non-friends, while delete and message show only for
                        // friends.
                        addFriend.setVisibility(data.contains(userDetail.getUuid()) ? View.GONE : View.VISIBLE);
                        sendMessage.setVisibility(data.contains(userDetail.getUuid()) ? View.VISIBLE : View.GONE);
                    }

                } else {
                    // On failure the server's message is shown and the buttons are left unchanged.
                    AndroidUtils.Toast(getActivity(), JsonUtils.getMsg(response));
                }
            }
        });
    }

    private void doAddFriend(String uUid, String verifyInfo) {

        HttpRequest.addFriendV2(uUid, verifyInfo, new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                if (JsonUtils.getSuccess(response)) {

                    // Shows the response's data text in both cases, but only a success closes the
                    // dialog.
                    AndroidUtils.Toast(getActivity(), JsonUtils.getData(response));
                    mDialog.dismiss();
                } else {
                    AndroidUtils.Toast(getActivity(), JsonUtils.getData(response));

                }
            }
        });
    }


    private void deleteFriend(String friendUuid) {
        HttpRequest.deleteFriendV2(friendUuid, new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                if (JsonUtils.getSuccess(response)) {
                    // Passes the raw response to the listener on both outcomes, and this dialog is
                    // not dismissed here.
                    onDeleteFriend.isSuccess(true, response);
                } else {
                    onDeleteFriend.isSuccess(false, response);
                }
            }
        });
    }

    /**
     * Callback for the delete result, with a success flag and the unparsed server response.
     */
    public interface OnDeleteFriend {
        public void isSuccess(boolean isSecces, String response);
    }
}
