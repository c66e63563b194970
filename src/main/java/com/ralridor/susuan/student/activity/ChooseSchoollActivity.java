/*
 * Hosts the school-choosing flow. It sets the province layout and, on a fresh start only, adds a
 * ProvinceFragment into fragment_id.
 */
package com.ralridor.susuan.student.activity;

import android.os.Bundle;

import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.activity.fragment.ProvinceFragment;
import com.ralridor.susuan.student.base.BasicActivity;

public class ChooseSchoollActivity extends BasicActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_province);
        // On recreation the fragment manager restores the fragment added earlier, so adding it
        // again would create a second copy.
        if (savedInstanceState == null) {
            ProvinceFragment provinceFragment = new ProvinceFragment();
            getFragmentManager().beginTransaction().add(R.id.fragment_id, provinceFragment).commit();
        }
    }

}
