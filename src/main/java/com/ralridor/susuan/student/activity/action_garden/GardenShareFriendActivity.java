/*
 * Shows the user's friends as a list sorted by the pinyin of their names, with a letter side bar
 * for jumping, and lets the user share to one friend through a dialog. Each onResume calls
 * initData, which requests the friend list, turns it into SortModel rows with filledData, sorts
 * them with pinyinComparator and installs a fresh MyFriendAdapter. The side bar and item-click
 * handlers read adapter and SourceDateList, which stay null until the first successful response. A
 * successful share removes that friend's row from the list on screen.
 */
package com.ralridor.susuan.student.activity.action_garden;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.activity.other.CharacterParser;
import com.ralridor.susuan.student.activity.other.PinyinComparator;
import com.ralridor.susuan.student.activity.other.SideBar;
import com.ralridor.susuan.student.activity.other.SortModel;
import com.ralridor.susuan.student.adapter.MyFriendAdapter;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.bean.Friends;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.OwinResposeListening;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GardenShareFriendActivity extends BasicActivity{

	private ImageView leftImg;
	private TextView titleTv;
	private SideBar sideBar;
	private ListView listView;


    private ProgressBar progressBar;


    /**
     * Rows currently shown, in sorted order; positions reported by the list view index into this
     * list, so it has to match what the adapter displays.
     */
    private List<SortModel> SourceDateList;
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;
    private MyFriendAdapter adapter;
    private List<Friends.DataBean> dataBeans;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_garden_share_friend);
		initView();
		initListen();


	}

	private void initView() {
		leftImg = (ImageView) findViewById(R.id.img_left);
		titleTv = (TextView) findViewById(R.id.tv_title);
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		listView = (ListView) findViewById(R.id.myFriend_id);
        progressBar = (ProgressBar) findViewById(R.id.progress_loding);

        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();

        titleTv.setText("邀请好友");


        // Touching a letter scrolls to the first friend whose sort letter matches it. Before any
        // data arrives the adapter is null and the touch is ignored, and a letter with no friends
        // (-1) leaves the list where it is.
        sideBar.setOnTouchingLetterChangedListener(
                new SideBar.OnTouchingLetterChangedListener() {
                    @Override
                    public void onTouchingLetterChanged(String s) {
                        if (adapter == null) {
                            return;
                        }
                        //该字母首次出现的位置
                        int position = adapter.getPositionForSection(s.charAt(0));
                        if (position != -1) {
                            listView.setSelection(position);
                        }
                    }
                });



    }

	private void initListen() {
		leftImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                String uUid = SourceDateList.get(position).getuUid();
                String parentName = SourceDateList.get(position).getSchoolName();
                String userHeaderPath = SourceDateList.get(position).getUserHeader();

                // Hands the clicked row to the dialog. The callback set below is registered after
                // show; on success it dismisses the dialog and removes the row at the captured
                // position, so the list no longer shows that friend until the next reload in
                // onResume.
                final GardenShareFridenDialogFragment dialogFragment = GardenShareFridenDialogFragment.newInstance(SourceDateList.get(position));
                dialogFragment.show(getFragmentManager(), "dialog");
                dialogFragment.setOnShared(new GardenShareFridenDialogFragment.OnShared() {
                    @Override
                    public void isSuccess(boolean isFlag,String data) {
                        if(isFlag){
                            AndroidUtils.Toast(GardenShareFriendActivity.this, "分享成功");
                            dialogFragment.dismiss();
							SourceDateList.remove(position);
							adapter.notifyDataSetChanged();
                        }else {
							AndroidUtils.Toast(GardenShareFriendActivity.this, "分享失败");
                        }
                    }
                });


            }
        });
    }



    @Override
    public void onResume() {
        super.onResume();
        // Because the list is rebuilt on every resume, rows removed after sharing come back if the
        // server still returns them.
        initData();
    }

    private void initData() {
       HttpRequest.listMyFriends(new OwinResposeListening<String>() {
           @Override
           public void onResponse(String str) {
               // The progress bar is hidden for both success and failure replies. On failure the
               // server message is shown as a toast and any earlier list stays in place.
               progressBar.setVisibility(View.GONE);
			   if (JsonUtils.getSuccess(str)) {
                   Friends friends = new Gson().fromJson(str, Friends.class);
                   dataBeans = friends.getData();
                   // filledData also drops friends of user type 2, so SourceDateList can be
                   // shorter than dataBeans.
                   SourceDateList = filledData(dataBeans);

                   Collections.sort(SourceDateList, pinyinComparator);//通过比较器将数据有序排序
                   adapter = new MyFriendAdapter(GardenShareFriendActivity.this,
                           SourceDateList,1);
                   listView.setAdapter(adapter);
                   listView.setFocusable(false);


			   } else {
				   AndroidUtils.Toast(GardenShareFriendActivity.this, JsonUtils.getMsg(str));
			   }
           }
       });


    }


	/**
	 * Copies each friend into a SortModel and picks its index letter: the first character of the
	 * name's pinyin, upper-cased, is kept if it is A–Z and is otherwise replaced by '#'. For
	 * example, a pinyin starting with 'l' gives 'L', while one starting with a digit gives '#'.
	 * Friends whose user type is 2 are left out, and rows keep the input order until the caller
	 * sorts them.
	 */
	private List<SortModel> filledData(List<Friends.DataBean> data) {
		List<SortModel> mSortList = new ArrayList<>();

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
			String sortString = pinyin.substring(0, 1).toUpperCase();
			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}
			if(sortModel.getUserType()!=2){
				mSortList.add(sortModel);
			}
		}
		return mSortList;
	}
}
