/*
 * Shows the identification layout and places the first form fragment in R.id.fragment when the
 * activity is first created.
 */
package com.briveren.vnptmedia.soft.vnptpaysdkfull.ui.identification;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import vnptpay.vnptmedia.vnpt.com.vnptpay.R;

/**
 * Hosts the identification steps in R.id.fragment, starting with the form.
 */
public class ListIdentificationActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_identification);
        // On re-creation the fragment manager restores the existing fragment by itself, so adding
        // it again would stack a second form on top.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment, new IdentificationFragmentInfo())
                    .commit();
        }
    }
}
