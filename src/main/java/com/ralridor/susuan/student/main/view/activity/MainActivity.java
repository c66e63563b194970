package com.ralridor.susuan.student.main.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.commom.MySpKey;
import com.ralridor.susuan.student.fragment.HomeWorkFragment;
import com.ralridor.susuan.student.main.view.fragment.AddressFragment;
import com.ralridor.susuan.student.main.view.fragment.DiscoverFragment;
import com.ralridor.susuan.student.main.view.fragment.MainFragment;
import com.ralridor.susuan.student.main.view.fragment.UserFragment;
import com.ralridor.susuan.student.utils.MediaPlayerUtils;
import com.ralridor.susuan.student.utils.SpUtils;

/**
 * The main screen: five tabs (home, homework, contacts, discover, me) over a bottom bar. Each tab's
 * fragment is made the first time the tab is chosen and then only hidden and shown. Another
 * screen can ask for a tab by saving its index under MySpKey.MAIN_INDEX; it is applied, then
 * cleared, when this screen resumes.
 */
public class MainActivity extends BasicActivity implements View.OnClickListener {
    private static final String KEY_INDEX = "main_tab_index";
    private static final int[] TAB_IDS = {R.id.main_tab_home, R.id.main_tab_homework,
            R.id.main_tab_address, R.id.main_tab_discover, R.id.main_tab_user};

    private final TextView[] tabs = new TextView[TAB_IDS.length];
    private int current = -1;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tabs);
        for (int i = 0; i < TAB_IDS.length; i++) {
            tabs[i] = (TextView) findViewById(TAB_IDS[i]);
            tabs[i].setOnClickListener(this);
        }
        selectTab(savedInstanceState == null ? 0 : savedInstanceState.getInt(KEY_INDEX, 0));
    }

    /** Back on the main screen: its background music plays again (if the setting allows). */
    @Override
    protected void onResume() {
        super.onResume();
        MediaPlayerUtils.mainMusic(this);
        int asked = SpUtils.getAppPreferences().getInt(MySpKey.MAIN_INDEX, -1);
        if (asked >= 0) {
            SpUtils.SaveIntPreference(MySpKey.MAIN_INDEX, -1);
            if (asked < TAB_IDS.length) {
                selectTab(asked);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_INDEX, current);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == v.getId()) {
                selectTab(i);
            }
        }
    }

    /** Shows the fragment of tab index (making it on first use) and hides the others. */
    private void selectTab(int index) {
        if (index == current) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < TAB_IDS.length; i++) {
            Fragment fragment = manager.findFragmentByTag(tag(i));
            if (i == index) {
                if (fragment == null) {
                    transaction.add(R.id.main_tab_content, newTab(i), tag(i));
                } else {
                    transaction.show(fragment);
                }
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
            tabs[i].setSelected(i == index);
            tabs[i].setTextColor(i == index ? 0xFFF96922 : 0xFF595959);
        }
        transaction.commitAllowingStateLoss();
        current = index;
    }

    private static String tag(int index) {
        return "main_tab_" + index;
    }

    private static Fragment newTab(int index) {
        switch (index) {
            case 1:
                return new HomeWorkFragment();
            case 2:
                return new AddressFragment();
            case 3:
                return new DiscoverFragment();
            case 4:
                return new UserFragment();
            default:
                return new MainFragment();
        }
    }
}
