/*
 * Dialog that previews a friend chosen elsewhere (the SortModel passed through newInstance) and
 * invites that friend to water a flower. Confirming sends a fixed chat text, then any trimmed note
 * the user typed, opens the private chat with the friend and finishes the hosting activity.
 * Cancelling only dismisses the dialog. Arguments must come from newInstance, since onCreateView
 * reads the model from them before any view is filled.
 */
package com.ralridor.susuan.student.activity.action_garden;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.activity.other.SortModel;
import com.ralridor.susuan.student.session.SessionHelper;
import com.ralridor.susuan.student.utils.GlideCircleTransform;
import com.ralridor.susuan.student.utils.TextConfigs;

public class GardenShareFridenDialogFragment extends DialogFragment{
    private TextView nameTv;
    private ImageView headImg,iconImg,tagImg,medalImg;
    private EditText editText;
    private Button cancleBtn,okBtn;

    /**
     * Read from the arguments in onCreateView; every later fill and send uses this model.
     */
    SortModel sortModel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature has to be requested before the dialog's content is set, which is
        // why it comes first here.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background leaves only the inflated layout visible, without the
        // default dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view=inflater.inflate(R.layout.view_dialog_garden_share_friden,container,false);
        // Without arguments from newInstance, getArguments() returns null and this line throws.
        sortModel = (SortModel) getArguments().get("sortModel");
        initView(view);
        initData();
        initListen();
        return view;
    }

    private void initView(View view) {
        nameTv = (TextView) view.findViewById(R.id.tv_name);
        headImg = (ImageView) view.findViewById(R.id.img_head);
        iconImg = (ImageView) view.findViewById(R.id.img_icon);
        tagImg = (ImageView) view.findViewById(R.id.img_tag);
        medalImg = (ImageView) view.findViewById(R.id.img_medal);
        editText = (EditText) view.findViewById(R.id.edt_summary);
        cancleBtn = (Button) view.findViewById(R.id.btn_cancle);
        okBtn = (Button) view.findViewById(R.id.btn_ok);
    }

    private void initData() {
        Glide.with(this).load(sortModel.getUserHeader()).error(R.mipmap.pk_img_user)
                .transform(new BitmapTransformation[]{new GlideCircleTransform(getActivity())}).into(headImg);
        Glide.with(this).load(sortModel.getLevelPHeaderAPath())
                .transform(new BitmapTransformation[]{new GlideCircleTransform(getActivity())}).into(iconImg);
        Glide.with(this).load(sortModel.getLevelPMedalAPath()).error(R.mipmap.medal01).into(medalImg);
        // A userType of 2 shows the teacher tag; any other value shows the student tag.
        Glide.with(this).load(Integer.valueOf(sortModel.getUserType()==2?R.mipmap.img_tag_teacher:R.mipmap.img_tag_student)).into(tagImg);
        nameTv.setText(sortModel.getName());
        // The name's drawable decoration depends on whether the friend is an authorised user.
        TextConfigs.setTextDrawable(nameTv, sortModel.isAuthUser());
    }

    private void initListen() {
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭对话框
                getDialog().dismiss();
            }
        });

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发送消息后跳转到聊天界面
            IMMessage message = MessageBuilder.createTextMessage(sortModel.getuUid(), SessionTypeEnum.P2P, "我在种花活动中种了一朵花,快来帮我浇水吧");
            NIMClient.getService(MsgService.class).sendMessage(message, true);

            if (editText.getText().toString().trim().length()>0){
                IMMessage message2 = MessageBuilder.createTextMessage(sortModel.getuUid(), SessionTypeEnum.P2P, editText.getText().toString().trim());
                NIMClient.getService(MsgService.class).sendMessage(message2, true);
            }

                // The chat opens after both sends are queued, so the messages are already in the
                // conversation.
                SessionHelper.startP2PSession(getActivity(), sortModel.getuUid());


                // Finishing the host activity also removes this dialog, leaving the chat screen on
                // top.
                getActivity().finish();
            }
        });
    }

    /**
     * The model is stored as a Serializable, so SortModel must implement Serializable for this
     * bundle to hold it.
     */
    public static GardenShareFridenDialogFragment newInstance(SortModel sortModel) {
        GardenShareFridenDialogFragment fragment = new GardenShareFridenDialogFragment();//创建fragment的实例
        Bundle args = new Bundle();                       //创建Bundle对象
        args.putSerializable("sortModel",sortModel);                 //存入数据
        fragment.setArguments(args);                       //为fragment设置参数
        return fragment;                                  //返回创建的fragment
    }

    /**
     * Set by the host through setOnShared; isSuccess takes a result flag and a text.
     */
    private OnShared onShared;

    public void setOnShared(OnShared onShared) {
        this.onShared = onShared;
    }

    public interface OnShared{
        void isSuccess(boolean isSuccess,String word);
    }

}
