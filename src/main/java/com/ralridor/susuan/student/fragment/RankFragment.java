/*
 * Ranking screen whose board is chosen by the id and type arguments set in newInstance.
 * onCreateView inflates the list and a header for the current user, looks up the views, loads the
 * board, and then wires row clicks and pull-to-refresh. Loading builds a URL from id, requests it,
 * and parses the whole response with Gson. It fills the header from the user's own entry and sets
 * a new list adapter over the returned entries. Tapping a row opens a user dialog, and a
 * successful friend delete there removes that row from the datas list.
 */
package com.ralridor.susuan.student.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.netease.nim.uikit.common.ui.ptr2.PullToRefreshLayout;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.adapter.UserRankInfoAdapter;
import com.ralridor.susuan.student.bean.RankInfo;
import com.ralridor.susuan.student.commom.MyInterface;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.OwinResposeListening;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class RankFragment extends Fragment {
    private View view;
    private ImageView circularImage;
    private TextView text_Name;
    private TextView text_num;
    private TextView text_score;
    private TextView before;//距离前一名差多少分
    private View headView;
    private ListView pullToRefresh;
    private PullToRefreshLayout pullToRefreshLayout;
    private UserRankInfoAdapter adapter;
    private ProgressBar progressBar;
    /**
     * Entries from the latest successful load. Row clicks and the delete callback index into it,
     * and each reload replaces it.
     */
    private List<RankInfo.DataBean.ListBean> datas;
    private ImageView levelRules;//等级框

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.rank_item, null);
        // Inflated separately so it can be added as the ListView header, which moves every entry
        // row down one list position.
        headView = inflater.inflate(R.layout.rank_user_head_item, null);
        initView();
        // initView must run first because initData and intListen both use the views it looks up.
        initData();
        intListen();
        return view;
    }

    private void intListen() {
        pullToRefresh.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // position 0 是头部视图
                if (position > 0) {
                    // Subtracting 1 turns the list position into an index in datas, because the
                    // header takes position 0. For example, the first entry row at position 1
                    // reads datas.get(0).
                    String uUid = datas.get(position - 1).getUuid();
                    String schoolName = datas.get(position - 1).getSchoolName();
                    // The child fragment manager makes the dialog belong to this fragment.
                    final UserInfoDialogFragment dialogFragment = UserInfoDialogFragment.newInstance(uUid, schoolName);
                    dialogFragment.show(getChildFragmentManager(), "dialog");
                    dialogFragment.setOnDeleteFriend(new UserInfoDialogFragment.OnDeleteFriend() {
                        @Override
                        public void isSuccess(boolean isFlag, String response) {
                            if (isFlag) {
                                AndroidUtils.Toast(getActivity(), "删除成功");
                                dialogFragment.dismiss();
                                // Removes the entry at the position captured when the row was
                                // tapped, then tells the adapter to redraw.
                                datas.remove(position - 1);
                                adapter.notifyDataSetChanged();
                            } else {
                                AndroidUtils.Toast(getActivity(), "删除失败");
                            }

                        }
                    });
                }

            }
        });

        pullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                initData();
                // setRefreshing(false) runs as soon as initData returns, without waiting for its
                // response callback.
                pullToRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onPullUpToRefresh() {
                // No further page is requested. Pulling up only ends the load-more state.
                pullToRefreshLayout.setLoadMore(false);
            }
        });
    }

    private void initView() {
        pullToRefresh = (ListView) view.findViewById(R.id.rank_friend_pullrefresh_id);
        pullToRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.pullToRefreshLayout_id);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_loding);
        circularImage = (ImageView) headView.findViewById(R.id.user_rank_head_image_id);
        levelRules = (ImageView) headView.findViewById(R.id.user_head_level_id);
        text_Name = (TextView) headView.findViewById(R.id.pk_rank_name_id);
        text_num = (TextView) headView.findViewById(R.id.pk_rank_num_id);
        text_score = (TextView) headView.findViewById(R.id.rank_score_id);
        before = (TextView) headView.findViewById(R.id.before_user_id);
        pullToRefresh.setDividerHeight(0);
        // The header sits at list position 0, which is why the click handler ignores position 0
        // and offsets the others.
        pullToRefresh.addHeaderView(headView);
    }


    private void initData() {
        // url stays empty for any id other than 0, 1 or 2. getArguments must be non-null, as it is
        // when the fragment is created through newInstance.
        String url = "";
        if (getArguments().getInt("id") == 0) {
            url = MyInterface.URL + MyInterface.URL_PASS_WEEK_RANK;
        } else if (getArguments().getInt("id") == 1) {
            url = MyInterface.URL + MyInterface.URL_PK_WEEK_RANK;
        } else if (getArguments().getInt("id") == 2) {
            url = MyInterface.URL + MyInterface.URL_USER_RANK;
        }
        // type is sent with the request and also decides below whether the gap-to-previous text is
        // shown. It is final so that the callback can read it.
        final int type = getArguments().getInt("type");
        HttpRequest.getRank(getActivity(), url, type, new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                // The progress bar is hidden on every response, whether it succeeded or not.
                progressBar.setVisibility(View.GONE);
                if (JsonUtils.getSuccess(response)) {
                    Gson gson = new Gson();
                    // The full response string is parsed, not only its data part, so RankInfo
                    // mirrors the whole JSON envelope.
                    RankInfo rankInfo = gson.fromJson(response, RankInfo.class);

                    datas = rankInfo.getData().getList();
                    RankInfo.DataBean.MyWeekRankBean myWeekRank = rankInfo.getData().getMyWeekRank();

                    //圆形图
                    ImageOptions imageOptions = new ImageOptions.Builder()
                            //设置是否圆形图片
                            .setCircular(true)
                            //可以支持的属性:setCrop,setCropHeight,setCropWidth,setFadeIn,setImageScaleType,
                            .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                            //加载中图片的id
                            .setLoadingDrawableId(R.mipmap.pk_img_user)
                            //加载失败图片的id
                            .setFailureDrawableId(R.mipmap.pk_img_user)
                            .build();
                    //等级框图
                    ImageOptions options = new ImageOptions.Builder()
                            .setCircular(true)
                            .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                            .build();

                    x.image().bind(circularImage, myWeekRank.getHeadUrl(), imageOptions);
                    x.image().bind(levelRules, myWeekRank.getLevelPHeaderAPath(), options);

                    text_Name.setText(myWeekRank.getRealName());
                    // Rank buckets work as follows: above 10000 shows the after-10000 text; 5001
                    // to 10000 shows top 10000; 2001 to 5000 shows top 5000; 1001 to 2000 shows
                    // top 2000; 1000 or less shows the exact rank. For example, rank 3500 shows
                    // 前5000名 and rank 42 shows 排名第42名.
                    if (myWeekRank.getRank() > 10000) {
                        text_num.setText("10000名以后");
                    } else if (myWeekRank.getRank() > 5000) {
                        text_num.setText("前10000名");
                    } else if (myWeekRank.getRank() > 2000) {
                        text_num.setText("前5000名");
                    } else if (myWeekRank.getRank() > 1000) {
                        text_num.setText("前2000名");
                    } else {
                        text_num.setText("排名第" + myWeekRank.getRank() + "名");
                    }

                    text_score.setText(myWeekRank.getScore() + "");
                    // The gap is computed only for type 1 and for a rank from 2 up to
                    // datas.size(), so that both rank-2 and rank-1 are valid indices. List entry i
                    // is treated as rank i+1. For example, rank 3 compares datas[1] with datas[2],
                    // and scores of 120 and 100 report a gap of 20.
                    if (myWeekRank.getRank() > 1 && type == 1 && myWeekRank.getRank() <= datas.size()) {
                        int surplus = datas.get(myWeekRank.getRank() - 2).getScore() - datas.get(myWeekRank.getRank() - 1).getScore();
                        before.setText("距离前一名只差" + surplus + "分快去赚积分吧");
                    } else {
                        // Cleared so that text from an earlier load does not remain when the
                        // condition fails.
                        before.setText("");
                    }
                    // A new adapter is built on each successful load and set on the list,
                    // replacing the previous one.
                    adapter = new UserRankInfoAdapter(getActivity(), datas);
                    pullToRefresh.setAdapter(adapter);
                } else {
                    AndroidUtils.Toast(getActivity(), JsonUtils.getMsg(response));
                }
            }
        });
    }

    //id: 0 闯关周榜, 1 PK周榜, 2 用户榜
    public static RankFragment newInstance(int id, int type) {
        // Arguments are set before the fragment is used, and initData reads id and type from them
        // each time it runs, including on pull-to-refresh.
        RankFragment rankFragment = new RankFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putInt("type", type);
        rankFragment.setArguments(bundle);
        return rankFragment;
    }

}
