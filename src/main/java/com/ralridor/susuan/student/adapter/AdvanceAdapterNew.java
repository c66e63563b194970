/*
 * Renders a list of numbered stage buttons, one per entry of the subject list held in an
 * AdvanceInfo, and launches AdvanceStartActivity when an unlocked stage is tapped.
 * onBindViewHolder counts each row from the end of the list (reverse index = size - position - 1).
 * That index picks one of four alternative layouts in the row, the stage number shown, whether the
 * stage is passed, current or locked (by comparing with info.getSubjectOrderId()), and which of
 * sixteen background images is drawn. Avatars load through xUtils with the shared ImageOptions,
 * while backgrounds are decoded from raw resources by setImg with the BitmapFactory.Options
 * prepared in the constructor.
 */
package com.ralridor.susuan.student.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * Adapter whose rows all use item_advance_pass_list. Every row's appearance is derived from its
 * reverse index, so the last list entry is stage 1 and the first entry is the highest stage.
 */
public class AdvanceAdapterNew extends RecyclerView.Adapter<AdvanceAdapterNew.Holder> {
    /**
     * Used to read resources in setImg and as the source Activity for navigation on click.
     */
    Activity activity;
    /**
     * Used to inflate rows and to resolve text colours.
     */
    Context context;
    /**
     * Source of the subject list, the current progress (getSubjectOrderId) and the parent id
     * written to preferences. The adapter reads it on every bind and does not copy it.
     */
    AdvanceInfo info;
    /**
     * Preferences that receive the tapped stage's order id and the info's parent id before
     * navigation.
     */
    SharedPreferences appMainPreferences;
    /**
     * Passed unchanged into each launch bundle under "parentorderid".
     */
    long parentorderid;

    /**
     * Avatar loading options shared by all rows: a 50dp square, centre-cropped, with pk_img_user
     * shown while loading and on failure. The radius is (int) Math.sqrt(160*160/2) = (int)
     * sqrt(12800) = (int) 113.13 = 113, then converted with dip2px(113). That is larger than half
     * of the 50dp side.
     */
    ImageOptions options = new ImageOptions.Builder()
            .setSize(DensityUtil.dip2px(50), DensityUtil.dip2px(50))
            .setRadius(DensityUtil.dip2px((int) Math.sqrt(160*160/2)))
            .setCrop(true)
            .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            .setLoadingDrawableId(R.mipmap.pk_img_user)
            .setFailureDrawableId(R.mipmap.pk_img_user)
            .build();

    /**
     * Stores the collaborators and prepares the decode options. setImg relies on opt being
     * non-null, so it must be built here, before the first bind.
     */
    public AdvanceAdapterNew(Activity activity, Context context, AdvanceInfo info, SharedPreferences appMainPreferences, long parentorderid) {
        this.activity = activity;
        this.context = context;
        this.info = info;
        this.appMainPreferences = appMainPreferences;
        this.parentorderid = parentorderid;
        // Decodes in RGB_565 (2 bytes per pixel, no alpha) to halve memory against ARGB_8888 for
        // the opaque row backgrounds. The purgeable and input-shareable flags are passed through
        // to BitmapFactory.
        opt=new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
    }

    /**
     * Holds every view of the row layout. The layout contains four alternative blocks, each with a
     * stage label and an avatar container; bind shows exactly one block and fills only that
     * block's views.
     */
    class Holder extends RecyclerView.ViewHolder {
        RelativeLayout view1;
        RelativeLayout view2;
        RelativeLayout view3;
        RelativeLayout view4;
        ImageView bgImg;
        TextView passTv1;
        TextView passTv2;
        TextView passTv3;
        TextView passTv4;

        RelativeLayout headView1;
        RelativeLayout headView2;
        RelativeLayout headView3;
        RelativeLayout headView4;

        ImageView headImg1;
        ImageView headImg2;
        ImageView headImg3;
        ImageView headImg4;

