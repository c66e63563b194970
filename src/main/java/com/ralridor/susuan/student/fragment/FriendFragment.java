/*
 * Shows the user's friend list, sorted by the first pinyin letter of each name, with a side letter
 * bar that jumps to the first entry under a letter. The list is reloaded from the server on every
 * resume: the response becomes SortModel rows, which are sorted with the pinyin comparator and
 * placed in a fresh adapter. Tapping a row opens a user info dialog, and when that dialog reports
 * a deletion the row is removed locally. Tapping the header opens search in mode 1.
 */
package com.ralridor.susuan.student.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.activity.other.CharacterParser;
import com.ralridor.susuan.student.activity.other.PinyinComparator;
import com.ralridor.susuan.student.activity.other.SideBar;
import com.ralridor.susuan.student.activity.other.SortModel;
import com.ralridor.susuan.student.adapter.MyFriendAdapter;
import com.ralridor.susuan.student.bean.Friends;
import com.ralridor.susuan.student.communication.view.activity.SearchActivity;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.OwinResposeListening;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FriendFragment extends Fragment {
    private RelativeLayout relativeLayout;
    private View view;
    /**
     * Rows currently shown, in adapter order. The click and deletion handlers look rows up by list
     * position, so this list must stay in step with the adapter.
     */
    private List<SortModel> SourceDateList;
    private SideBar sideBar;
    private ListView listView;
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;
    private ProgressBar progressBar;
    private MyFriendAdapter adapter;
    private List<Friends.DataBean> dataBeans;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.friend_item, null);
        initView();
        initListen();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from search or another screen refreshes the list.
        initData();
    }

    private void initData() {
        HttpRequest.listMyFriends(new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                // The spinner is hidden whatever the outcome. On failure the server's message is
                // shown and any earlier list stays on screen.
                progressBar.setVisibility(View.GONE);
                if (JsonUtils.getSuccess(response)) {
                    Friends friends = new Gson().fromJson(response, Friends.class);
                    dataBeans = friends.getData();
                    SourceDateList = filledData(dataBeans);
                    // Sorting must happen before the adapter is built, because the side bar asks
                    // the adapter for each letter's first position.
                    Collections.sort(SourceDateList, pinyinComparator);
                    adapter = new MyFriendAdapter(getActivity(), SourceDateList,0);
                    listView.setAdapter(adapter);
                    listView.setFocusable(false);
                } else {
                    AndroidUtils.Toast(getActivity(), JsonUtils.getMsg(response));
                }
            }
        });
    }

    /**
     * Copies each friend's display fields into a SortModel and derives its section letter. An
     * empty input gives an empty list.
     */
    private List<SortModel> filledData(List<Friends.DataBean> data) {
        List<SortModel> mSortList = new ArrayList<SortModel>();
        for (int i = 0; i < data.size(); i++) {
            SortModel sortModel = new SortModel();
            sortModel.setSchoolName(data.get(i).getSchoolName());
            sortModel.setName(data.get(i).getName());
            sortModel.setuUid(data.get(i).getUuid());
            sortModel.setUserHeader(data.get(i).getUserHeaderAUrl());
            sortModel.setLevelPHeaderAPath(data.get(i).getLevelPHeaderAPath());
            sortModel.setLevelPMedalAPath(data.get(i).getLevelPMedalAPath());
            sortModel.setUserType(data.get(i).getUserType());
            sortModel.setAuthUser(data.get(i).isAuthUser());
            //汉字转换成拼音
            String pinyin = characterParser.getSelling(data.get(i).getName());
            // Takes the first pinyin character in upper case, so getSelling must return a
            // non-empty string. Example: a name whose pinyin starts with zh gives Z, and one that
            // starts with a digit falls to # below.
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }

            mSortList.add(sortModel);
        }
        return mSortList;

    }

    private void initListen() {
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.startActivity(getActivity(), 1);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The tapped row's id selects which user the dialog shows.
                String uUid = SourceDateList.get(position).getuUid();
                String grade = SourceDateList.get(position).getSchoolName();
          /*加载fragmentDialog*/
                final UserInfoDialogFragment dialogFragment = UserInfoDialogFragment.newInstance(uUid);
                dialogFragment.show(getChildFragmentManager(), "dialog");
                dialogFragment.setOnDeleteFriend(new UserInfoDialogFragment.OnDeleteFriend() {
                    @Override
                    public void isSuccess(boolean isFlag, String response) {
                        if (isFlag) {
                            AndroidUtils.Toast(getActivity(), "删除成功");
                            dialogFragment.dismiss();
                            // Removes the row at the position captured when it was tapped, then
                            // redraws. The server is not asked again until the next resume.
                            SourceDateList.remove(position);
                            adapter.notifyDataSetChanged();
                        } else {
                            AndroidUtils.Toast(getActivity(), "删除失败");
                        }
                    }
                });
            }
        });
    }

    private void initView() {
        relativeLayout = (RelativeLayout) view.findViewById(R.id.add_Friend_id);
        sideBar = (SideBar) view.findViewById(R.id.sidrbar);
        listView = (ListView) view.findViewById(R.id.myFriend_id);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_loding);

        //实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                if (adapter == null) {
                    return;
                }
                int position = adapter.getPositionForSection(s.charAt(0));
                // A result of -1 means no friend falls under that letter, so the list stays where
                // it is.
                if (position != -1) {
                    listView.setSelection(position);
                }

            }
        });

    }
}
