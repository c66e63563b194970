/*
 * onCreate sets up the list with its empty view and an adapter that reads the list field, then
 * initData fetches the history once with the user's qcToken. JsonUtils.getWrongHistory parses the
 * reply, its records replace the list's contents, and the adapter is notified. Until then the
 * empty view shows.
 */
package com.ralridor.susuan.student.activity.userinfo.wrong;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.commom.MyInterface;
import com.ralridor.susuan.student.info.WrongClearHistoryInfo;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.OkHttpHelper;
import com.ralridor.susuan.student.utils.OwinResposeListening;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 扫除记录: each past clearing of wrong questions, with its day and time, how many questions were
 * cleared and the points earned.
 */
public class WrongQuestionClearHistoryActivity extends BasicActivity {
    /**
     * Shared by the request callback and HistoryAdapter; it is changed in place so the adapter
     * keeps reading the same object.
     */
    private final List<WrongClearHistoryInfo> list = new ArrayList<>();
    private HistoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wrong_clear_history);
        setToolBar((Toolbar) findViewById(R.id.toolbar));
        setTitle("扫除记录");
        ListView listView = (ListView) findViewById(R.id.wrong_history_list);
        // Shown while the list is empty: before the reply arrives and when the reply has no
        // records.
        listView.setEmptyView(findViewById(R.id.wrong_history_empty));
        adapter = new HistoryAdapter();
        listView.setAdapter(adapter);
        initData();
    }

    private void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", getQcToken());
        OkHttpHelper.Get(MyInterface.URL + MyInterface.URL_WRONG_QUESTION_HISTORY_CLEAR_INTERFACE, map, new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                // Clearing first means a repeated call replaces the rows instead of adding
                // duplicates.
                list.clear();
                list.addAll(JsonUtils.getWrongHistory(response));
                adapter.notifyDataSetChanged();
            }
        });
    }

    private class HistoryAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, since records carry no id of their own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, and all three texts are set again, so no value from an
            // earlier row remains.
            if (convertView == null) {
                convertView = LayoutInflater.from(WrongQuestionClearHistoryActivity.this)
                        .inflate(R.layout.item_wrong_clear_history, parent, false);
            }
            WrongClearHistoryInfo info = list.get(position);
            // The time part is added only when present: a date and time give "date time", and a
            // null time gives the date alone.
            String time = info.getDate() + (info.getItemTime() == null ? "" : " " + info.getItemTime());
            ((TextView) convertView.findViewById(R.id.wrong_history_time)).setText(time);
            ((TextView) convertView.findViewById(R.id.wrong_history_count)).setText("扫除" + info.getCount() + "道");
            ((TextView) convertView.findViewById(R.id.wrong_history_score)).setText("+" + info.getScore() + "分");
            return convertView;
        }
    }
}
