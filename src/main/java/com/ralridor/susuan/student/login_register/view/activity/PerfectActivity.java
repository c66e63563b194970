/*
 * Lets a user fill in name, school and grade and submits them to the server. School and grade are
 * not typed: touching either field saves the name to preferences and opens a chooser screen. All
 * three fields are reloaded from preferences each time the screen resumes. The submit handler
 * checks each field in turn, then sends the texts plus stored ids and region values through
 * HttpRequest. On success it sets the complete flag and opens MainActivity, and the toolbar menu
 * item does the same jump without submitting.
 */
package com.ralridor.susuan.student.login_register.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.activity.ChooseGradeActivitys;
import com.ralridor.susuan.student.activity.ChooseSchoollActivity;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.commom.MySpKey;
import com.ralridor.susuan.student.main.view.activity.MainActivity;
import com.ralridor.susuan.student.utils.ActivityCollector;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.InfoStore;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.OwinResposeListening;
import com.ralridor.susuan.student.utils.SpUtils;

public class PerfectActivity extends BasicActivity {

    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.perfect_name)
    EditText perfectName;
    @InjectView(R.id.perfect_school)
    EditText perfectSchool;
    @InjectView(R.id.perfect_grade)
    EditText perfectGrade;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfect);
        ButterKnife.inject(PerfectActivity.this);
        initView();
        initListen();
    }

    /**
     * Starts this screen with no extras; nothing here reads the intent.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, PerfectActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reading in onResume rather than onCreate refreshes the fields each time this screen
        // comes back to the front, such as after the school or grade chooser closes.
        initData();
    }

    private void initData() {

        // An absent key gives an empty string, so a first visit shows empty fields.
        perfectName.setText(SpUtils.getAppPreferences().getString(MySpKey.SP_USER_NAME_KEY, ""));
        perfectSchool.setText(SpUtils.getAppPreferences().getString(MySpKey.USER_SCHOOLL, ""));
        perfectGrade.setText(SpUtils.getAppPreferences().getString(MySpKey.USER_GRADE, ""));
    }

    private void initListen() {

        //点击完善学校
        perfectSchool.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Acting only on ACTION_UP opens the chooser once per tap instead of on every
                // touch event of the gesture.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // The name is saved first because onResume overwrites the name field from
                    // preferences when this screen returns, which would otherwise drop typing not
                    // yet saved.
                    SpUtils.SaveStringPreference(MySpKey.SP_USER_NAME_KEY, perfectName.getText().toString().trim());
                    Intent intent = new Intent(PerfectActivity.this, ChooseSchoollActivity.class);
                    // Stores "2" under SCHOOL_TYPE_ID before the chooser starts, so the value is
                    // already written when that screen opens.
                    SpUtils.SaveStringPreference(MySpKey.SCHOOL_TYPE_ID, "2");
                    PerfectActivity.this.startActivity(intent);
                }
                // Returning false leaves the event unconsumed, so the EditText still gets its
                // normal touch handling.
                return false;
            }
        });

        //点击完善年级
        perfectGrade.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    SpUtils.SaveStringPreference(MySpKey.SP_USER_NAME_KEY, perfectName.getText().toString().trim());
                    Intent intent = new Intent(PerfectActivity.this, ChooseGradeActivitys.class);
                    // The grade chooser gets its type as an int extra of 2, while the school
                    // chooser's type goes through preferences.
                    intent.putExtra("type", 2);
                    startActivity(intent);
                }
                return false;
            }
        });

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Skips the form: clears the activities held by ActivityCollector and opens
                // MainActivity without submitting or setting the complete flag.
                ActivityCollector.finishAllActivity();
                AndroidUtils.gotoActivity(PerfectActivity.this, MainActivity.class, true);
                return false;
            }
        });
    }

    private void initView() {
        setToolBar(toolbar);
        title.setText("完善信息");
        // Inflates the menu whose item click is handled by the listener set in initListen.
        toolbar.inflateMenu(R.menu.skip);
    }

    //完善资料提交点击事件
    public void onPerfectClic(View view) {
        isEmpy();
    }

    //提交前的非空之处理
    private void isEmpy() {
        // Checks name, school and grade in that order and stops at the first empty one, so only
        // one toast shows; trimming makes blank input count as empty.
        if (TextUtils.isEmpty(perfectName.getText().toString().trim())) {
            AndroidUtils.Toast(PerfectActivity.this, "姓名不能为空");
        } else if (TextUtils.isEmpty(perfectSchool.getText().toString().trim())) {
            AndroidUtils.Toast(PerfectActivity.this, "学校不能为空");
        } else if (TextUtils.isEmpty(perfectGrade.getText().toString().trim())) {
            AndroidUtils.Toast(PerfectActivity.this, "年级不能为空");
        } else {
            // The loading dialog shown here is dismissed at the start of onResponse, whether the
            // server reports success or not.
            AndroidUtils.showDialog(PerfectActivity.this);
            String name = perfectName.getText().toString().trim();
            // Holds the trimmed school text, which is sent both on its own and prefixed by the
            // province.
            String stringGradeTypeId = perfectSchool.getText().toString().trim();

            // The ids come from preferences, not from the fields; an id that was never stored is
            // sent as an empty string.
            String userSchooll_id = SpUtils.getAppPreferences().getString(MySpKey.USER_SCHOOLLID, "");//学校id
            String userGrade_id = SpUtils.getAppPreferences().getString(MySpKey.USER_GRADEID, "");//年纪id

            String grade = perfectGrade.getText().toString().trim();

            String city_id = SpUtils.getAppPreferences().getString(MySpKey.USER_CITY_ID, "");
            String areaid = SpUtils.getAppPreferences().getString(MySpKey.USER_AREA_ID, "");
            String province = SpUtils.getAppPreferences().getString(MySpKey.USER_PROVINCE, "");
            String provinceid = SpUtils.getAppPreferences().getString(MySpKey.USER_PROVINCE_ID, "");

            // Joins province and school text with no separator, e.g. province "A" and school "B"
            // give "AB".
            String schoolall = province + stringGradeTypeId;

            HttpRequest.completeInitInfo(name, userSchooll_id, userGrade_id, schoolall, grade, stringGradeTypeId, provinceid, city_id, areaid, new OwinResposeListening<String>() {
                @Override
                public void onResponse(String s) {
                    AndroidUtils.dismissDialog();
                    // On success, stores the user's info, sets SP_USER_IS_COMPLETE_KEY to true,
                    // clears the tracked activities and opens MainActivity; otherwise toasts the
                    // server's message and leaves the form as it is.
                    if (JsonUtils.getSuccess(s)) {
                        //信息存储
                        InfoStore.initMyInfo(getQcToken());
                        SpUtils.SaveBooleanPreference(MySpKey.SP_USER_IS_COMPLETE_KEY, true);
                        ActivityCollector.finishAllActivity();
                        AndroidUtils.gotoActivity(PerfectActivity.this, MainActivity.class, true);
                    } else {
                        AndroidUtils.Toast(PerfectActivity.this, JsonUtils.getMsg(s));
                    }
                }
            });

        }
    }
}
