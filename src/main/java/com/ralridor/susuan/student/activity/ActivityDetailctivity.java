/*
 * Shows one activity item: a JavaScript-enabled WebView loads the passed url, while the title,
 * creation time and read count come from intent extras. startActivity packs those extras under the
 * keys onCreate reads, so both sides must keep the same key names. Opening the screen also reports
 * a read to the server.
 */
package com.ralridor.susuan.student.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.OwinResposeListening;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ActivityDetailctivity extends BasicActivity {
    private Toolbar toolBar;
    private TextView title;
    private TextView titleContent;
    private TextView createTime;
    private TextView name;
    private WebView webView;
    @InjectView(R.id.readCount)
    TextView readCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_detailctivity);
        // Must follow setContentView so the injector can find readCount in the inflated layout.
        ButterKnife.inject(this);
        toolBar = (Toolbar) findViewById(R.id.toolbar);
        title = (TextView) findViewById(R.id.title);
        titleContent = (TextView) findViewById(R.id.titleContent);
        createTime = (TextView) findViewById(R.id.create_time);
        name = (TextView) findViewById(R.id.name);
        webView = (WebView) findViewById(R.id.webView);
        setToolBar(toolBar);

        title.setText("活动详情");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(getIntent().getStringExtra("url"));
        titleContent.setText(getIntent().getStringExtra("title"));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // A missing createTime falls back to 0, which formats as the epoch in the device time
        // zone.
        createTime.setText(sdf.format(new Date(getIntent().getLongExtra("createTime", 0L))));
        name.setText("青小只");
        // Shows the passed count plus one to include this visit, so readNum 41 displays 阅读量:42,
        // without waiting for the server.
        readCount.setText("阅读量:" + (getIntent().getIntExtra("readNum", 0) + 1));
        // The server response is ignored, and a missing id is sent as 0.
        HttpRequest.increaseReadingNum(getIntent().getIntExtra("id", 0), new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {

            }
        });

    }

    public static void startActivity(Context context, int id, String title, long createTime, String url, int readNum) {
        Intent intent = new Intent(context, ActivityDetailctivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        intent.putExtra("createTime", createTime);
        intent.putExtra("url", url);
        intent.putExtra("readNum", readNum);
        context.startActivity(intent);
    }
}
