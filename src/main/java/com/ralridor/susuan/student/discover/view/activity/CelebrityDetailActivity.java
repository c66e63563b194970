/*
 * Shows one story subject with a pageable comment list, and lets the user like it, share it, open
 * the full comment page, and reply to a comment or to a reply. The subject id comes from the
 * intent extra storySubjectId. CelebrityDetailPresenterImpl gets this activity as its view: it
 * reads the id, page size, reply text and user uuid, and pushes back the topic, counts, like
 * state, share url and comment pages. Comments build up in commentDtosBeanList, which the adapter
 * shares, so each change is followed by notifyDataSetChanged. Tapping a row swaps the bottom
 * comment bar for a reply bar, and touching elsewhere swaps it back.
 */
package com.ralridor.susuan.student.discover.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.netease.nim.uikit.common.ui.ptr2.PullToRefreshLayout;
import com.netease.nim.uikit.permission.MPermission;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.commom.MySpKey;
import com.ralridor.susuan.student.discover.model.adapter.CelebrityDetailAdapter;
import com.ralridor.susuan.student.discover.model.bean.CelebrityDetail;
import com.ralridor.susuan.student.discover.model.bean.Increase;
import com.ralridor.susuan.student.discover.presenter.CelebrityDetailPresenter;
import com.ralridor.susuan.student.discover.presenter.impl.CelebrityDetailPresenterImpl;
import com.ralridor.susuan.student.discover.view.CelebrityDetailView;
import com.ralridor.susuan.student.discover.view.OnItemClickListener;
import com.ralridor.susuan.student.fragment.UserInfoDialogFragment;
import com.ralridor.susuan.student.utils.AndroidBug5497Workaround;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.ImageLoader;
import com.ralridor.susuan.student.utils.OwinResposeListening;
import com.ralridor.susuan.student.utils.SpUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：名人数学详细页面
 */
