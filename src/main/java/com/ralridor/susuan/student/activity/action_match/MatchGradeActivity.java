/*
 * Shows a six-slot grade picker for one round of a calculation contest: round 1 is the preliminary
 * and round 2 the final, read from the launching bundle. The round sets the title, the rank button
 * image and the slot tag images. onCreate reads the round and binds the views once. onResume
 * reloads the user info and refreshes the slots, so only the slot for the user's grade shows a
 * start button. A start tap runs checkStart, which decides by the time phase from TimeUtils and
 * the round what happens; in the final's open phase it calls checkQua to ask the server before
 * opening the question screen.
 */
package com.ralridor.susuan.student.activity.action_match;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.commom.MySpKey;
import com.ralridor.susuan.student.main.model.bean.UserInfo;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.DialogUtil;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.ImageUtils;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.OwinResposeListening;
import com.ralridor.susuan.student.utils.SpUtils;
import com.ralridor.susuan.student.utils.TimeUtils;

/**
 * 描述：比赛年级
 */

public class MatchGradeActivity extends BasicActivity implements View.OnClickListener{
    private Button rankBtn;
    private ImageView leftImg;
    private TextView titleTv;

    /**
     * Parallel arrays indexed by slot 0 to 5, where slot i stands for grade id i+1; initView fills
     * every entry before onResume first reads them.
     */
    private ImageView[] tagImgs = new ImageView[6];
    private TextView[] gradeTvs = new TextView[6];
    private TextView[] countTvs = new TextView[6];
    private Button[] startBtns = new Button[6];
    private ImageView[] lockImgs = new ImageView[6];




