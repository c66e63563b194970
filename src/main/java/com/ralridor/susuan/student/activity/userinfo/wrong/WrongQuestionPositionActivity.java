/*
 * Lists wrong questions grouped by date and lets the user pick one by its running number. onCreate
 * reads unClearCount and the WrongList groups from the intent. The outer adapter shows one row per
 * group, each holding a six-column grid of numbered cells from the inner adapter. getCount sums
 * the totals of earlier groups so that numbering continues across rows. Tapping a cell returns its
 * 1-based number as the "count" extra with RESULT_OK; back and the right header view finish
 * without a result.
 */
package com.ralridor.susuan.student.activity.userinfo.wrong;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.info.WrongList;
import com.ralridor.susuan.student.utils.RecyclerViewSpacesItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;

public class WrongQuestionPositionActivity extends BasicActivity implements View.OnClickListener {
    private ImageView leftImg;
    private TextView titleTv;
    private LinearLayout rightView;
    private TextView rightTv;
    private RecyclerView recyclerView;
    private WrongQuestionPositionAdapter adapter;
    /**
     * Defaults to 0 when the extra is missing and is shown as the denominator in the header.
     */
    private int unClearCount = 0;
    ArrayList<WrongList> arrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wrong_question_position);
        unClearCount = getIntent().getIntExtra("unClearCount", 0);
        arrayList = (ArrayList<WrongList>) getIntent().getSerializableExtra("arrayList");
        initView();
        initData();
    }

    private void initView() {
        leftImg = (ImageView) findViewById(R.id.img_left);
        titleTv = (TextView) findViewById(R.id.tv_title);
        rightView = (LinearLayout) findViewById(R.id.view_right);
        rightTv = (TextView) findViewById(R.id.tv_right);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        titleTv.setText("题目详情");
        // The header always shows position 1 out of unClearCount; for example, 12 gives "1/12".
        rightTv.setText("1/" + unClearCount);
        adapter = new WrongQuestionPositionAdapter(this,arrayList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        HashMap<String, Integer> spaceValueMap = new HashMap<String, Integer>();
        // The decoration reads the "top_decoration" key; getDimension converts dp_10 to pixels.
        spaceValueMap.put("top_decoration", (int) getResources().getDimension(R.dimen.dp_10));
        recyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(spaceValueMap));
        recyclerView.setAdapter(adapter);
        leftImg.setOnClickListener(this);
        rightView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_left:
                this.finish();
                break;
            // Closes the screen just like the back image, without setting a result.
            case R.id.view_right:
                this.finish();
                break;
        }
    }

    //错题列表adapter
    class WrongQuestionPositionAdapter extends RecyclerView.Adapter<WrongQuestionPositionAdapter.ViewHolder> {
        Context context;
        ArrayList<WrongList> arrayList;

        public WrongQuestionPositionAdapter(Context context, ArrayList<WrongList> arrayList) {
            this.context = context;
            this.arrayList = arrayList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(context, R.layout.item_wrong_position, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.countTv.setText("共" + arrayList.get(position).getTotal() + "题");
            holder.dateTv.setText(arrayList.get(position).getDateStr() + "");
            // Each bind creates a new grid manager and inner adapter; the offset from getCount
            // makes this row's numbers continue from the rows above it.
            GridLayoutManager manager = new GridLayoutManager(context, 6);
            WrongQuestionPositionItemAdapter adapter = new WrongQuestionPositionItemAdapter(context, arrayList.get(position).getQuestionIdList(), getCount(position));
            holder.recyclerView.setLayoutManager(manager);
            holder.recyclerView.setAdapter(adapter);
        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView countTv;
            private TextView dateTv;
            private RecyclerView recyclerView;

            public ViewHolder(View itemView) {
                super(itemView);
                countTv = itemView.findViewById(R.id.tv_count);
                dateTv = itemView.findViewById(R.id.tv_date);
                recyclerView = itemView.findViewById(R.id.recyclerView);
            }
        }
    }

    /**
     * Shows one numbered cell per question id in a group; count is the number of questions in all
     * earlier groups.
     */
    class WrongQuestionPositionItemAdapter extends RecyclerView.Adapter<WrongQuestionPositionItemAdapter.ViewHolder> {
        Context context;
        ArrayList<Long> arrayList;
        private int count;

        public WrongQuestionPositionItemAdapter(Context context, ArrayList<Long> arrayList, int count) {
            this.context = context;
            this.arrayList = arrayList;
            this.count = count;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = View.inflate(context, R.layout.item_wrong_position_item, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // The displayed number is count + position + 1. For example, earlier groups with
            // totals 5 and 3 give a count of 8, so the third cell (position 2) shows 11.
            holder.positionTv.setText((count + position + 1) + "");
            holder.positionTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    // Returns the same 1-based overall number that the cell displays to the
                    // calling activity.
                    intent.putExtra("count", count+position+1);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            // The number of cells follows the size of questionIdList, while getCount builds the
            // offsets from getTotal, so numbering is contiguous only when the two agree.
            return arrayList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView positionTv;

            public ViewHolder(View itemView) {
                super(itemView);
                positionTv = itemView.findViewById(R.id.tv_position);
            }
        }
    }

    //获取题号
    private int getCount(int position) {
        // Adds getTotal of every group whose index is below position. The loop walks the whole
        // list but only adds for earlier groups, so position 0 gives 0.
        int count = 0;
        for (int i = 0; i < arrayList.size(); i++) {
            if (i < position) {
                count += arrayList.get(i).getTotal();
            }
        }
        return count;
    }

    private void initData() {
    }
}
