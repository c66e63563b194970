/*
 * A dialog that shows a checkpoint's title and ranking and offers a button to start practising it.
 * newInstance packs the title, checkpoint id and pass count into the arguments, and onCreateView,
 * initData and onViewClicked all read them back, so the fragment has to be built through
 * newInstance or getArguments() is null. onCreateView binds the views, picks the practice image
 * and starts the rank request. Every click first plays a sound, and only its callback dismisses
 * the dialog or opens the question screen.
 */
package com.ralridor.susuan.student.fragment;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.activity.advance.AdvanceQuestionActivityNew;
import com.ralridor.susuan.student.adapter.CardPointRankAdapter;
import com.ralridor.susuan.student.bean.CheckPointRank;
import com.ralridor.susuan.student.commom.MySpKey;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.MediaPlayerUtils;
import com.ralridor.susuan.student.utils.OwinResposeListening;
import com.ralridor.susuan.student.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 卡片详解
 */

public class CardPointFragment extends DialogFragment {


    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.card_rank_view)
    RecyclerView cardRankView;
    @InjectView(R.id.practice)
    ImageView practice;
    /**
     * Set in onCreateView and used by the click callbacks to dismiss the dialog.
     */
    private Dialog dialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        dialog = getDialog();
        // The title feature must be requested before the layout is inflated and shown, since a
        // window rejects feature requests once its content is set.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // A ColorDrawable with no color is transparent, so the dialog window's default background
        // is hidden behind the layout.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        View view = inflater.inflate(R.layout.fragment_point_card, container, false);
        ButterKnife.inject(this, view);
        title.setText(getArguments().getString("title"));
        // The stored value defaults to 0 when missing. With order 2 and pass 5, 2 < 5 shows the
        // "again" image; with order 5 and pass 5 the plain practice image is shown.
        int order = SpUtils.getAppPreferences().getInt(MySpKey.SP_CARD_ORDER_KEY, 0);
        int pass = getArguments().getInt("passCount", 0);
        if (order < pass) {
            practice.setBackgroundResource(R.drawable.btn_card_agin);
        }else{
            practice.setBackgroundResource(R.drawable.practice);
        }
        initData();
        return view;
    }

    private void initData() {
        // A missing checkPointId is sent as 0.
        HttpRequest.getCheckPointRank(getArguments().getInt("checkPointId"), new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                if (JsonUtils.getSuccess(response)) {
                    // Only the data part of the response is parsed, as a list of rank entries.
                    List<CheckPointRank> rank = new Gson().fromJson(JsonUtils.getData(response), new TypeToken<ArrayList<CheckPointRank>>() {
                    }.getType());
                    // The reply can arrive after onDestroyView has nulled cardRankView through
                    // reset. The check skips the update in that case, and also when the data
                    // parsed to null.
                    if (null != rank && null != cardRankView) {
                        CardPointRankAdapter adapter = new CardPointRankAdapter(getActivity(), rank);
                        cardRankView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        cardRankView.setAdapter(adapter);
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the bound view references so the fragment does not keep the destroyed view tree
        // alive.
        ButterKnife.reset(this);
    }

    /**
     * For example, newInstance("Level 1", 7, 3) yields a dialog for checkpoint 7 with three
     * passes.
     */
    public static CardPointFragment newInstance(String str, int checkId, int passCount) {
        Bundle args = new Bundle();
        args.putString("title", str);
        args.putInt("checkPointId", checkId);
        args.putInt("passCount", passCount);
        CardPointFragment fragment = new CardPointFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick({R.id.close, R.id.practice})
    public void onViewClicked(final View view) {
        // view is final because the sound callback reads its id later, after the sound has played.
        MediaPlayerUtils.pointMusic(view, getActivity(), new OwinResposeListening() {
            @Override
            public void onResponse(Object response) {
                switch (view.getId()) {
                    case R.id.close:
                        dialog.dismiss();
                        break;
                    case R.id.practice:
                            dialog.dismiss();
                            Bundle bundle = new Bundle();
                            // The checkpoint id is stored as a long under "subjectId", so the
                            // receiving screen has to read it with getLong.
                            bundle.putLong("subjectId", getArguments().getInt("checkPointId"));
                        bundle.putString("subjectName", getArguments().getString("title") );
                        bundle.putInt("from", 1);
                            AndroidUtils.gotoActivity(getActivity(), AdvanceQuestionActivityNew.class, true, bundle);
                        break;
                }
            }
        });

    }

}