    /**
     * 1 is the preliminary round and 2 the final. initView gives every value other than 2 the
     * preliminary title and image.
     */
    private int type;//比赛类型
    /**
     * Reloaded on every onResume from AndroidUtils.getInfo. Its grade id picks the unlocked slot
     * and is also sent on as the grade extra when a contest starts.
     */
    private UserInfo dataBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_match_grade);
        Bundle bundle=getIntent().getBundleExtra("bundle");
        // A missing type key falls back to 1, the preliminary round.
        type=bundle.getInt("type",1);

        initView();

    }

    @SuppressLint("NewApi")
    private void initView() {

        rankBtn = (Button) findViewById(R.id.btn_rank);
        leftImg = (ImageView) findViewById(R.id.img_left);
        titleTv= (TextView) findViewById(R.id.tv_title);

        tagImgs[0]= (ImageView) findViewById(R.id.img_tag_1);
        tagImgs[1] = (ImageView) findViewById(R.id.img_tag_2);
        tagImgs[2] = (ImageView) findViewById(R.id.img_tag_3);
        tagImgs[3] = (ImageView) findViewById(R.id.img_tag_4);
        tagImgs[4] = (ImageView) findViewById(R.id.img_tag_5);
        tagImgs[5] = (ImageView) findViewById(R.id.img_tag_6);

        gradeTvs[0]= (TextView) findViewById(R.id.tv_grade_1);
        gradeTvs[1] = (TextView) findViewById(R.id.tv_grade_2);
        gradeTvs[2] = (TextView) findViewById(R.id.tv_grade_3);
        gradeTvs[3] = (TextView) findViewById(R.id.tv_grade_4);
        gradeTvs[4] = (TextView) findViewById(R.id.tv_grade_5);
        gradeTvs[5] = (TextView) findViewById(R.id.tv_grade_6);

        countTvs[0]= (TextView) findViewById(R.id.tv_count_1);
        countTvs[1] = (TextView) findViewById(R.id.tv_count_2);
        countTvs[2] = (TextView) findViewById(R.id.tv_count_3);
        countTvs[3] = (TextView) findViewById(R.id.tv_count_4);
        countTvs[4] = (TextView) findViewById(R.id.tv_count_5);
        countTvs[5] = (TextView) findViewById(R.id.tv_count_6);

        startBtns[0]= (Button) findViewById(R.id.btn_start_1);
        startBtns[1] = (Button) findViewById(R.id.btn_start_2);
        startBtns[2] = (Button) findViewById(R.id.btn_start_3);
        startBtns[3] = (Button) findViewById(R.id.btn_start_4);
        startBtns[4] = (Button) findViewById(R.id.btn_start_5);
        startBtns[5] = (Button) findViewById(R.id.btn_start_6);

        lockImgs[0]= (ImageView) findViewById(R.id.img_lock1);
        lockImgs[1] = (ImageView) findViewById(R.id.img_lock2);
        lockImgs[2] = (ImageView) findViewById(R.id.img_lock3);
        lockImgs[3] = (ImageView) findViewById(R.id.img_lock4);
        lockImgs[4] = (ImageView) findViewById(R.id.img_lock5);
        lockImgs[5] = (ImageView) findViewById(R.id.img_lock6);

        // The title and rank button image follow the round here; the per-slot tag images are
        // chosen later in setValueToView.
        if (type==2){
            titleTv.setText("“青云杯”口算竞赛决赛");
            rankBtn.setBackground(new BitmapDrawable(getResources(), ImageUtils.readBitmap(this,R.mipmap.btn_match_rank_js)));
        }else {
            titleTv.setText("“青云杯”口算竞赛初赛");
            rankBtn.setBackground(new BitmapDrawable(getResources(), ImageUtils.readBitmap(this,R.mipmap.btn_match_rank_c)));
        }

        rankBtn.setOnClickListener(this);
        leftImg.setOnClickListener(this);
        // This view has no field; it is wired only so onClick can route it to the record screen.
        findViewById(R.id.tv_right).setOnClickListener(this);



    }

    @Override
    protected void onResume() {
        super.onResume();
        DialogUtil.showProgressDialog(this);
        // Read again on each resume rather than once, so the slots reflect the current user info
        // whenever the screen comes back.
        dataBean= AndroidUtils.getInfo();
        setValueToView();
    }

    /**
     * Rebuilds all six slots from dataBean. For grade id g from 1 to 6, only slot g-1 hides its
     * lock and shows its start button. For example, g = 3 unlocks slot 2 and leaves slots 0, 1, 3,
     * 4 and 5 locked. The progress dialog opened in onResume is closed at the end of this same
     * call.
     */
    private void setValueToView() {
        for (int i=0;i<6;i++){
            if (type==2){
                tagImgs[i].setImageResource(R.mipmap.tag_match_f);
            }else {
                tagImgs[i].setImageResource(R.mipmap.tag_match_c);
            }
            if (i==(dataBean.getGradeId()-1)){
                gradeTvs[i].setVisibility(View.VISIBLE);
                countTvs[i].setVisibility(View.VISIBLE);
                startBtns[i].setVisibility(View.VISIBLE);
                lockImgs[i].setVisibility(View.GONE);
                countTvs[i].setVisibility(View.GONE);


                // A fresh listener is attached on every refresh. It does not depend on the slot,
                // because checkStart takes the grade from dataBean.
                startBtns[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkStart();
                    }
                });
            }else {
                gradeTvs[i].setVisibility(View.VISIBLE);
                countTvs[i].setVisibility(View.GONE);
                startBtns[i].setVisibility(View.GONE);
                lockImgs[i].setVisibility(View.VISIBLE);
            }
        }
        // With grade id 0 or below, no slot matched in the loop, since i would have had to be -1
        // or less. Slot 0 is therefore unlocked as a fallback. A grade id above 6 leaves every
        // slot locked.
        if (dataBean.getGradeId()<=0) {
            gradeTvs[0].setVisibility(View.VISIBLE);
            countTvs[0].setVisibility(View.GONE);
            startBtns[0].setVisibility(View.VISIBLE);
            lockImgs[0].setVisibility(View.GONE);
            startBtns[0].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkStart();
                }
            });
        }
        DialogUtil.cancelProgressDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_rank:
                Bundle bundle=new Bundle();
                bundle.putInt("type",type);
                // The rank screen receives the same round, so it shows the matching preliminary or
                // final ranking.
                AndroidUtils.gotoActivity(this,MatchRankActivity.class,false,bundle);
                break;
            case R.id.img_left:
                finish();
                break;
            case R.id.tv_right:
                // skipType 1 opens the record screen in own-record mode for the user id stored in
                // preferences, or an empty string if none is stored. The name is null because that
                // mode builds its own title.
                MatchGradeRecordActivity.startActivity(this,type, SpUtils.getAppPreferences().getString(MySpKey.SP_USER_ID_KEY,""),1,null);
                break;
        }
    }


    /**
     * Asks the server whether the user qualifies for the final. A success response whose data is
     * the string true opens the question screen with the grade and round. Other data shows a
     * not-qualified toast, and a failed response shows the server's message.
     */
    private void checkQua() {
        HttpRequest.checkQualification(new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("---response----",response);
                if (JsonUtils.getSuccess(response)) {
                    if(JsonUtils.getData(response).equals("true")){
                        Bundle bundle=new Bundle();
                        bundle.putInt("grade",dataBean.getGradeId());
                        bundle.putInt("type",type);
                        AndroidUtils.gotoActivity(MatchGradeActivity.this,MatchQuestionActivity.class,false,bundle);
                    }else {
                        AndroidUtils.Toast(MatchGradeActivity.this,"抱歉，你未能获得决赛资格");
                    }
                }else {
                    AndroidUtils.Toast(MatchGradeActivity.this,JsonUtils.getMsg(response));
                }
            }
        });
    }
    /**
     * Maps the time phase and the round to an action. Only two combinations start a contest: phase
     * 1 with the preliminary opens the questions directly, and phase 3 with the final first checks
     * qualification. Otherwise: phase 0 says not started; phase 1 with the final says the final
     * has not started; phase 2 says the preliminary ended or the final has not started; phase 3
     * with the preliminary says it ended; phase 4 says either round ended. Any other phase does
     * nothing.
     */
    private void checkStart() {
        switch (TimeUtils.getTimeType()){
            case 0:
                if (type==1)
                    AndroidUtils.Toast(this,"初赛尚未开始，敬请期待！");
                else
                    AndroidUtils.Toast(this,"决赛尚未开始，敬请期待！");
                break;
            case 1:
                if (type==1){
                    Bundle bundle=new Bundle();
                    bundle.putInt("grade",dataBean.getGradeId());
                    bundle.putInt("type",type);
                    AndroidUtils.gotoActivity(this,MatchQuestionActivity.class,false,bundle);
                }
                else
                    AndroidUtils.Toast(this,"决赛尚未开始，敬请期待！");
                break;
            case 2:
                if (type==1)
                    AndroidUtils.Toast(this,"初赛已结束");
                else
                    AndroidUtils.Toast(this,"决赛尚未开始，敬请期待！");
                break;
            case 3:
                if (type==2)
                    checkQua();
                else
                    AndroidUtils.Toast(this,"初赛已结束");
                break;
            case 4:
                if (type==1)
                    AndroidUtils.Toast(this,"初赛已结束");
                else
                    AndroidUtils.Toast(this,"决赛已结束");
                break;
        }

    }

}
