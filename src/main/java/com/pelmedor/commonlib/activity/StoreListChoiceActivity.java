/*
 * Hosts a StoreListChoiceFragment in the content view, adding it only on a first launch because
 * after recreation the fragment manager restores the earlier one.
 */
package com.pelmedor.commonlib.activity;

import android.app.Activity;
import android.os.Bundle;

import com.pelmedor.commonlib.fragment.StoreListChoiceFragment;

public class StoreListChoiceActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(android.R.id.content, new StoreListChoiceFragment()).commit();
        }
    }
}
