/*
 * Shows a grid of medal tiles for one tab, chosen by the "type" argument set in newInstance.
 * onCreateView loads every honor from JsonUtils and seeds the grid with level-1 entries marked not
 * owned. It hands the same list and maps to ReplaceMedalAdapter, so later in-place edits show once
 * the adapter is notified. initData then fetches the user's medals: type 1 marks owned honors and
 * swaps each family's tile for its owned higher level, and type 2 drops owned honors. Both then
 * call initNewInvite, whose success passes the new-honor ids to the adapter and refreshes it.
 * Tapping a tile marks it read if new, then opens ExpertDialogFragment.
 */
package com.ralridor.susuan.student.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.gson.Gson;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.adapter.ReplaceMedalAdapter;
import com.ralridor.susuan.student.bean.HonorListAll;
import com.ralridor.susuan.student.bean.MyMedal;
import com.ralridor.susuan.student.bean.NewInvite;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.OwinResposeListening;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MedalStateFragment extends Fragment {

    private GridView gridView;
    /**
     * Tiles currently shown; the adapter holds this same list, so it is mutated in place rather
     * than replaced.
     */
    private List<HonorListAll.DataBean> honorListData = new ArrayList<>();
    private ReplaceMedalAdapter adapter;
    /**
     * Set only when listMy succeeds; until then the tap handler passes null to the dialog.
     */
    private List<MyMedal.DataBean> dataBeanList;
    /**
     * Every honor keyed by honor id, used to find a tile's higher-level entries by id.
     */
    private Map<Integer, HonorListAll.DataBean> dataBeanMap;
    /**
     * Owned medal details keyed by honor id, filled only on the type 1 path.
     */
    private Map<Integer, MyMedal.DataBean> dataBeanMapList = new HashMap<>();
    /**
     * Ids of newly earned honors; while null the tap handler skips read-marking.
     */
    private NewInvite newInvite;
    /**
     * Honor id to owned flag, shared with the adapter and read when a tile is tapped.
     */
    private Map<Integer, Boolean> isOwins = new HashMap<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.medal_state_item, null);

        gridView = (GridView) view.findViewById(R.id.gv_MedalState_id);
        dataBeanMap = JsonUtils.getHonorListAll(getActivity());
        // Only level-1 entries become tiles, one per medal family, each starting as not owned.
        for (Map.Entry<Integer, HonorListAll.DataBean> entry : dataBeanMap.entrySet()) {
            if (entry.getValue().getLevelId() == 1) {
                honorListData.add(entry.getValue());
                isOwins.put(entry.getKey(), false);
            }
        }

        adapter = new ReplaceMedalAdapter(getActivity(), honorListData, isOwins, dataBeanMapList);
        gridView.setAdapter(adapter);

        initData();
        initListening();

        return view;
    }

    private void initListening() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // New-honor check: if the tapped tile's id is in the new list, that honor and its
                // lower levels are marked read.
                if (newInvite != null && newInvite.getData() != null && newInvite.getData().size() > 0) {
                    for (Integer integer : newInvite.getData()) {
                        if (honorListData.get(position).getId() == integer) {
                            switch (honorListData.get(position).getLevelId()) {
                                case 1:
                                    initMarkedHonorRead(honorListData.get(position).getId());
                                    break;
                                case 2:
                                    initMarkedHonorRead(honorListData.get(position).getId());
                                    // Levels of one family have consecutive ids, so a level-3 tile
                                    // with id 12 marks 12, 11 and 10.
                                    initMarkedHonorRead(honorListData.get(position).getId() - 1);
                                    break;
                                case 3:
                                    initMarkedHonorRead(honorListData.get(position).getId());
                                    initMarkedHonorRead(honorListData.get(position).getId() - 1);
                                    initMarkedHonorRead(honorListData.get(position).getId() - 2);
                                    break;
                            }
                            // Refetches the new-honor list so the adapter redraws, and the loop
                            // stops at the first match.
                            initNewInvite();
                            break;
                        }
                    }
                }

                // Opens the detail dialog on every tap, new or not, with the tile's owned flag and
                // the user's medal list.
                ExpertDialogFragment.newInstance(honorListData.get(position).getName(), honorListData.get(position).getId(),
                        honorListData.get(position).getLevelId(), isOwins.get(honorListData.get(position).getId()), dataBeanList)
                        .show(getChildFragmentManager(), "dialog");
            }
        });
    }

    /**
     * The response is ignored; only the server-side read state changes.
     */
    private void initMarkedHonorRead(int honorId) {
        HttpRequest.markedHonorRead(honorId, new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {

            }
        });
    }

    private void initNewInvite() {
        HttpRequest.getNewHonorList(new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                if (JsonUtils.getSuccess(response)) {
                    newInvite = new Gson().fromJson(response, NewInvite.class);
                    adapter.setNewInvite(newInvite);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    public static MedalStateFragment newInstance(int index) {
        MedalStateFragment f = new MedalStateFragment();
        Bundle b = new Bundle();
        b.putInt("type", index);
        f.setArguments(b);
        return f;
    }

    private void initData() {
        HttpRequest.listMy(new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                if (JsonUtils.getSuccess(response)) {
                    MyMedal myMedal = new Gson().fromJson(response, MyMedal.class);
                    if (myMedal != null) {
                        dataBeanList = myMedal.getData();

                        // Any type other than 1 or 2 keeps the initial level-1 grid and never
                        // fetches new-honor ids.
                        switch (getArguments().getInt("type", 0)) {
                            case 1:
                                for (MyMedal.DataBean data : dataBeanList) {
                                    isOwins.put(data.getHonorId(), true);
                                    dataBeanMapList.put(data.getHonorId(), data);
                                    // Finds the family's level-1 tile by id offset and replaces
                                    // it; an owned level-3 honor with id 12 replaces the tile with
                                    // id 10.
                                    switch (dataBeanMap.get(data.getHonorId()).getLevelId()) {
                                        case 2:
                                            for (int i = 0; i < honorListData.size(); i++) {
                                                if (honorListData.get(i).getId() == data.getHonorId() - 1) {
                                                    honorListData.set(i, dataBeanMap.get(data.getHonorId()));
                                                    break;
                                                }
                                            }
                                            break;
                                        case 3:
                                            for (int i = 0; i < honorListData.size(); i++) {
                                                if (honorListData.get(i).getId() == data.getHonorId() - 2) {
                                                    honorListData.set(i, dataBeanMap.get(data.getHonorId()));
                                                    break;
                                                }
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                }
                                // The grid changes above only reach the screen through the notify
                                // in initNewInvite's success callback.
                                initNewInvite();
                                break;
                            case 2:
                                for (MyMedal.DataBean data : dataBeanList) {
                                    // Removes owned honors from the map, so the rebuild below
                                    // keeps only level-1 honors the user lacks.
                                    dataBeanMap.remove(data.getHonorId());
                                }
                                // Cleared and refilled rather than reassigned, so the adapter
                                // keeps seeing the same list and map.
                                honorListData.clear();
                                isOwins.clear();
                                for (Map.Entry<Integer, HonorListAll.DataBean> entry : dataBeanMap.entrySet()) {
                                    if (entry.getValue().getLevelId() == 1) {
                                        honorListData.add(entry.getValue());
                                        isOwins.put(entry.getKey(), false);
                                    }
                                }
                                initNewInvite();
                                break;
                            default:
                                break;
                        }

                    }
                }
            }
        });

    }

}
