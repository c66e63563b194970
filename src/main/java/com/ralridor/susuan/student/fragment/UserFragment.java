/*
 * Builds the student's profile page: an avatar with a level frame, name, school, PK stats, a score
 * bar between two level medals, up to four honor medals, and a fixed seven-row menu. onCreateView
 * binds the views and loads the local level and honor maps in initView, fills the menu in initMap,
 * then attaches click handlers in initListen. Each onResume calls HttpRequest.getInfo with the
 * stored token and fills the header in the callback. That callback sets myInfo and dataBean, which
 * the menu clicks and the medal edit button read later.
 */
package com.ralridor.susuan.student.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.activity.AboutActivity;
import com.ralridor.susuan.student.activity.FriendShareActivity;
import com.ralridor.susuan.student.activity.HelpersActivity;
import com.ralridor.susuan.student.activity.IntegralPrivilegeActivity;
import com.ralridor.susuan.student.activity.MyMedalActivity;
import com.ralridor.susuan.student.activity.ReplaceMedalActivity;
import com.ralridor.susuan.student.activity.SettingActivity;
import com.ralridor.susuan.student.activity.userinfo.wrong.WrongActivity;
import com.ralridor.susuan.student.bean.HonorListAll;
import com.ralridor.susuan.student.bean.LevelMedal;
import com.ralridor.susuan.student.bean.ListHeight;
import com.ralridor.susuan.student.bean.MyInfo;
import com.ralridor.susuan.student.bean.Preferences;
import com.ralridor.susuan.student.commom.MySpKey;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.OwinResposeListening;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 个人信息
 */
public class UserFragment extends Fragment {
    /**
     * Menu rows, each a map with an "image" drawable id and a "title"; the order of this list
     * fixes the positions that the click switch in initListen relies on.
     */
    private List<Map<String, Object>> datas;
    private UserAdapter adapter;


    private ListView listView;
    private ImageView userImageHead;
    //头像边框
    private ImageView userFrame;
    //奖章
    private ImageView userMedal01;
    private ImageView userMedal02;
    private ImageView userMedal03;
    private ImageView userMedal04;


    //用户名
    private TextView user_Name;
    //学校
    private TextView user_schooll;
    private TextView nowBreakthroughStr;
    private TextView winrate;
    private TextView pkWinCount;
    private TextView homeworkCount;
    private TextView xingNum;
    private ProgressBar progressBar;
    private ImageView medalStart;
    private ImageView medalEnd;
    private ProgressBar scorePlan;

    /**
     * Image options for the avatar, the frame and the honor medals, built once in initView and
     * reused on each bind in initData.
     */
    private ImageOptions options;
    private ImageOptions frame;
    private ImageOptions imageMedal;


    /**
     * Level id to LevelMedal, read locally once; initData looks up both the current level and the
     * level after it.
     */
    private Map<Integer, LevelMedal> levelMedalMap;
    /**
     * Honor id to honor bean, used to turn the ids in honorIdList into medal picture URLs.
     */
    private Map<Integer, HonorListAll.DataBean> dataBeanMap;
    /**
     * Last successful getInfo result; null until the first success, so menu row 1 and editMedal
     * ignore taps before then.
     */
    private MyInfo myInfo;
    /**
     * The data part of myInfo, handed as is to FriendShareActivity when row 3 is tapped.
     */
    private MyInfo.DataBean dataBean;

