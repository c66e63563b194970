/*
 * Shows the student's score, a medal image for their level and a grid of header images the user
 * can pick from. startActivity passes score, levelId and headerId as extras: initView reads score
 * and levelId, and initData reads score and headerId to build the header list through JsonUtils.
 * Tapping a grid cell fills one reused dialog with that entry's image, name and level. The
 * dialog's button marks that entry as the only chosen one, redraws the grid and sends the choice
 * to the server. The image path is saved to preferences when a response arrives. onCreate runs
 * initView first because initData and initListen use the grid and dialog views it finds.
 */
package com.ralridor.susuan.student.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.adapter.HeadChooseAdapter;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.bean.LevelHeader;
import com.ralridor.susuan.student.bean.LevelMedal;
import com.ralridor.susuan.student.commom.MySpKey;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.GlideCircleTransform;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.OwinResposeListening;
import com.ralridor.susuan.student.utils.SpUtils;

import java.util.List;
import java.util.Map;

//积分特权
public class IntegralPrivilegeActivity extends BasicActivity {

    /**
     * Indexed by grid position. Its choose flags are changed in place, and the adapter is then
     * told to redraw from the same list it was given.
     */
    private List<LevelHeader> levelHeaderList;
    private Toolbar toolbar;
    private TextView title;
    private TextView score;
    private ImageView medal;
    private GridView gridView;
    /**
     * Medal entries keyed by level id; initView looks up the entry for the levelId extra.
     */
    private Map<Integer, LevelMedal> levelMedalMap;
    private ImageView imageHead;
    private TextView imageName;
    private TextView imageGrade;
    private TextView imagePermission;
    private Button imageisUser;
    /**
     * One dialog is built in initView and reused for every tap, and its views are overwritten
     * before each show.
     */
    private AlertDialog dialog;
    private HeadChooseAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_privilege);
        initView();
        initData();
        initListen();
    }

    /**
     * Defaults applied when an extra is absent: score 0 and headerId 0 in initData, and levelId 1
     * in initView.
     */
    public static void startActivity(Context context, int score,
                                     int levelId, int headerId) {
        Intent intent = new Intent(context, IntegralPrivilegeActivity.class);
        intent.putExtra("score", score);
        intent.putExtra("levelId", levelId);
        intent.putExtra("headerId", headerId);
        context.startActivity(intent);
    }

    private void initListen() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Falls back to pk_img_user when the image fails to load, and crops it to a
                // circle.
                Glide.with(IntegralPrivilegeActivity.this).load(levelHeaderList.get(position).getaPath()).error(R.mipmap.pk_img_user)
                        .transform(new GlideCircleTransform(IntegralPrivilegeActivity.this)).into(imageHead);
                imageName.setText(!TextUtils.isEmpty(levelHeaderList.get(position).getHeaderName()) ?
                        levelHeaderList.get(position).getHeaderName() : "默认");
                // An empty level name becomes "0", so the dialog reads "LV.0".
                String level = TextUtils.isEmpty(levelHeaderList.get(position).getLevelName()) ? "0"
                        : levelHeaderList.get(position).getLevelName() + "";
                imageGrade.setText("LV." + level);
                imagePermission.setText("到达lv." + level + "可解锁");
                // The button and the unlock text are never shown together: isLock() true shows the
                // button, false shows the text.
                imageisUser.setVisibility(levelHeaderList.get(position).isLock() ? View.VISIBLE : View
                        .GONE);
                imagePermission.setVisibility(!levelHeaderList.get(position).isLock() ? View.VISIBLE :
                        View.GONE);
                imageisUser.setText(levelHeaderList.get(position).isChoose() ? "使用中" : "使用");
                imageisUser.setBackgroundResource(levelHeaderList.get(position).isChoose() ?
                        R.drawable.useing_yes_bg : R.drawable.useing_no_bg);
                // The listener is replaced on every tap, so it always acts on the position of the
                // latest tapped cell.
                imageisUser.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Clears every other flag so exactly one entry is chosen. For example,
                        // pressing the button for position 2 of 5 leaves only index 2 true.
                        for (int i = 0; i < levelHeaderList.size(); i++) {
                            if (i == position) {
                                levelHeaderList.get(position).setChoose(true);
                            } else {
                                levelHeaderList.get(i).setChoose(false);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // The list and grid are updated before the request is sent.
                        updateLevelPHeade(position);
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Sends the chosen header id. The final position lets the callback read the same entry's image
     * path and store it under LEVEL_HEADER.
     */
    private void updateLevelPHeade(final int position) {
        HttpRequest.updateLevelPHeader(levelHeaderList.get(position).getHeaderId(), new OwinResposeListening<String>() {

            @Override
            public void onResponse(String response) {
                SpUtils.SaveStringPreference(MySpKey.LEVEL_HEADER, levelHeaderList.get(position).getaPath());
            }
        });
    }

    private void initData() {
        // The score and the current headerId are passed so the builder can set each entry's lock
        // and choose state.
        levelHeaderList = com.ralridor.susuan.student.utils.JsonUtils.getLevelHeader(IntegralPrivilegeActivity
                .this, getIntent().getIntExtra("score", 0), getIntent().getIntExtra("headerId", 0));
        adapter = new HeadChooseAdapter(this, levelHeaderList);
        gridView.setAdapter(adapter);
    }

    private void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        title = (TextView) findViewById(R.id.title);
        gridView = (GridView) findViewById(R.id.head_choose);
        // The dialog layout is inflated without a parent, so its views are looked up on this view
        // and not on the activity.
        View view = View.inflate(this, R.layout.head_dialog, null);
        imageHead = (ImageView) view.findViewById(R.id.head);
        imageName = (TextView) view.findViewById(R.id.name);
        imageGrade = (TextView) view.findViewById(R.id.grade);
        imagePermission = (TextView) view.findViewById(R.id.permission);
        imageisUser = (Button) view.findViewById(R.id.usering);
        score = (TextView) findViewById(R.id.integral_sum);
        medal = (ImageView) findViewById(R.id.integral_img);
        dialog = new AlertDialog.Builder(this).create();
        dialog.setView(view);
        title.setText("积分特权");
        setToolBar(toolbar);
        // For example, a score of 120 shows as "120分".
        score.setText(getIntent().getIntExtra("score", 0) + "分");
        levelMedalMap = JsonUtils.getLevelMedal(this);
        // The medal is only loaded when the map, the entry for the level and its path are all
        // present. Otherwise the return leaves the image as the layout defines it.
        if (levelMedalMap == null || levelMedalMap.get(getIntent().getIntExtra("levelId", 1)) == null ||
                TextUtils.isEmpty(levelMedalMap.get(getIntent().getIntExtra("levelId", 1)).getaPath()))
            return;
        Glide.with(this).load(levelMedalMap.get(getIntent().getIntExtra("levelId", 1)).getaPath()).into
                (medal);
    }

    /**
     * Opens the score details screen.
     */
    public void onDetails(View view) {
        AndroidUtils.gotoActivity(this, IntegralDetailsActivity.class, true);
    }
}
