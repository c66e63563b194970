/*
 * onCreateView sets up the toolbar and list, then calls show(0). Each tap records the name and
 * code for the current step and then either moves on with show or, at the school step, hands over
 * to choose. show empties the shared lists, asks the server for the next level, and fills
 * shownNames and shownCodes when the answer arrives; the adapter displays them because it wraps
 * shownNames itself. The names and codes arrays carry the path chosen so far. request stamps each
 * fetch, so a late reply from a step the user has left is dropped.
 */
package com.ralridor.susuan.student.activity.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.commom.MySpKey;
import com.ralridor.susuan.student.main.model.bean.UserInfo;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.OwinResposeListening;
import com.ralridor.susuan.student.utils.SpUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The school picker of ChooseSchoollActivity, in four steps from common/areas: provinces (no
 * areaCode), then the cities of the province, the districts of the city and the schools of the
 * district (each asked with the code chosen one step before). Areas come as
 * {"areaCode","areaName"}, schools as {"schoolId","schoolName"}. The choice is stored
 * under the USER_PROVINCE.. USER_SCHOOLLID keys. When MySpKey.SCHOOL_TYPE_ID is "1" (opened from
 * the settings) it is also sent to the server with home/updateUserSchool and copied into the cached
 * user info; otherwise (the profile form) it is only stored. Then the screen closes.
 */
public class ProvinceFragment extends Fragment {
    /**
     * One heading per step; the length of this array also sets the size of names and codes.
     */
    private static final String[] TITLES = {"选择省份", "选择城市", "选择区县", "选择学校"};
    /**
     * Index of the last step: a tap here finishes the choice instead of opening another level.
     */
    private static final int SCHOOL = 3;

