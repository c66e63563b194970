/*
 * Shows the result of a clearing session. It reads the parallel answer lists and the question list
 * from the "bundle" extra sent by the session screen. It counts the isRights entries equal to 2
 * and shows that number both as questions cleared and as points earned. The buttons start a new
 * session or close the screen; tapping the result area passes the same data unchanged to
 * WrongQuestionClearResultDetailActivity.
 */
package com.ralridor.susuan.student.activity.userinfo.wrong;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.info.HomeworkQuestionItemInfo;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.ImageUtils;

import java.util.ArrayList;

/**
 * 错题清楚结果Activity
 */
public class WrongQuestionClearResultActivity extends BasicActivity implements View.OnClickListener {


    private Button continueBtn, returnBtn;//继续清错,返回
    private TextView countTv, jifenTv;//数量,积分
    private ImageView leftImg;//返回
    private LinearLayout resultView;//结果详情
    private RelativeLayout backgroundImage;

    /**
     * These lists run parallel, with the same index for the same question, as filled by the
     * session screen.
     */
    ArrayList<String> answerContents;
    ArrayList<String> contents;
    ArrayList<Integer> isRights;
    ArrayList<String> contentHtmls;
    ArrayList<Integer> questionType;
    /**
     * Number of correct answers, shown both as questions cleared and as points.
     */
    int count = 0;//答对题的数量、积分
    private ArrayList<HomeworkQuestionItemInfo> arrayList = new ArrayList<>();//所有题目

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wrong_clear_result);
        // Every list is read from the "bundle" extra, using the keys the session screen's submit
        // writes.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        isRights = bundle.getIntegerArrayList("isRights");
        answerContents = bundle.getStringArrayList("answerContents");
        contents = bundle.getStringArrayList("contents");
        contentHtmls = bundle.getStringArrayList("contentHtmls");
        questionType = bundle.getIntegerArrayList("questionType");
        arrayList = (ArrayList<HomeworkQuestionItemInfo>) bundle.getSerializable("arrayList");
        initview();
    }

    private void initview() {
        leftImg = (ImageView) findViewById(R.id.img_left);
        countTv = (TextView) findViewById(R.id.tv_result_count);
        jifenTv = (TextView) findViewById(R.id.tv_result_jf);
        resultView = (LinearLayout) findViewById(R.id.view_result);
        continueBtn = (Button) findViewById(R.id.btn_result_continue);
        returnBtn = (Button) findViewById(R.id.btn_result_return);
        backgroundImage = (RelativeLayout) findViewById(R.id.main_layout);
        // The background is a bitmap read from the bg_win resource through ImageUtils.
        backgroundImage.setBackground(new BitmapDrawable(getResources(), ImageUtils.readBitmap(this,R.mipmap.bg_win)));


        leftImg.setOnClickListener(this);
        resultView.setOnClickListener(this);
        continueBtn.setOnClickListener(this);
        returnBtn.setOnClickListener(this);

        //计算答对的题数
        for (int i = 0; i < isRights.size(); i++) {
            if (isRights.get(i) == 2) {
                count++;
            }
        }
        countTv.setText("共扫除" + count + "道题");
        jifenTv.setText("积分+" + count);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //继续清错
            case R.id.btn_result_continue:
                // Starts a fresh session screen and closes this one, so Back from the new session
                // does not return to this result.
                AndroidUtils.gotoActivity(this, WrongQuestionClearActivityNew.class, true);
                finish();
                break;

            //返回
            case R.id.img_left:
            // The top-left arrow and the return button both simply close the screen.
            case R.id.btn_result_return:
                finish();
                break;

            //查看结果详情
            case R.id.view_result:
                //答题卡跳转
                Bundle bundle = new Bundle();
                // Forwards the received lists and questions unchanged under the same keys, so the
                // detail screen can read them the same way.
                bundle.putStringArrayList("answerContents", answerContents);
                bundle.putStringArrayList("contents", contents);
                bundle.putIntegerArrayList("isRights", isRights);
                bundle.putStringArrayList("contentHtmls", contentHtmls);
                bundle.putIntegerArrayList("questionType", questionType);
                bundle.putSerializable("arrayList", arrayList);
                AndroidUtils.gotoActivity(this, WrongQuestionClearResultDetailActivity.class, true, bundle);

                break;
            default:
                break;
        }
    }
}
