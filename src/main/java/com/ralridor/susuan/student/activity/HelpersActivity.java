/*
 * Shows a help screen of question-and-answer groups in an expandable list. onCreate inflates the
 * layout, binds the title, toolbar and list through ButterKnife, and sets the title text and
 * toolbar. It then builds the data and hands it to an ExpandAbleAdapter. initData fills two fields
 * that the adapter reads together: an ordered list of group names, and a map from each name to
 * that group's entries. Each entry is a small map with a "title" key for the question and a
 * "content" key for the answer.
 */
package com.ralridor.susuan.student.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.adapter.ExpandAbleAdapter;
import com.ralridor.susuan.student.base.BasicActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HelpersActivity extends BasicActivity {
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.expandableListView)
    ExpandableListView expandableListView;
    /**
     * Group names in display order; content is a HashMap and keeps no order, so this list alone
     * fixes the sequence of groups.
     */
    private List<String> titles;
    /**
     * Keyed by the exact strings held in titles; each value lists that group's entries in the
     * order they are shown.
     */
    private Map<String, List<Map<String, String>>> content;
    private ExpandAbleAdapter ableAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_helpers);
        // Has to come after setContentView, since the views are looked up in the inflated layout,
        // and before the next lines, which use title and toolbar.
        ButterKnife.inject(this);
        title.setText("帮助");
        setToolBar(toolbar);
        // Must run before the adapter is built, because the adapter is given titles and content as
        // they stand here; before initData both fields are still null.
        initData();
        ableAdapter=new ExpandAbleAdapter(HelpersActivity.this,titles,content);
        expandableListView.setAdapter(ableAdapter);
    }

    /**
     * Starts the screen with an explicit intent that carries no extras, so callers need no
     * reference to the activity's fields.
     */
    public static void startActivity(Context context){
        Intent intent=new Intent(context,HelpersActivity.class);
        context.startActivity(intent);
    }

    /**
     * Creates fresh collections on each call instead of appending, so titles and content are
     * always rebuilt together.
     */
    private void initData(){
        titles=new ArrayList<>();
        content=new HashMap<>();
        titles.add("闯关");
        titles.add("PK");
        titles.add("作业");
        titles.add("班群");
        titles.add("排行榜");
        titles.add("其他");

        // Entries go into each group's list in their numbered order. The six groups end up with 3,
        // 2, 2, 2, 2 and 4 entries.
        List<Map<String,String>> temp1 = new ArrayList<>();
        Map<String,String> temp=new HashMap<>();
        temp.put("title","1.怎么查看我的闯关关卡排名？");
        temp.put("content","点击已闯关通过的关卡可以显示我在这个关卡的排名，每个关卡的第一名可以永久显示在关卡页面上哦。");
        Map<String,String> temp2=new HashMap<>();
        temp2.put("title","2.怎么查看我的闯关积分排名？");
        temp2.put("content","点击闯关页面右上角的按钮，可以查看每周的闯关积分排名，每周日晚上12点后会重新计算。");
        Map<String,String> temp3=new HashMap<>();
        temp3.put("title","3.我可以闯哪些年级的关卡？");
        temp3.put("content","可以闯自己所在年级以及比所在年级低的年级，例如你是二年级的学生，你可以闯一年级和二年级。所在年级在个人中心设置。");
        temp1.add(temp);
        temp1.add(temp2);
        temp1.add(temp3);
        List<Map<String,String>> temp11 = new ArrayList<>();
        Map<String,String> temp12=new HashMap<>();
        temp12.put("title","1.怎么查看我的PK积分排名？");
        temp12.put("content","点击PK页面右上角的按钮，可以查看每周的PK积分排名，每周日晚上12点后会重新计算。");
        Map<String,String> temp13=new HashMap<>();
        temp13.put("title","2.可以和不同年级的小伙伴PK吗？");
        temp13.put("content","系统匹配会自动匹配同年级的学生进行PK，好友PK不限制年级，可以自己选择任意好友进行PK.");
        temp11.add(temp12);
        temp11.add(temp13);
        List<Map<String,String>> temp21 = new ArrayList<>();
        Map<String,String> temp22=new HashMap<>();
        temp22.put("title","1.作业会有积分奖励吗？");
        temp22.put("content","有的，作业每答对一题会有2分的奖励。");
        Map<String,String> temp23=new HashMap<>();
        temp23.put("title","2.为什么我没有作业？");
        temp23.put("content","加入班群后才可以做老师布置的作业。");
        temp21.add(temp22);
        temp21.add(temp23);
        List<Map<String,String>> temp31 = new ArrayList<>();
        Map<String,String> temp32=new HashMap<>();
        temp32.put("title","1.怎么加入班群？");
        temp32.put("content","在班群页面搜索班群可以申请加入班群。加入班群需要输入班群号，创建班群的老师和已加入班群的同学才知道班群号。");
        Map<String,String> temp33=new HashMap<>();
        temp33.put("title","2.班群可以聊天吗？");
        temp33.put("content","可以的，进入班群后，可以发文字、图片、语音、视频、文件等。");
        temp31.add(temp32);
        temp31.add(temp33);
        List<Map<String,String>> temp41 = new ArrayList<>();
        Map<String,String> temp42=new HashMap<>();
        temp42.put("title","1.为什么排行榜积分与实际不符？");
        temp42.put("content","闯关全国排行榜和PK全国排行榜的积分和排名是隔一段时间更新一次的哦。好友排行榜是实时更新的。");
        Map<String,String> temp43=new HashMap<>();
        temp43.put("title","2.积分是怎么增加的？");
        temp43.put("content","闯关每答对一题加1分，系统匹配PK胜局加10分，系统匹配PK平局加10分，好友PK胜局和平局都会增加积分，增加的积分数跟设置的题目数量有关，作业每答对一题加2分，错题扫除每答对一道题加1分。");
        temp41.add(temp42);
        temp41.add(temp43);
        List<Map<String,String>> temp51 = new ArrayList<>();
        Map<String,String> temp52=new HashMap<>();
        temp52.put("title","1.错题扫除里面的错题是怎么来的？");
        temp52.put("content","错题是闯关、pk或做作业做错的题目，自动存放到错题扫除中的，在错题扫除中答对的题目会自动从错题中去除。");
        Map<String,String> temp53=new HashMap<>();
        temp53.put("title","2.忘记密码怎么办？");
        temp53.put("content","可以在登录界面，选择“忘记密码”，使用手机号找回密码。");
        Map<String,String> temp54=new HashMap<>();
        temp54.put("title","3.登录的时候一直显示加载中...");
        temp54.put("content","登录界面显示加载中，很可能是由于没有连接网络或者网络条件很差导致的，请检查网络后再试。");
        Map<String,String> temp55=new HashMap<>();
        temp55.put("title","4.怎样添加好友？");
        temp55.put("content","在通讯录的好友页面，点击添加好友，然后输入对方的手机号码就可以加对方为好友。另外，在闯关、PK和个人中心总排行榜的全国排行榜中点击对方也可以添加好友。");
        temp51.add(temp52);
        temp51.add(temp53);
        temp51.add(temp54);
        temp51.add(temp55);

        // Each key must match its string in titles character for character; a group name without a
        // matching key would have no entry list in the map.
        content.put("闯关",temp1);
        content.put("PK",temp11);
        content.put("作业",temp21);
        content.put("班群",temp31);
        content.put("排行榜",temp41);
        content.put("其他",temp51);
    }
}