public class CelebrityDetailActivity extends BasicActivity implements CelebrityDetailView, View.OnClickListener, OnItemClickListener {
    /**
     * These fields are filled by ButterKnife.inject in onCreate and stay null before that call.
     */
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.lv_subjectlist)
    RecyclerView lvSubjectlist;
    @InjectView(R.id.comment)
    TextView comment;
    @InjectView(R.id.likeSubject)
    TextView likeSubject;
    @InjectView(R.id.shareSubject)
    TextView shareSubject;
    @InjectView(R.id.replay)
    EditText replay;
    @InjectView(R.id.ll_reply)
    LinearLayout llReply;
    @InjectView(R.id.send)
    Button send;
    @InjectView(R.id.refresh)
    PullToRefreshLayout refresh;
    @InjectView(R.id.commentRight)
    TextView commentRight;
    @InjectView(R.id.parentId)
    LinearLayout parentId;
    @InjectView(R.id.commentDetail)
    LinearLayout commentDetail;

    /**
     * Created in initView; every load, like and reply request goes through it.
     */
    private CelebrityDetailPresenter celebrityDetailPresenter;
    /**
     * Shared with the adapter, which renders it; pages are appended here, and the list is emptied
     * only on pull-down.
     */
    private List<CelebrityDetail.CommentDtosBean> commentDtosBeanList = new ArrayList<>();
    private CelebrityDetailAdapter celebrityDetailAdapter;
    private ImageLoader imageLoader;
    //保存点赞数，用于点赞成功后数量加一
    private int likeNum;

    //分享的pageUrl
    private String sharePageUrl;
    //保存用于评论的对象
    private CelebrityDetail.CommentDtosBean commentDtosBean;
    /**
     * Reply chosen in onReplyItemClick. At most one of this and commentDtosBean is non-null, and
     * that one decides where send posts.
     */
    private CelebrityDetail.CommentDtosBean.ReplyiesBean replyiesBean;
    /**
     * Share thumbnail; it stays null until Glide has delivered the topic picture.
     */
    private Bitmap bitmap;
    private String topic;

    /**
     * Zero-based index of the comment page last requested.
     */
    private int pageIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_celebrity_detail);
        // Views must be bound before initView and setupUI touch them.
        ButterKnife.inject(this);
        AndroidBug5497Workaround.assistActivity(findViewById(android.R.id.content));
        initView();
        setupUI(parentId);
        // Must run after initView, because its listeners use the adapter and presenter created
        // there.
        initListening();
    }


    /**
     * Walks the subtree of view recursively, so only views present at this call get the listener;
     * rows the RecyclerView creates later are not covered.
     */
    private void setupUI(View view) {

        //设置非editext的地方软键盘隐藏
        if (!(view instanceof EditText) && !(view instanceof Button)) {
            // Returning false leaves the touch unconsumed, so the view still handles it as usual.
            // The listener only closes the keyboard and reply bar and brings back the comment bar.
            view.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    AndroidUtils.HideKeyboard(replay);
                    llReply.setVisibility(View.GONE);
                    commentDetail.setVisibility(View.VISIBLE);
                    return false;
                }

            });
        }


        //遍历设置
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupUI(innerView);
            }
        }
    }

    private void initListening() {
        refresh.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                // Resets to the first page and empties the list before the request, so reloaded
                // comments are not appended twice.
                pageIndex = 0;
                commentDtosBeanList.clear();
                celebrityDetailAdapter.notifyDataSetChanged();
                celebrityDetailPresenter.setSubjectDetail(pageIndex);
                // Stops the pull indicator right after issuing the request.
                refresh.setRefreshing(false);
            }

            @Override
            public void onPullUpToRefresh() {
                // The pre-increment asks for the next page, e.g. 0 becomes 1, and keeps that index
                // for the following pull.
                celebrityDetailPresenter.setSubjectDetail(++pageIndex);
                refresh.setLoadMore(false);
            }
        });

        // Tapping a commenter's avatar opens a user info dialog for that uuid, under the tag
        // dialog.
        celebrityDetailAdapter.setOnClickHead(new CelebrityDetailAdapter.onClickHead() {
            @Override
            public void onClick(String uUid, String schoolName) {
                    UserInfoDialogFragment fragment = UserInfoDialogFragment.newInstance(uUid);
                fragment.show(getSupportFragmentManager(), "dialog");
            }
        });

    }

    private void initView() {


        setToolBar(toolbar);
        title.setText("波波与阿福的奇幻旅行详情");
        imageLoader = new ImageLoader(this);
        celebrityDetailPresenter = new CelebrityDetailPresenterImpl(this);
        lvSubjectlist.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the subject id (0 if the extra is missing), the shared list, and this
        // activity, which implements OnItemClickListener.
        celebrityDetailAdapter = new CelebrityDetailAdapter(this, getIntent().getIntExtra("storySubjectId", 0), commentDtosBeanList, this);
        lvSubjectlist.setAdapter(celebrityDetailAdapter);

        // All six controls share onClick, which branches on the view id.
        likeSubject.setOnClickListener(this);
        comment.setOnClickListener(this);
        replay.setOnClickListener(this);
        send.setOnClickListener(this);
        shareSubject.setOnClickListener(this);
        commentRight.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks the refresh layout to refresh on every resume, so returning from another screen
        // such as the comment page reloads the data.
        refresh.autoRefresh();
    }

    /**
     * Entry point: the subject id goes into extra storySubjectId, which this activity reads back
     * with a default of 0.
     */
    public static void startActivity(Context context, int storySubjectId, String pageUrl) {
        Intent intent = new Intent(context, CelebrityDetailActivity.class);
        intent.putExtra("storySubjectId", storySubjectId);
        intent.putExtra("pageUrl", pageUrl);
        context.startActivity(intent);
    }


    @Override
    public int storySubjectId() {
        return getIntent().getIntExtra("storySubjectId", 0);
    }

    @Override
    public int pageSize() {
        // Number of comments the presenter requests per page.
        return 20;
    }

    @Override
    public void setTopic(String topic) {
        this.topic = topic;
    }


    @Override
    public void setCreateTime(String createTime) {
    }

    @Override
    public void setPageUrl(String pageUrl) {
        celebrityDetailAdapter.setPageUrl(pageUrl);
    }

    @Override
    public void setComcommentDtos(List<CelebrityDetail.CommentDtosBean> comcommentDtos) {
        // Appends rather than replaces, so pages build up until the next pull-down clears the
        // list.
        commentDtosBeanList.addAll(comcommentDtos);
        celebrityDetailAdapter.notifyDataSetChanged();
    }

    @Override
    public void setLikeNum(int likeNum) {
        // Kept so likeSuccess can show the count plus one without another request.
        this.likeNum = likeNum;
        likeSubject.setText(likeNum + "");
    }

    @Override
    public void setCommentNum(int commentNum) {
        // For example, 5 is shown as 5条评论.
        commentRight.setText(commentNum + "条评论");
        // setCompoundDrawables needs drawables whose bounds are already set, so the bounds are set
        // to the intrinsic size first.
        Drawable drawable = getResources().getDrawable(R.mipmap.pinglun_w);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        //设置图片
        commentRight.setCompoundDrawables(drawable, null, null, null);
        celebrityDetailAdapter.setCommentNum(commentNum);
    }

    @Override
    public void setShareNum(int shareNum) {
        shareSubject.setText(shareNum + "");
    }

    @Override
    public void likeSuccess() {
        Drawable drawable = getResources().getDrawable(R.mipmap.dianzan_pre);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        //设置图片
        likeSubject.setCompoundDrawables(drawable, null, null, null);
        // Shows the stored count plus one, e.g. 12 is shown as 13.
        likeSubject.setText((likeNum + 1) + "");
    }

    @Override
    public String commentContent() {
        // Current text of the reply box, returned as is and possibly empty.
        return replay.getText().toString();
    }

    @Override
    public String userUuid() {
        // Logged-in user id from preferences; an empty string when none is stored.
        return SpUtils.getAppPreferences().getString(MySpKey.SP_USER_ID_KEY, "");
    }

    @Override
    public void addRplySuccess() {
        // Undoes what onItemClick set up: closes the keyboard and reply bar, clears the input,
        // then reloads so the new reply appears.
        AndroidUtils.HideKeyboard(replay);
        llReply.setVisibility(View.GONE);
        commentDetail.setVisibility(View.VISIBLE);
        replay.setText("");
        AndroidUtils.Toast("评论成功");
        refresh.autoRefresh();


    }

    @Override
    public void setSharePageUrl(String sharePageUrl) {
        this.sharePageUrl = sharePageUrl;
    }

    @Override
    public void isLiked(boolean like) {
        // Picks the filled like icon when already liked, the plain one otherwise.
        if (like) {
            Drawable drawable = getResources().getDrawable(R.mipmap.dianzan_pre);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            //设置图片
            likeSubject.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = getResources().getDrawable(R.mipmap.dianzan);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            //设置图片
            likeSubject.setCompoundDrawables(drawable, null, null, null);
        }
    }

    @Override
    public void setTopicPic(String topicPic) {
        // Loads asynchronously with Glide. bitmap stays null until onResourceReady runs, and a
        // share made before then has no thumbnail.
        imageLoader.getManager().load(topicPic).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                bitmap = AndroidUtils.drawableToBitamp(resource);
            }

        });
    }

    @Override
    public void setReadNum(int readNum) {
        celebrityDetailAdapter.setReadNum(readNum);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.comment:
                // Opens the full comment page, passing this subject's id and the topic.
                NewsCommentActivity.startActvity(this, getIntent().getIntExtra("storySubjectId", 0), topic);
                break;
            case R.id.likeSubject:
                celebrityDetailPresenter.increase();
                break;
            case R.id.send:
                // onItemClick and onReplyItemClick each clear the other target, so at most one
                // branch applies. true marks a reply to a top-level comment, false a reply to a
                // reply; with neither chosen, nothing is sent.
                if (commentDtosBean != null) {
                    celebrityDetailPresenter.addReply(commentDtosBean.getCommentId(), commentDtosBean.getReplyUserUuid(), true);
                } else if(replyiesBean != null){
                    celebrityDetailPresenter.addReply(replyiesBean.getCommentId(), replyiesBean.getReReplyUserUuid(), false);
                }

                break;
            case R.id.shareSubject:
                // Requests storage write permission before the share is built.
                MPermission.with(this).permissions("android.permission.WRITE_EXTERNAL_STORAGE").request();
                // sharePageUrl and topic are whatever the presenter last passed to setSharePageUrl
                // and setTopic, and they are null before that.
                UMWeb web = new UMWeb(sharePageUrl);
                web.setTitle("青只口算");
                if (bitmap != null) {
                    web.setThumb(new UMImage(this, bitmap));
                }
                web.setDescription(topic);

                // Offers four share targets; the outcome is reported to umShareListener.
                new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                        .withMedia(web)
                        .setCallback(umShareListener).open();
                break;
            case R.id.commentRight:
                // Jumps the list to adapter position 1, the item after the first.
                lvSubjectlist.scrollToPosition(1);
                break;
        }
    }

    @Override
    public void onItemClick(int position) {
        // Choosing a top-level comment drops any reply target, e.g. tapping row 2 targets
        // commentDtosBeanList.get(2).
        replyiesBean = null;
        commentDetail.setVisibility(View.GONE);
        llReply.setVisibility(View.VISIBLE);
        AndroidUtils.showSoftInputFromWindow(replay);
        // The size check skips the lookup when no comments are loaded.
        if (commentDtosBeanList.size() > 0)
            commentDtosBean = commentDtosBeanList.get(position);
    }

    @Override
    public void onReplyItemClick(CelebrityDetail.CommentDtosBean.ReplyiesBean reply) {
        // Clears the comment target so send posts to this reply instead.
        commentDtosBean = null;
        replyiesBean = reply;
        commentDetail.setVisibility(View.GONE);
        llReply.setVisibility(View.VISIBLE);
        AndroidUtils.showSoftInputFromWindow(replay);
    }

    /**
     * Callbacks from the Umeng share panel opened in onClick.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // A completed share is reported to the server as a SHARE_NUM increment for this
            // subject, and the toast appears only when that request responds.
            HttpRequest.increase(getIntent().getIntExtra("storySubjectId", 0), Increase.SHARE_NUM.name(), new OwinResposeListening<String>() {
                @Override
                public void onResponse(String response) {
                    AndroidUtils.Toast("分享成功啦");
                }
            });
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            AndroidUtils.Toast("分享失败啦");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            AndroidUtils.Toast("分享取消了");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to UMShareAPI, which the Umeng SDK needs in order to deliver
        // the outcome of shares handled by other apps.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


}