    /** The name and code chosen at each step. */
    private final String[] names = new String[TITLES.length];
    /**
     * Entries past the current step keep their old values after going back, but show reads only
     * the entries before the step, and choose runs only after all four have been set on the way
     * down.
     */
    private final String[] codes = new String[TITLES.length];
    /**
     * Parallel lists: the code at position i belongs to the name at i, which the item click relies
     * on.
     */
    private final List<String> shownNames = new ArrayList<>();
    private final List<String> shownCodes = new ArrayList<>();
    /**
     * Current step, from 0 to SCHOOL; both click handlers read it.
     */
    private int step;
    /** Counts the lists asked for, so that only the answer to the latest is shown. */
    private int request;
    private ArrayAdapter<String> adapter;
    private TextView title, path, empty;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_province_picker, container, false);
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.province_toolbar);
        toolbar.setNavigationIcon(R.mipmap.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back moves up one level; at the first level it closes the activity.
                if (step == 0) {
                    getActivity().finish();
                } else {
                    // Going back fetches the earlier list again, using the code chosen two steps
                    // back; for example, moving from districts (step 2) to cities asks with
                    // codes[0], the province.
                    show(step - 1);
                }
            }
        });
        title = (TextView) view.findViewById(R.id.province_title);
        path = (TextView) view.findViewById(R.id.province_path);
        empty = (TextView) view.findViewById(R.id.province_empty);
        ListView listView = (ListView) view.findViewById(R.id.province_list);
        // The empty view also carries the loading text and any server error while the list has no
        // rows.
        listView.setEmptyView(empty);
        // Backed by shownNames itself, so changes to that list appear after notifyDataSetChanged.
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, shownNames);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // position indexes both parallel lists.
                names[step] = shownNames.get(position);
                codes[step] = shownCodes.get(position);
                if (step == SCHOOL) {
                    choose();
                } else {
                    show(step + 1);
                }
            }
        });
        // Begins with the provinces.
        show(0);
        return view;
    }

    /** Lists the entries of one step, below the choice made at the step before. */
    private void show(final int newStep) {
        step = newStep;
        // Stamps this fetch; any later call to show raises request, so a reply with an older stamp
        // is ignored. Example: the first show is 1, tapping a province makes 2, and backing out
        // before the cities arrive makes 3, so the city reply (2) is dropped.
        final int current = ++request;
        title.setText(TITLES[step]);
        StringBuilder chosen = new StringBuilder();
        // Builds the breadcrumb from the names chosen before this step; at step 2 it joins the
        // province and city names with a space.
        for (int i = 0; i < step; i++) {
            chosen.append(names[i]).append(' ');
        }
        path.setText(chosen.toString().trim());
        // Nothing has been chosen at the first step, so the breadcrumb is hidden there.
        path.setVisibility(step == 0 ? View.GONE : View.VISIBLE);
        // Old rows are removed at once, so a tap cannot pick an entry of the previous level while
        // the new one loads.
        shownNames.clear();
        shownCodes.clear();
        adapter.notifyDataSetChanged();
        empty.setText("加载中…");
        // Provinces are asked with an empty code; every later level passes the code chosen one
        // step before.
        HttpRequest.areas(step == 0 ? "" : codes[step - 1], new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                // Skips both stale replies and replies that arrive after the fragment is detached,
                // when its views should not be touched.
                if (current != request || !isAdded()) {
                    return;
                }
                try {
                    JSONArray array = new JSONObject(response).getJSONArray("data");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        // Schools and areas come from the same call; whether schoolId is present
                        // decides which pair of keys to read.
                        boolean school = item.has("schoolId");
                        shownNames.add(item.getString(school ? "schoolName" : "areaName"));
                        shownCodes.add(item.getString(school ? "schoolId" : "areaCode"));
                    }
                } catch (JSONException e) {
                    // A bad item can leave one more name than codes, because the name is added
                    // before the code is read; emptying both lists keeps them parallel.
                    shownNames.clear();
                    shownCodes.clear();
                }
                // The empty view is only visible when there are no rows, so this text shows for an
                // empty result or, on failure, the server's message.
                empty.setText(JsonUtils.getSuccess(response) ? "暂无数据" : JsonUtils.getMsg(response));
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void choose() {
        // All four levels are stored first, whichever way the screen was opened.
        SpUtils.SaveStringPreference(MySpKey.USER_PROVINCE, names[0]);
        SpUtils.SaveStringPreference(MySpKey.USER_PROVINCE_ID, codes[0]);
        SpUtils.SaveStringPreference(MySpKey.USER_CITY, names[1]);
        SpUtils.SaveStringPreference(MySpKey.USER_CITY_ID, codes[1]);
        SpUtils.SaveStringPreference(MySpKey.USER_AREA, names[2]);
        SpUtils.SaveStringPreference(MySpKey.USER_AREA_ID, codes[2]);
        SpUtils.SaveStringPreference(MySpKey.USER_SCHOOLL, names[SCHOOL]);
        SpUtils.SaveStringPreference(MySpKey.USER_SCHOOLLID, codes[SCHOOL]);
        // Any value other than "1", including a missing one, just closes the screen with the
        // stored choice.
        if (!"1".equals(SpUtils.getAppPreferences().getString(MySpKey.SCHOOL_TYPE_ID, ""))) {
            getActivity().finish();
            return;
        }
        AndroidUtils.showDialog(getActivity());
        // Sends the four codes and the school name, plus the province name and school name joined
        // with no separator.
        HttpRequest.updateUserSchool(codes[0], codes[1], codes[2], codes[SCHOOL], names[SCHOOL], names[0] + names[SCHOOL],
                new OwinResposeListening<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The dialog is dismissed before the isAdded check, so it is closed even
                        // when the fragment has gone.
                        AndroidUtils.dismissDialog();
                        if (!isAdded()) {
                            return;
                        }
                        if (JsonUtils.getSuccess(response)) {
                            // The cached user info changes only after the server accepts; with no
                            // cached info, the new school lives only on the server and in the keys
                            // stored above.
                            UserInfo info = AndroidUtils.getInfo();
                            if (info != null) {
                                info.setProvinceName(names[0]);
                                info.setCityName(names[1]);
                                info.setAreaName(names[2]);
                                info.setSchoolName(names[SCHOOL]);
                                SpUtils.putBean(MySpKey.USER_INFO, info);
                            }
                            getActivity().finish();
                        } else {
                            // On failure the screen stays open so the user can pick again.
                            AndroidUtils.Toast(getActivity(), JsonUtils.getMsg(response));
                        }
                    }
                });
    }
}
