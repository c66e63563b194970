/*
 * Feeds a RecyclerView with a fixed home screen. Row 0 is an image banner built in code, and rows
 * 1 to 4 are cards inflated from one shared layout. The two setters store the banner list and the
 * player counts, and onBindViewHolder reads them at bind time. A tap on a card first plays a
 * sound. Inside that callback a server request runs, and only the reply to that request opens the
 * next screen. initTitle builds the animated title of rows 1 to 3 from the titleImgs table.
 */
package com.ralridor.susuan.student.main.model.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.activity.ActivityDetailctivity;
import com.ralridor.susuan.student.activity.action_match.MatchActivity;
import com.ralridor.susuan.student.activity.action_match.MatchChooseGradeActivity;
import com.ralridor.susuan.student.activity.advance.AdvanceActivity;
import com.ralridor.susuan.student.activity.card.SusuanCardActivity;
import com.ralridor.susuan.student.main.model.bean.BannerContent;
import com.ralridor.susuan.student.main.model.bean.IndexModuleCount;
import com.ralridor.susuan.student.pk.view.activity.PkArenaActivity;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.AnimationUtils;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.MediaPlayerUtils;
import com.ralridor.susuan.student.utils.OwinResposeListening;
import com.ralridor.susuan.student.view.FlyBanner;

import java.util.ArrayList;
import java.util.List;

/**
 * Five fixed rows: position 0 is the image banner, positions 1 to 3 are module cards and position 4
 * is the contest card. Each card starts its screen after a click sound and a request.
 */
