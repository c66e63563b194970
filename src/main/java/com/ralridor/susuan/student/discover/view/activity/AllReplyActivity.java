/*
 * Shows one comment with its full reply list and lets the user like the comment or post a reply.
 * The comment bean arrives serialized in the launching intent, which the static startActivity
 * helper builds, and it fills a header row placed above an AllReplyAdapter list. Tapping a reply
 * row sets type to 1 and records which reply is the target. The send button then posts through
 * HttpRequest.addReply either to that reply or to the comment itself, and closes the screen once
 * the server answers.
 */
package com.ralridor.susuan.student.discover.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.commom.MySpKey;
import com.ralridor.susuan.student.discover.model.adapter.AllReplyAdapter;
import com.ralridor.susuan.student.discover.model.bean.CelebrityDetail;
import com.ralridor.susuan.student.discover.model.bean.Increase;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.GlideCircleTransform;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.OwinResposeListening;
import com.ralridor.susuan.student.utils.SpUtils;
import com.ralridor.susuan.student.view.MultiImageView;

public class AllReplyActivity extends BasicActivity {

    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.allReplyListView)
    ListView allReplyListView;
    @InjectView(R.id.likeSubject)
    TextView likeSubject;
    @InjectView(R.id.send)
    Button send;
    @InjectView(R.id.comment)
    EditText comment;
    /**
     * The comment on display; initView sets it once from the intent extra, and every click handler
     * reads it.
     */
    private CelebrityDetail.CommentDtosBean commentDtosBean;
    private ImageView head;
    private TextView name;
    private ImageView medal;
    private TextView timeandschool;
    private TextView content;
    private TextView allReplyNum;
    /**
     * Header row inflated in onCreate; its child views are looked up there and filled in initView.
     */
    private View header;
    private MultiImageView imageall;
    /**
     * Reply mode: 1 means the reply goes to the reply at position, and any other value, including
     * the default 0, means it goes to the comment itself. Nothing shown sets it back to 0.
     */
    private int type;
    /**
     * Index into commentDtosBean.getReplyies() of the reply chosen by the last row tap.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pans the window when the keyboard opens so the focused comment box stays in view.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_all_reply);
        // Binds the annotated fields and click handlers; this must run before initView and
        // initListening, which use those fields.
        ButterKnife.inject(this);
        // The header views are looked up before initView and initListening because both of them
        // fill these views or attach listeners to them.
        header = View.inflate(this, R.layout.all_reply_head, null);
        head = (ImageView) header.findViewById(R.id.head);
        name = (TextView) header.findViewById(R.id.name);
        medal = (ImageView) header.findViewById(R.id.medal);
        timeandschool = (TextView) header.findViewById(R.id.timeandschool);
        content = (TextView) header.findViewById(R.id.content);
        allReplyNum = (TextView) header.findViewById(R.id.allReplyNum);
        imageall = (MultiImageView) header.findViewById(R.id.imageall);
        initView();
        initListening();
    }

    private void initListening() {
        comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any text change, even deleting down to empty, swaps the like button for the send
                // button; the send handler swaps them back.
                likeSubject.setVisibility(View.GONE);
                send.setVisibility(View.VISIBLE);
            }
        });
        imageall.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens the picture pager only when both the comment and its picture URL list are
                // present.
                if (commentDtosBean != null) {
                    if (commentDtosBean.getCommentPicUrls() != null) {
                            ImagePagerActivity.
                            startActivity(AllReplyActivity.this, commentDtosBean.getCommentPicUrls());
                    }
                }

            }
        });
        allReplyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // the header row is not a reply
                if (i < allReplyListView.getHeaderViewsCount()) {
                    return;
                }
                // Marks the next send as a reply to this row rather than to the comment.
                type = 1;
                // Subtracts the single header row, so list position 1 maps to reply index 0 in
                // getReplyies().
                position = i-1;
                comment.setFocusable(true);
                // Focuses the input and opens the keyboard so the user can type the reply right
                // away.
                AndroidUtils.showSoftInputFromWindow(comment);
            }
        });
    }

    private void initView() {
        setToolBar(toolbar);
        title.setText("全部回复");
        // The bean must be in the intent; if the extra is missing, the next line throws.
        commentDtosBean = (CelebrityDetail.CommentDtosBean) getIntent().getSerializableExtra("commentDtosBean");
        // Loads the avatar as a circle and shows a placeholder image if the load fails.
        Glide.with(this).load(commentDtosBean.getUserHeaderAUrl()).
                error(R.mipmap.pk_img_user).transform(new GlideCircleTransform(this)).into(head);
        name.setText(commentDtosBean.getReplyUserName());
        Glide.with(this).load(commentDtosBean.getLevelPMedalAPath()).into(medal);
        timeandschool.setText(commentDtosBean.getCommentDate() + " " + commentDtosBean.getSchoolName());
        content.setText(commentDtosBean.getCommentConent());
        imageall.setList(commentDtosBean.getCommentPicUrls());
        // Shows the count taken from the bean; for example, a count of 3 is shown as 全部回复（3）.
        allReplyNum.setText("全部回复（" + commentDtosBean.getReplyNum() + "）");
        likeSubject.setText(commentDtosBean.getCommentLikeNum() + "");

        //初始化listView
        AllReplyAdapter allReplyAdapter = new AllReplyAdapter(this, commentDtosBean, (commentDtosBean.getReplyies()));
        allReplyListView.setAdapter(allReplyAdapter);
        // The header is added after the adapter, which puts replies one position later; the row
        // click listener adjusts for this.
        allReplyListView.addHeaderView(header);
    }

    /**
     * Builds the intent this screen reads: the comment bean under commentDtosBean and the subject
     * id under storySubjectId.
     */
    public static void startActivity(Context context, int storySubjectId, CelebrityDetail.CommentDtosBean commentDtosBean) {
        Intent intent = new Intent(context, AllReplyActivity.class);
        intent.putExtra("commentDtosBean", commentDtosBean);
        intent.putExtra("storySubjectId", storySubjectId);
        context.startActivity(intent);
    }

    @OnClick({R.id.likeSubject, R.id.send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.likeSubject:
                // Likes the comment by its id using the COMMENT_LIKE kind; the view changes only
                // in the success callback.
                HttpRequest.increase(commentDtosBean.getCommentId(), Increase.COMMENT_LIKE.name(), new OwinResposeListening<String>() {
                    @Override
                    public void onResponse(String response) {
                        Drawable drawable = getResources().getDrawable(R.mipmap.dianzan_pre);
                        /// 这一步必须要做,否则不会显示.
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        likeSubject.setCompoundDrawables(drawable, null, null, null);

                        // The count is recomputed from the bean's stored value, so with 5 likes
                        // the label reads 6 no matter how many times the like succeeds.
                        likeSubject.setText((commentDtosBean.getCommentLikeNum() + 1) + "");
                    }
                });
                break;
            case R.id.send:
                // Hides the keyboard and brings back the like button before the empty-text check,
                // so a send with no text still resets the bar.
                AndroidUtils.HideKeyboard(comment);
                likeSubject.setVisibility(View.VISIBLE);
                send.setVisibility(View.GONE);

                // Both branches send only non-empty text; a missing subject id defaults to 0 and a
                // missing user id to an empty string.
                if (type == 1) {
                    if (!TextUtils.isEmpty(comment.getText().toString())) {
                        // Reply to a reply: sends the chosen reply's comment id and the user it
                        // targets, with the flag false.
                        HttpRequest.addReply(getIntent().getIntExtra("storySubjectId", 0),
                                commentDtosBean.getReplyies().get(position).getCommentId(), SpUtils.
                                        getAppPreferences().
                                        getString(MySpKey.SP_USER_ID_KEY, ""),
                                commentDtosBean.getReplyies().get(position).getReReplyUserUuid(),
                                comment.getText().toString(), false,
                                new OwinResposeListening<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        AndroidUtils.Toast("评论成功");
                                        AllReplyActivity.this.finish();
                                    }
                                });
                    }
                } else {
                    if (!TextUtils.isEmpty(comment.getText().toString())) {
                        // Reply to the comment itself: sends the comment's own id and its user
                        // uuid, with the flag true.
                        HttpRequest.addReply(getIntent().getIntExtra("storySubjectId", 0),
                                commentDtosBean.getCommentId(), SpUtils.
                                        getAppPreferences().
                                        getString(MySpKey.SP_USER_ID_KEY, ""),
                                commentDtosBean.getReplyUserUuid(), comment.getText().toString(), true,
                                new OwinResposeListening<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        AndroidUtils.Toast("评论成功");
                                        AllReplyActivity.this.finish();
                                    }
                                });
                    }
                }
                break;
        }
    }
}