        /**
         * Looks up all four variants once per holder, so the inflated layout must define every id
         * used here or the casts would leave null fields.
         */
        public Holder(View itemView) {
            super(itemView);
            view1 = (RelativeLayout) itemView.findViewById(R.id.view1);
            view2 = (RelativeLayout) itemView.findViewById(R.id.view2);
            view3 = (RelativeLayout) itemView.findViewById(R.id.view3);
            view4 = (RelativeLayout) itemView.findViewById(R.id.view4);

            bgImg = (ImageView) itemView.findViewById(R.id.bg);

            passTv1 = (TextView) itemView.findViewById(R.id.tv_pass1);
            passTv2 = (TextView) itemView.findViewById(R.id.tv_pass2);
            passTv3 = (TextView) itemView.findViewById(R.id.tv_pass3);
            passTv4 = (TextView) itemView.findViewById(R.id.tv_pass4);

            headView1 = (RelativeLayout) itemView.findViewById(R.id.view_head1);
            headView2 = (RelativeLayout) itemView.findViewById(R.id.view_head2);
            headView3 = (RelativeLayout) itemView.findViewById(R.id.view_head3);
            headView4 = (RelativeLayout) itemView.findViewById(R.id.view_head4);

            headImg1 = (ImageView) itemView.findViewById(R.id.img_head1);
            headImg2 = (ImageView) itemView.findViewById(R.id.img_head2);
            headImg3 = (ImageView) itemView.findViewById(R.id.img_head3);
            headImg4 = (ImageView) itemView.findViewById(R.id.img_head4);

        }
    }
    /**
     * Last decoded background bitmap. It is overwritten on every call to setImg, so it only ever
     * refers to the most recent row's image.
     */
    Bitmap bm;
    /**
     * Decode options set up in the constructor and reused for every background decode.
     */
    BitmapFactory.Options opt;
    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        Holder holder = new Holder(LayoutInflater.from(context).inflate(R.layout.item_advance_pass_list, parent, false));


        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        // The subject rendered by this row. The click listeners capture it through the final
        // variable, so each listener launches its own row's stage.
        final AdvanceGradeInfo item = info.getSubjects().get(position);
        // Example with 10 subjects: position 0 gives r = 9 and case 1; position 6 gives r = 3 and
        // case 3; position 9 gives r = 0 and case 0. The variant therefore repeats every four
        // stages counted from the bottom of the list.
        switch (((info.getSubjects().size() - position - 1) % 4)) {
            case 0:
                // Stage number shown is r + 1, so position 9 of 10 is labelled "1" and position 0
                // is labelled "10".
                holder.passTv1.setText("" + (info.getSubjects().size() - position));
                // Stages below the current order id count as passed: white text on cg_btn_2, and
                // tapping reopens the stage.
                if ((info.getSubjects().size() - position - 1) < info.getSubjectOrderId()) {
                    holder.passTv1.setBackgroundResource(R.mipmap.cg_btn_2);
                    holder.passTv1.setTextColor(context.getResources().getColor(R.color.white));
                    holder.passTv1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each value is committed synchronously in its own editor before
                            // navigating, so the prefs hold the tapped stage's order id and the
                            // info's parent id by the time AdvanceStartActivity starts.
                            appMainPreferences.edit().putInt(MySpKey.SP_ADVANCE_ORDER_KEY, item.getOrderID()).commit();
                            appMainPreferences.edit().putLong(MySpKey.SP_ADVANCE_SUBJECTID_KEY, info.getParentId()).commit();
                            Bundle bundle = new Bundle();
                            // Bundle carries this item's parent id, subject id, order id and name,
                            // plus the adapter-wide parentorderid passed to the constructor.
                            bundle.putLong("parentid", item.getParentId());
                            bundle.putLong("subjectId", item.getSubjectId());
                            bundle.putLong("parentorderid", parentorderid);
                            bundle.putLong("subjectorderid", item.getOrderID());
                            bundle.putString("subjectName", item.getSubjectName());
                            AndroidUtils.gotoActivity(activity, AdvanceStartActivity.class, true, bundle);
                        }
                    });
                } else if ((info.getSubjects().size() - position - 1) == info.getSubjectOrderId()) {
                    holder.passTv1.setBackgroundResource(R.mipmap.cg_btn_3);
                    holder.passTv1.setTextColor(context.getResources().getColor(R.color.yello_dark));
                    holder.passTv1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            appMainPreferences.edit().putInt(MySpKey.SP_ADVANCE_ORDER_KEY, item.getOrderID()).commit();
                            appMainPreferences.edit().putLong(MySpKey.SP_ADVANCE_SUBJECTID_KEY, info.getParentId()).commit();
                            Bundle bundle = new Bundle();
                            bundle.putLong("parentid", item.getParentId());
                            bundle.putLong("subjectId", item.getSubjectId());
                            bundle.putLong("parentorderid", parentorderid);
                            bundle.putLong("subjectorderid", item.getOrderID());
                            bundle.putString("subjectName", item.getSubjectName());
                            AndroidUtils.gotoActivity(activity, AdvanceStartActivity.class, true, bundle);
                        }
                    });
                } else {
                    // Stages above the current order id are locked: cg_btn_1 with dialog_text
                    // colour, and the label is marked not clickable.
                    holder.passTv1.setBackgroundResource(R.mipmap.cg_btn_1);
                    holder.passTv1.setTextColor(context.getResources().getColor(R.color.dialog_text));
                    holder.passTv1.setClickable(false);
                }
                // Since position < size - subjectOrderId - 1 is the same as r > subjectOrderId,
                // the avatar is hidden for every locked stage. With 10 subjects and order id 3 the
                // bound is 6, so positions 0 to 5 hide it and positions 6 to 9 may show it.
                if (position < (info.getSubjects().size()-info.getSubjectOrderId()-1)){
                    // INVISIBLE rather than GONE keeps the avatar's space in the row, so label
                    // positions do not shift between shown and hidden avatars.
                    holder.headView1.setVisibility(View.INVISIBLE);
                }else {
                    // A non-empty head path shows the container. me_head_bg is set first so a
                    // recycled row does not keep a previous row's avatar while the new one loads.
                    if (item.getHeadPath().length()>0){
                        holder.headImg1.setImageResource(R.mipmap.me_head_bg);
                        x.image().bind(holder.headImg1,item.getHeadPath(),options);
                        holder.headView1.setVisibility(View.VISIBLE);
                    }else {
                        // With an empty path the container is still shown when getIsHead() is 1.
                        // The bind is then given the empty path, so the ImageOptions loading and
                        // failure placeholder decides what appears.
                        if (item.getIsHead() == 1) {
                            holder.headImg1.setImageResource(R.mipmap.me_head_bg);
                            x.image().bind(holder.headImg1,item.getHeadPath(),options);
                            holder.headView1.setVisibility(View.VISIBLE);
                        } else {
                            holder.headView1.setVisibility(View.INVISIBLE);
                        }
                    }
                }

                // Exactly one of the four blocks is visible per row. The other three are GONE so
                // they take no space, and a recycled holder that last showed another variant is
                // reset.
                holder.view1.setVisibility(View.VISIBLE);
                holder.view2.setVisibility(View.GONE);
                holder.view3.setVisibility(View.GONE);
                holder.view4.setVisibility(View.GONE);

                break;
            // Same rules as case 0 applied to the second block; here the label text is set after
            // the state and avatar branches.
            case 1:
                if ((info.getSubjects().size() - position - 1) < info.getSubjectOrderId()) {
                    holder.passTv2.setBackgroundResource(R.mipmap.cg_btn_2);
                    holder.passTv2.setTextColor(context.getResources().getColor(R.color.white));
                    holder.passTv2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            appMainPreferences.edit().putInt(MySpKey.SP_ADVANCE_ORDER_KEY, item.getOrderID()).commit();
                            appMainPreferences.edit().putLong(MySpKey.SP_ADVANCE_SUBJECTID_KEY, info.getParentId()).commit();
                            Bundle bundle = new Bundle();
                            bundle.putLong("parentid", item.getParentId());
                            bundle.putLong("subjectId", item.getSubjectId());
                            bundle.putLong("parentorderid", parentorderid);
                            bundle.putLong("subjectorderid", item.getOrderID());
                            bundle.putString("subjectName", item.getSubjectName());
                            AndroidUtils.gotoActivity(activity, AdvanceStartActivity.class, true, bundle);
                        }
                    });
                } else if ((info.getSubjects().size() - position - 1) == info.getSubjectOrderId()) {
                    holder.passTv2.setBackgroundResource(R.mipmap.cg_btn_3);
                    holder.passTv2.setTextColor(context.getResources().getColor(R.color.yello_dark));
                    holder.passTv2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            appMainPreferences.edit().putInt(MySpKey.SP_ADVANCE_ORDER_KEY, item.getOrderID()).commit();
                            appMainPreferences.edit().putLong(MySpKey.SP_ADVANCE_SUBJECTID_KEY, info.getParentId()).commit();
                            Bundle bundle = new Bundle();
                            bundle.putLong("parentid", item.getParentId());
                            bundle.putLong("subjectId", item.getSubjectId());
                            bundle.putLong("parentorderid", parentorderid);
                            bundle.putLong("subjectorderid", item.getOrderID());
                            bundle.putString("subjectName", item.getSubjectName());
                            AndroidUtils.gotoActivity(activity, AdvanceStartActivity.class, true, bundle);
                        }
                    });
                } else {
                    holder.passTv2.setBackgroundResource(R.mipmap.cg_btn_1);
                    holder.passTv2.setTextColor(context.getResources().getColor(R.color.dialog_text));
                    holder.passTv2.setClickable(false);
                }
                // Same avatar cut-off as case 0: hidden for positions before size - subjectOrderId
                // - 1.
                if (position < (info.getSubjects().size()-info.getSubjectOrderId()-1)){
                    holder.headView2.setVisibility(View.INVISIBLE);
                }else {
                    if (item.getHeadPath().length()>0){
                        holder.headView2.setVisibility(View.VISIBLE);
                        holder.headImg2.setImageResource(R.mipmap.me_head_bg);
                        x.image().bind(holder.headImg2,item.getHeadPath(),options);
                    }else {
                        if (item.getIsHead() == 1) {
                            holder.headView2.setVisibility(View.VISIBLE);
                            holder.headImg2.setImageResource(R.mipmap.me_head_bg);
                            x.image().bind(holder.headImg2,item.getHeadPath(),options);
                        } else {
                            holder.headView2.setVisibility(View.INVISIBLE);
                        }
                    }
                }
                holder.passTv2.setText("" + (info.getSubjects().size() - position));
                holder.view1.setVisibility(View.GONE);
                holder.view2.setVisibility(View.VISIBLE);
                holder.view3.setVisibility(View.GONE);
                holder.view4.setVisibility(View.GONE);
                break;
            // Third block, used when r % 4 == 2, for example r = 2 (stage 3) or r = 6 (stage 7).
            case 2:
                if ((info.getSubjects().size() - position - 1) < info.getSubjectOrderId()) {
                    holder.passTv3.setBackgroundResource(R.mipmap.cg_btn_2);
                    holder.passTv3.setTextColor(context.getResources().getColor(R.color.white));
                    holder.passTv3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            appMainPreferences.edit().putInt(MySpKey.SP_ADVANCE_ORDER_KEY, item.getOrderID()).commit();
                            appMainPreferences.edit().putLong(MySpKey.SP_ADVANCE_SUBJECTID_KEY, info.getParentId()).commit();
                            Bundle bundle = new Bundle();
                            bundle.putLong("parentid", item.getParentId());
                            bundle.putLong("subjectId", item.getSubjectId());
                            bundle.putLong("parentorderid", parentorderid);
                            bundle.putLong("subjectorderid", item.getOrderID());
                            bundle.putString("subjectName", item.getSubjectName());
                            AndroidUtils.gotoActivity(activity, AdvanceStartActivity.class, true, bundle);
                        }
                    });
                } else if ((info.getSubjects().size() - position - 1) == info.getSubjectOrderId()) {
                    holder.passTv3.setBackgroundResource(R.mipmap.cg_btn_3);
                    holder.passTv3.setTextColor(context.getResources().getColor(R.color.yello_dark));
                    holder.passTv3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            appMainPreferences.edit().putInt(MySpKey.SP_ADVANCE_ORDER_KEY, item.getOrderID()).commit();
                            appMainPreferences.edit().putLong(MySpKey.SP_ADVANCE_SUBJECTID_KEY, info.getParentId()).commit();
                            Bundle bundle = new Bundle();
                            bundle.putLong("parentid", item.getParentId());
                            bundle.putLong("subjectId", item.getSubjectId());
                            bundle.putLong("parentorderid", parentorderid);
                            bundle.putLong("subjectorderid", item.getOrderID());
                            bundle.putString("subjectName", item.getSubjectName());
                            AndroidUtils.gotoActivity(activity, AdvanceStartActivity.class, true, bundle);
                        }
                    });
                } else {
                    holder.passTv3.setBackgroundResource(R.mipmap.cg_btn_1);
                    holder.passTv3.setTextColor(context.getResources().getColor(R.color.dialog_text));
                    holder.passTv3.setClickable(false);
                }
                // Same avatar cut-off as the other variants.
                if (position < (info.getSubjects().size()-info.getSubjectOrderId()-1)){
                    holder.headView3.setVisibility(View.INVISIBLE);
                }else {
                    if (item.getHeadPath().length()>0){
                        holder.headView3.setVisibility(View.VISIBLE);
                        holder.headImg3.setImageResource(R.mipmap.me_head_bg);
                        x.image().bind(holder.headImg3,item.getHeadPath(),options);
                    }else {
                        if (item.getIsHead() == 1) {
                            holder.headView3.setVisibility(View.VISIBLE);
                            holder.headImg3.setImageResource(R.mipmap.me_head_bg);
                            x.image().bind(holder.headImg3,item.getHeadPath(),options);
                        } else {
                            holder.headView3.setVisibility(View.INVISIBLE);
                        }
                    }
                }
                holder.passTv3.setText("" + (info.getSubjects().size() - position));
                holder.view1.setVisibility(View.GONE);
                holder.view2.setVisibility(View.GONE);
                holder.view3.setVisibility(View.VISIBLE);
                holder.view4.setVisibility(View.GONE);
                break;
            // Fourth block, used when r % 4 == 3, for example r = 3 (stage 4) or r = 7 (stage 8).
            case 3:
                if ((info.getSubjects().size() - position - 1) < info.getSubjectOrderId()) {
                    holder.passTv4.setBackgroundResource(R.mipmap.cg_btn_2);
                    holder.passTv4.setTextColor(context.getResources().getColor(R.color.white));
                    holder.passTv4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            appMainPreferences.edit().putInt(MySpKey.SP_ADVANCE_ORDER_KEY, item.getOrderID()).commit();
                            appMainPreferences.edit().putLong(MySpKey.SP_ADVANCE_SUBJECTID_KEY, info.getParentId()).commit();
                            Bundle bundle = new Bundle();
                            bundle.putLong("parentid", item.getParentId());
                            bundle.putLong("subjectId", item.getSubjectId());
                            bundle.putLong("parentorderid", parentorderid);
                            bundle.putLong("subjectorderid", item.getOrderID());
                            bundle.putString("subjectName", item.getSubjectName());
                            AndroidUtils.gotoActivity(activity, AdvanceStartActivity.class, true, bundle);
                        }
                    });
                } else if ((info.getSubjects().size() - position - 1) == info.getSubjectOrderId()) {
                    holder.passTv4.setBackgroundResource(R.mipmap.cg_btn_3);
                    holder.passTv4.setTextColor(context.getResources().getColor(R.color.yello_dark));
                    holder.passTv4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            appMainPreferences.edit().putInt(MySpKey.SP_ADVANCE_ORDER_KEY, item.getOrderID()).commit();
                            appMainPreferences.edit().putLong(MySpKey.SP_ADVANCE_SUBJECTID_KEY, info.getParentId()).commit();
                            Bundle bundle = new Bundle();
                            bundle.putLong("parentid", item.getParentId());
                            bundle.putLong("subjectId", item.getSubjectId());
                            bundle.putLong("parentorderid", parentorderid);
                            bundle.putLong("subjectorderid", item.getOrderID());
                            bundle.putString("subjectName", item.getSubjectName());
                            AndroidUtils.gotoActivity(activity, AdvanceStartActivity.class, true, bundle);
                        }
                    });
                } else {
                    holder.passTv4.setBackgroundResource(R.mipmap.cg_btn_1);
                    holder.passTv4.setTextColor(context.getResources().getColor(R.color.dialog_text));
                    holder.passTv4.setClickable(false);
                }
                // Same avatar cut-off as the other variants.
                if (position < info.getSubjects().size()-info.getSubjectOrderId()-1){
                    holder.headView4.setVisibility(View.INVISIBLE);
                }else {
                    if (item.getHeadPath().length()>0){
                        holder.headView4.setVisibility(View.VISIBLE);
                        holder.headImg4.setImageResource(R.mipmap.me_head_bg);
                        x.image().bind(holder.headImg4,item.getHeadPath(),options);
                    }else {
                        if (item.getIsHead() == 1) {
                            holder.headView4.setVisibility(View.VISIBLE);
                            holder.headImg4.setImageResource(R.mipmap.me_head_bg);
                            x.image().bind(holder.headImg4,item.getHeadPath(),options);
                        } else {
                            holder.headView4.setVisibility(View.INVISIBLE);
                        }
                    }
                }
                holder.passTv4.setText("" + (info.getSubjects().size() - position));
                holder.view1.setVisibility(View.GONE);
                holder.view2.setVisibility(View.GONE);
                holder.view3.setVisibility(View.GONE);
                holder.view4.setVisibility(View.VISIBLE);

                break;
        }
        int count = 0;
        // Background index 1 to 16 counted from the bottom of the list: with 20 subjects, position
        // 0 has r = 19, so 19 % 16 + 1 = 4 and cg_bg_4 is used; position 19 has r = 0 and gets
        // cg_bg_1. The 16 must match the length of imageIds.
        count = (((info.getSubjects().size() - position - 1)%16))+1;
        setImg(holder.bgImg,count );
    }

    @Override
    public int getItemCount() {
        return info.getSubjects().size();
    }

    /**
     * Decodes background number index (1-based) from its raw resource with opt and sets it as
     * bgImg's background, so index must be between 1 and imageIds.length.
     */
    private void setImg(ImageView bgImg, int index) {
        // index - 1 converts the 1-based count from onBindViewHolder into the array offset, so
        // count 1 loads cg_bg_1 and count 16 loads cg_bg_16.
        InputStream is = activity.getResources().openRawResource(imageIds[index-1]);
        try {
            bm = BitmapFactory.decodeStream(is, null, opt);
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
        // The drawable wraps whatever decodeStream returned into bm and takes the activity's
        // resources so density information is available.
        BitmapDrawable bd = new BitmapDrawable(activity.getResources(), bm);
        bgImg.setBackgroundDrawable(bd);
    }


    /**
     * Sixteen row backgrounds in display order; entry k is used for every stage whose reverse
     * index modulo 16 equals k.
     */
    private final int[] imageIds = new int[]{
            R.mipmap.cg_bg_1,R.mipmap.cg_bg_2,R.mipmap.cg_bg_3,R.mipmap.cg_bg_4,
            R.mipmap.cg_bg_5,R.mipmap.cg_bg_6,R.mipmap.cg_bg_7,R.mipmap.cg_bg_8,
            R.mipmap.cg_bg_9,R.mipmap.cg_bg_10,R.mipmap.cg_bg_11,R.mipmap.cg_bg_12,
            R.mipmap.cg_bg_13,R.mipmap.cg_bg_14,R.mipmap.cg_bg_15,R.mipmap.cg_bg_16,
    };

}