public class MainHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for inflation, resources, Glide loads and starting screens. It must stay valid as long
     * as the adapter binds rows.
     */
    private Context context;
    private List<BannerContent> bannerContentList;
    private IndexModuleCount indexModuleCount;

    /**
     * Only stores the value. Rows that are already bound show the new counts only after they are
     * bound again.
     */
    public void setIndexModuleCount(IndexModuleCount indexModuleCount) {
        this.indexModuleCount = indexModuleCount;
    }

    /**
     * Only stores the list. The banner picks it up the next time row 0 is bound.
     */
    public void setBannerContentList(List<BannerContent> bannerContentList) {
        this.bannerContentList = bannerContentList;
    }

    public MainHomeAdapter(Context context) {
        super();
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 gets a FlyBanner created in code. Every other type inflates home_item
        // against the parent, which supplies its layout params, and passes false because
        // RecyclerView attaches the view itself.
        RecyclerView.ViewHolder holder = null;
        if (viewType == 0) {
            FlyBanner flyBanner = new FlyBanner(context);
            // Converts 120 dp to pixels with the screen density, so the banner keeps the same
            // physical height on any screen. For example, at density 2.0 the height is 240 px. The
            // width fills the list.
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, context.getResources().getDisplayMetrics());
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, height);
            flyBanner.setLayoutParams(layoutParams);
            holder = new ViewHolder1(flyBanner);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.home_item, parent, false);
            holder = new ViewHolder2(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The switch uses the view type rather than the raw position, so rows 1 to 4 share case 1,
        // and the position chooses the content inside that case.
        switch (getItemViewType(position)) {
            case 0:
                final ViewHolder1 holder1 = (ViewHolder1) holder;
                // While no banner list has been set, the banner is left as it is. Once a list is
                // set, its cover URLs are passed in list order, so the index the banner reports
                // matches bannerContentList.
                if (bannerContentList != null) {
                    List<String> images = new ArrayList<>();
                    for (BannerContent bannerContent : bannerContentList) {
                        images.add(bannerContent.getCoverPic());
                    }
                    holder1.flyBanner.setImagesUrl(images);
                    holder1.flyBanner.setOnItemClickListener(new FlyBanner.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // Here position is the banner's own item index, and it hides the row
                            // position of onBindViewHolder. The size check avoids get on an empty
                            // list.
                            if (bannerContentList.size() > 0) {
                                ActivityDetailctivity.startActivity(context, bannerContentList.get(position).getId(),
                                        bannerContentList.get(position).getTopic(), bannerContentList.get(position).getCreateTime(),
                                        bannerContentList.get(position).getPageUrl(), bannerContentList.get(position).getReadNum());
                            }
                        }
                    });
                }
                break;
            case 1:
                final ViewHolder2 holder2 = (ViewHolder2) holder;
                // A new listener replaces the old one on every bind, so the captured position
                // always belongs to the row the holder now shows.
                holder2.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Nothing is counted or opened until mainPointMusic calls back. Everything
                        // that follows runs inside that callback.
                        MediaPlayerUtils.mainPointMusic(v, context, new OwinResposeListening() {
                            @Override
                            public void onResponse(Object response) {
                                //统计次数
                                if (position <= 3) {
                                    HttpRequest.addCount(position, new OwinResposeListening<String>() {

                                        @Override
                                        public void onResponse(String response) {
                                            //跳转相应的界面
                                            switch (position) {
                                                case 1:
                                                    AndroidUtils.gotoActivity(context, AdvanceActivity.class, true);
                                                    break;
                                                case 2:
                                                    PkArenaActivity.startActivity(context);
                                                    break;
                                                case 3:
                                                    SusuanCardActivity.startAcitivity(context);
                                                    break;
                                            }
                                        }
                                    });
                                } else if (position == 4) {
                                    HttpRequest.checkIsGradeChooseed(new OwinResposeListening<String>() {
                                        @Override
                                        public void onResponse(String response) {
                                            // The payload is compared with the text "true". If it
                                            // matches, MatchActivity opens. Otherwise
                                            // MatchChooseGradeActivity opens, so the user chooses
                                            // a grade first.
                                            String data = JsonUtils.getData(response);
                                            if (data.equals("true")) {
                                                AndroidUtils.gotoActivity(context, MatchActivity.class, true);
                                            } else {
                                                AndroidUtils.gotoActivity(context, MatchChooseGradeActivity.class, true);
                                            }
                                        }
                                    });
                                }
                            }
                        });
                    }
                });
                // A recycled holder may last have shown row 4, where these views are hidden, so
                // all three are made visible again before the row is filled.
                holder2.homeItemTitleView.setVisibility(View.VISIBLE);
                holder2.homeItemContent.setVisibility(View.VISIBLE);
                holder2.homeItemPersonSum.setVisibility(View.VISIBLE);
                switch (position) {
                    case 1:
                        // The background goes through a SimpleTarget and setBackground, because
                        // homeItemBg is a RelativeLayout and not an ImageView that Glide could
                        // load into directly.
                        Glide.with(context).load(R.mipmap.b_kousuanchuangguan1).into(new SimpleTarget<GlideDrawable>() {
                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                holder2.homeItemBg.setBackground(resource);
                            }
                        });
                        initTitle(holder2.homeItemTitleView, position);
                        // override fixes the loaded size at 164 by 36 pixels instead of letting
                        // Glide size the image to the view.
                        Glide.with(context).load(R.mipmap.text_chuangguanchong1).override(164, 36).into(holder2.homeItemContent);
                        // The count appears only after setIndexModuleCount has supplied data. Rows
                        // 1, 2 and 3 read get_$1, get_$2 and get_$3 respectively. While the counts
                        // are null, whatever text the layout or an earlier bind left stays in
                        // place.
                        if (indexModuleCount != null) {
                            holder2.homeItemPersonSum.setText(indexModuleCount.get_$1() + "在玩");
                        }
                        break;
                    case 2:
                        Glide.with(context).load(R.mipmap.b_kousuanpk1).into(new SimpleTarget<GlideDrawable>() {
                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                holder2.homeItemBg.setBackground(resource);
                            }
                        });
                        initTitle(holder2.homeItemTitleView, position);
                        Glide.with(context).load(R.mipmap.text_bibibishui).override(268, 36).into(holder2.homeItemContent);
                        if (indexModuleCount != null) {
                            holder2.homeItemPersonSum.setText(indexModuleCount.get_$2() + "在玩");
                        }
                        break;
                    case 3:
                        Glide.with(context).load(R.mipmap.b_susuanxunlianka1).into(new SimpleTarget<GlideDrawable>() {
                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                holder2.homeItemBg.setBackground(resource);
                            }
                        });
                        initTitle(holder2.homeItemTitleView, position);
                        Glide.with(context).load(R.mipmap.text_zhejiangchubanshe1).override(300, 60).into(holder2.homeItemContent);
                        if (indexModuleCount != null) {
                            holder2.homeItemPersonSum.setText(indexModuleCount.get_$3() + "在玩");
                        }
                        break;
                    case 4:
                        Glide.with(context).load(R.mipmap.b_qingyunbei).into(new SimpleTarget<GlideDrawable>() {
                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                holder2.homeItemBg.setBackground(resource);
                            }
                        });
                        // Row 4 shows only its background and never calls initTitle. Because these
                        // views are hidden here, they have to be reset to visible at the start of
                        // the card branch.
                        holder2.homeItemTitleView.setVisibility(View.GONE);
                        holder2.homeItemContent.setVisibility(View.GONE);
                        holder2.homeItemPersonSum.setVisibility(View.GONE);
                        break;
                }
                break;

        }
    }


    @Override
    public int getItemCount() {
        // The row count is fixed and does not depend on whether any banner or count data has
        // arrived.
        return 5;
    }


    @Override
    public int getItemViewType(int position) {
        // Only row 0 uses the banner type. Rows 1 to 4 all share type 1, and therefore share
        // recycled holders.
        return position == 0 ? 0 : 1;
    }

    class ViewHolder1 extends RecyclerView.ViewHolder {
        private FlyBanner flyBanner;

        ViewHolder1(View itemView) {
            super(itemView);
            // The banner is the holder's whole item view, so it is cast back here rather than
            // looked up by id.
            flyBanner = (FlyBanner) itemView;
        }
    }

    class ViewHolder2 extends RecyclerView.ViewHolder {
        @InjectView(R.id.background)
        RelativeLayout homeItemBg;
        @InjectView(R.id.view_home_item_title)
        LinearLayout homeItemTitleView;
        @InjectView(R.id.home_item_content)
        ImageView homeItemContent;
        @InjectView(R.id.home_item_person_sum)
        TextView homeItemPersonSum;

        ViewHolder2(View view) {
            super(view);
            // Fills the four annotated fields from the inflated home_item view. They are null
            // until this call has run.
            ButterKnife.inject(this, view);
        }
    }


    /**
     * Title images for initTitle, addressed by the digits of its title strings. Reordering the
     * entries changes every title.
     */
    public static int[] titleImgs = new int[]{R.mipmap.img_animation_kou, R.mipmap.img_animation_suan,
            R.mipmap.img_animation_chuang, R.mipmap.img_animation_guan, R.mipmap.img_animation_p,
            R.mipmap.img_animation_k, R.mipmap.img_animation_su, R.mipmap.img_animation_xun,
            R.mipmap.img_animation_lian, R.mipmap.img_animation_ka};

    /**
     * Rebuilds the title strip of card rows 1 to 3 as a row of animated images, one image for each
     * digit in the title string of that row.
     */
    private void initTitle(LinearLayout view, int position) {
        // Holders are recycled, so the old images are removed first. Without this, each bind would
        // add more images to the strip.
        view.removeAllViews();
        int titleImgHeight;
        int titleImgWidth;
        String titleTxts;
        if (position == 1) {//口算闯关
            titleImgHeight = (int) context.getResources().getDimension(R.dimen.dp_40);
            titleImgWidth = (int) context.getResources().getDimension(R.dimen.dp_34);
            // Each character is one index into titleImgs. For example, "0123" shows entries 0, 1,
            // 2 and 3.
            titleTxts = "0123";
        } else if (position == 2) {//口算PK
            titleImgHeight = (int) context.getResources().getDimension(R.dimen.dp_40);
            titleImgWidth = (int) context.getResources().getDimension(R.dimen.dp_34);
            titleTxts = "0145";
        } else {//速算训练卡
            // This branch serves row 3, and any position other than 1 or 2. It uses smaller sizes
            // because its title has five images instead of four.
            titleImgHeight = (int) context.getResources().getDimension(R.dimen.dp_30);
            titleImgWidth = (int) context.getResources().getDimension(R.dimen.dp_26);
            titleTxts = "61789";
        }
        for (int i = 0; i < titleTxts.length(); i++) {
            if (!context.isRestricted()) {
                ImageView imageView = new ImageView(context);
                // Subtracting '0' turns the digit character into its index, so '5' gives 5. Only
                // the single digits 0 to 9 can be written this way, which matches the ten entries
                // of titleImgs.
                Glide.with(context).load(titleImgs[titleTxts.charAt(i) - '0']).into(imageView);
                // getDimension returns pixels as a float, and the int cast truncates it. The
                // placeholder size of 0 is overwritten by the real height and width before the
                // params are set.
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(0, 0);
                layoutParams.height = titleImgHeight;
                layoutParams.width = titleImgWidth;
                imageView.setLayoutParams(layoutParams);
                view.addView(imageView);
                // The last argument grows by 700 for each row and by 100 for each image. For
                // example, row 2 with i equal to 3 gives 1000 + 700 + 300 = 2000.
                AnimationUtils.startAnimation1(imageView, true, 200, 1, 1000 + ((position - 1) * 700) + (i * 100));
            }
        }
    }
}
