/*
 * Lets a student join a class group by entering a join code. onJoinCluster checks that the field
 * is not blank, shows the progress dialog and sends the trimmed code through joinDiscuss. The
 * response callback closes the dialog, then either shows the server's data and closes the screen,
 * or shows an error.
 */
package com.ralridor.susuan.student.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.OwinResposeListening;

public class  JosinClusterActivity extends BasicActivity {

    private Toolbar toolBar;
    private TextView title;
    private EditText joinCode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_josin_cluster);

        initView();
    }

    private void initView() {
        joinCode= (EditText) findViewById(R.id.ed_joinclustered_id);
        toolBar= (Toolbar) findViewById(R.id.toolbar);
        title= (TextView) findViewById(R.id.title);
        title.setText("加入班群");
        setToolBar(toolBar);
    }
    public void onJoinCluster(View view){
        // Blank or all-space input only shows a toast; no dialog is opened, so none needs closing.
        if(!TextUtils.isEmpty(joinCode.getText().toString().trim())){
            AndroidUtils.showDialog(this);
            joinDiscuss();
        }else {
            AndroidUtils.Toast(this,"请输入班群号");
        }

    }

    private void joinDiscuss() {
        HttpRequest.joinToDiscussV2(joinCode.getText().toString().trim(), new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                AndroidUtils.dismissDialog();
                boolean success = JsonUtils.getSuccess(response);
                if(success){

                    AndroidUtils.Toast(JosinClusterActivity.this, JsonUtils.getData(response));
                    // Closes this screen after a successful join.
                    finish();
                }else {
                    final String data = JsonUtils.getData(response);
                    // A failure whose data mentions joinCode gets a fixed message instead of the
                    // raw server text; any other failure shows the data as returned.
                    if(data.contains("joinCode")){
                        AndroidUtils.Toast(JosinClusterActivity.this, "对应的班群不允许加入");
                    }else {
                        AndroidUtils.Toast(JosinClusterActivity.this, JsonUtils.getData(response));
                    }

                }

            }
        });

    }

}