    private ImageView editMedal;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run first because initMap uses listView and initListen uses editMedal,
        // both found there.
        View view = inflater.inflate(R.layout.activity_user, container, false);
        initView(view);
        initMap();
        initListen();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the rows, so getView runs again and row 2 re-asks whether there is a new honor
        // after the user comes back from another screen.
        adapter.notifyDataSetChanged();
        // Runs on every resume, not only once, so changes made in other screens (such as replaced
        // medals) show up.
        initData();

    }

    private void initMap() {
        datas = new ArrayList<>();
        Map<String, Object> map1 = new HashMap<>();
        map1.put("image", R.mipmap.user_img_ctb);
        map1.put("title", "错题本");
        Map<String, Object> map2 = new HashMap<>();
        map2.put("image", R.mipmap.jifen);
        map2.put("title", "积分特权");
        Map<String, Object> map3 = new HashMap<>();
        map3.put("image", R.mipmap.xunz);
        map3.put("title", "我的勋章");
        Map<String, Object> map4 = new HashMap<>();
        map4.put("image", R.mipmap.user_img_yqhy);
        map4.put("title", "邀请好友赚积分");
        Map<String, Object> map5 = new HashMap<>();
        map5.put("image", R.mipmap.user_img_help);
        map5.put("title", "帮助");
        Map<String, Object> map6 = new HashMap<>();
        map6.put("image", R.mipmap.about);
        map6.put("title", "关于");
        Map<String, Object> map7 = new HashMap<>();
        map7.put("image", R.mipmap.shezhi);
        map7.put("title", "设置");
        datas.add(map1);
        datas.add(map2);
        datas.add(map3);
        datas.add(map4);
        datas.add(map5);
        datas.add(map6);
        datas.add(map7);
        // The adapter is created only after all seven rows are added, and it is set on the list
        // before ListHeight.setListHeight is given the list.
        adapter = new UserAdapter();

        listView.setAdapter(adapter);
        ListHeight.setListHeight(listView);
        listView.setFocusable(false);

    }

    /**
     * 监听事件
     */

    private void initListen() {

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent;
                // Positions follow the order of datas from initMap: 0 wrong-answer book, 1 points
                // privileges, 2 medals, 3 invite friends, 4 help, 5 about, 6 settings.
                switch (position) {
                    case 0:
                        //错题
                        AndroidUtils.gotoActivity(getActivity(), WrongActivity.class, true);
                        break;
                    case 1:
                        //积分特权
                        if (myInfo == null) {
                            // Without a loaded profile there is no score or level to pass, so the
                            // tap does nothing.
                            break;
                        }
                        intent = new Intent(getActivity(), IntegralPrivilegeActivity.class);
                        // Score, level and frame id are read at tap time from the most recent
                        // response.
                        intent.putExtra("score", myInfo.getData().getTotalScore());
                        intent.putExtra("levelId", myInfo.getData().getLevelId());
                        intent.putExtra("headerId", myInfo.getData().getLevelPHeaderId());
                        AndroidUtils.gotoActivity(getActivity(), true, intent);
                        break;
                    case 2:
                        //勋章
                        AndroidUtils.gotoActivity(getActivity(), MyMedalActivity.class, true);
                        break;
                    case 3:
                        //邀请好友
                        intent = new Intent(getActivity(), FriendShareActivity.class);
                        intent.putExtra("honorList", dataBean);
                        AndroidUtils.gotoActivity(getActivity(), true, intent);
                        break;
                    case 4:
                        //帮助
                        AndroidUtils.gotoActivity(getActivity(), HelpersActivity.class, true);
                        break;
                    case 5:
                        //关于
                        AndroidUtils.gotoActivity(getActivity(), AboutActivity.class, true);
                        break;
                    case 6:
                        //设置
                        AndroidUtils.gotoActivity(getActivity(), SettingActivity.class, true);
                        break;
                    default:
                        break;
                }
            }

        });
        editMedal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myInfo == null) {
                    return;
                }
                Intent intent = new Intent(getActivity(), ReplaceMedalActivity.class);
                // Sends the honor ids currently on show so the replacement screen starts from the
                // user's present selection.
                intent.putIntegerArrayListExtra("honorIdListStr", (ArrayList<Integer>) myInfo.getData().getHonorIdList());
                AndroidUtils.gotoActivity(getActivity(), false, intent);
            }
        });
    }


    /**
     * 个人中心
     */
    private void initData() {
        // All four medal slots are reset to the placeholder before the request. Slots past the
        // length of honorIdList stay blank; with two honors, slots 3 and 4 keep the black image.
        userMedal01.setImageResource(R.mipmap.black);
        userMedal02.setImageResource(R.mipmap.black);
        userMedal03.setImageResource(R.mipmap.black);
        userMedal04.setImageResource(R.mipmap.black);
        // The token comes from app preferences, with an empty string when none is saved.
        HttpRequest.getInfo(getActivity(), Preferences.getAppPreferences(getActivity()).getString(MySpKey.SP_USER_TOKEN_KEY, ""), new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                // The loading spinner is hidden on any response, whether or not it succeeded.
                progressBar.setVisibility(View.GONE);
                if (JsonUtils.getSuccess(response)) {
                    Gson gson = new Gson();
                    myInfo = gson.fromJson(response, MyInfo.class);
                    dataBean = myInfo.getData();
                    if (!TextUtils.isEmpty(dataBean.getLevelPMedalAPath())) {
                        // The medal path is cached in preferences only when it is non-empty, so an
                        // earlier saved value is not overwritten with a blank.
                        Preferences.SaveStringPreference(getActivity(), MySpKey.LEVEL_MEDAL, dataBean.getLevelPMedalAPath());
                    }
                    // Win rate as a truncated whole percent: 7 wins of 9 gives 0.777…×100 = 77.7,
                    // shown as 77. With 0 wins of 0 games, 0/0.0 is NaN, which casts to 0.
                    int rate = (int) ((dataBean.getPkWinCount() / (double) dataBean.getPkTotalCount()) * 100);
                    x.image().bind(userImageHead, dataBean.getUserHeaderAUrl(), options);
                    x.image().bind(userFrame, dataBean.getLevelPHeaderAPath(), frame);
                    //加载任务条两端的勋章
                    x.image().bind(medalStart, TextUtils.isEmpty(dataBean.getLevelPMedalAPath()) ? levelMedalMap.get(1).getaPath() : dataBean.getLevelPMedalAPath());
                    // The right medal is the next level's medal; at the top level, where levelId+1
                    // has no entry, the current level's medal is shown on both ends.
                    x.image().bind(medalEnd, levelMedalMap.get(dataBean.getLevelId() + 1) != null ? levelMedalMap.get(dataBean.getLevelId() + 1).getaPath() : levelMedalMap.get(dataBean.getLevelId()).getaPath());
                    user_Name.setText(dataBean.getName());
                    String schoolName = dataBean.getSchoolName();
                    // A null or empty name, or the literal text "null", is replaced with a
                    // placeholder school name.
                    user_schooll.setText(schoolName == null || schoolName.equals("") || schoolName.equals("null") ? "神秘学校" : schoolName);
                    nowBreakthroughStr.setText(dataBean.getNowBreakthroughStr());
                    winrate.setText(rate + "%");
                    pkWinCount.setText(dataBean.getPkWinCount() + "");
                    homeworkCount.setText(dataBean.getHomeworkCount() + "");

                    // The bar's max is changed only for a positive end score; otherwise it keeps
                    // the max it already had. With an end score of 500 and a total of 320, the bar
                    // is 320/500 full and the text reads "320/500".
                    if (levelMedalMap.get(dataBean.getLevelId()).getEndScore() > 0) {
                        scorePlan.setMax(levelMedalMap.get(dataBean.getLevelId()).getEndScore());
                    }
                    scorePlan.setProgress(dataBean.getTotalScore());

                    xingNum.setText(dataBean.getTotalScore() + "/" + levelMedalMap.get(dataBean.getLevelId()).getEndScore());
                    // Honor ids fill the slots in list order; any id after the fourth reaches the
                    // default branch and is not shown.
                    for (int i = 0; i < dataBean.getHonorIdList().size(); i++) {
                        switch (i) {
                            case 0:
                                x.image().bind(userMedal01, dataBeanMap.get(dataBean.getHonorIdList().get(i)).getAPicUrl(), imageMedal);
                                break;
                            case 1:
                                x.image().bind(userMedal02, dataBeanMap.get(dataBean.getHonorIdList().get(i)).getAPicUrl(), imageMedal);
                                break;
                            case 2:
                                x.image().bind(userMedal03, dataBeanMap.get(dataBean.getHonorIdList().get(i)).getAPicUrl(), imageMedal);
                                break;
                            case 3:
                                x.image().bind(userMedal04, dataBeanMap.get(dataBean.getHonorIdList().get(i)).getAPicUrl(), imageMedal);
                                break;
                            default:
                                break;
                        }
                    }

                } else {
                    // On failure, the text that JsonUtils.getData pulls from the response is shown
                    // as a toast.
                    AndroidUtils.Toast(getActivity(), JsonUtils.getData(response));
                }
            }
        });
    }

    /**
     * 初始化View
     */
    private void initView(View view) {
        listView = (ListView) view.findViewById(R.id.user_ListView);
        userImageHead = (ImageView) view.findViewById(R.id.user_head_image_id);
        userFrame = (ImageView) view.findViewById(R.id.user_head_frame_id);
        user_Name = (TextView) view.findViewById(R.id.user_name_id);
        user_schooll = (TextView) view.findViewById(R.id.user_school_id);
        nowBreakthroughStr = (TextView) view.findViewById(R.id.nowBreakthroughStr_id);
        winrate = (TextView) view.findViewById(R.id.winrate_id);
        pkWinCount = (TextView) view.findViewById(R.id.pkWinCount_id);
        homeworkCount = (TextView) view.findViewById(R.id.homeworkCount_id);
        xingNum = (TextView) view.findViewById(R.id.user_xingxingNum_id);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_loding);
        medalStart = (ImageView) view.findViewById(R.id.medal_start_id);
        medalEnd = (ImageView) view.findViewById(R.id.medal1_end_id);
        scorePlan = (ProgressBar) view.findViewById(R.id.user_score_plan_id);
        editMedal = (ImageView) view.findViewById(R.id.edit_medal_id);
        userMedal01 = (ImageView) view.findViewById(R.id.userMedal01);
        userMedal02 = (ImageView) view.findViewById(R.id.userMedal02);
        userMedal03 = (ImageView) view.findViewById(R.id.userMedal03);
        userMedal04 = (ImageView) view.findViewById(R.id.userMedal04);

        // Both lookup maps are loaded here, before onResume triggers initData, which dereferences
        // them.
        levelMedalMap = JsonUtils.getLevelMedal(getActivity());
        dataBeanMap = JsonUtils.getHonorListAll(getActivity());

        // Round, center-cropped avatar, with the default user image shown while loading and when
        // loading fails.
        options = new ImageOptions.Builder()
                .setCircular(true)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setLoadingDrawableId(R.mipmap.pk_img_user)
                .setFailureDrawableId(R.mipmap.pk_img_user)
                .build();
        // The frame is also round but has no placeholder, so nothing shows until its image loads.
        frame = new ImageOptions.Builder()
                .setCircular(true)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .build();

        // Medal options use the same black placeholder that initData puts in every slot, so a
        // failed load looks like an empty slot.
        imageMedal = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setLoadingDrawableId(R.mipmap.black)
                .setUseMemCache(true)
                .setFailureDrawableId(R.mipmap.black)
                .build();

    }


    /**
     * Serves the seven rows of datas to the menu list, each row showing an icon, a title and a red
     * dot.
     */
    public class UserAdapter extends BaseAdapter {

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
            // Row id is simply the position, matching the position switch in the click listener.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates a row only when the list has no recycled view to reuse, and keeps its
            // ViewHolder as the view tag so the child views are looked up once.
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.user_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.iconHead.setImageResource((int) datas.get(position).get("image"));
            holder.title.setText(datas.get(position).get("title") + "");
            // Only the medals row asks the server whether a new honor exists, and it sends that
            // request on every getView call for the row.
            if (position == 2) {
                HttpRequest.hasNewHonor(getActivity(), new OwinResposeListening<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The dot is shown only when the response's data field is exactly the
                        // string "true".
                        if ("true".equals(JsonUtils.getData(response))) {
                            holder.messageCircle.setVisibility(View.VISIBLE);
                        } else {
                            holder.messageCircle.setVisibility(View.GONE);
                        }
                    }
                });
            } else {
                // Other rows hide the dot explicitly because a recycled row view may still have it
                // visible from row 2.
                holder.messageCircle.setVisibility(View.GONE);
            }

            return convertView;
        }

        /**
         * Caches a row's icon, title and red-dot views so each getView call skips findViewById.
         */
        public class ViewHolder {

            //图标
            private ImageView iconHead;
            //标题
            private TextView title;
            //通知
            private TextView messageCircle;

            public ViewHolder(View convertView) {
                iconHead = (ImageView) convertView.findViewById(R.id.user_image_id);
                title = (TextView) convertView.findViewById(R.id.user_title_id);
                // Red dot for new items, hidden on every row except the medals row when there is
                // news.
                messageCircle = (TextView) convertView.findViewById(R.id.red);

            }


        }


    }
}
