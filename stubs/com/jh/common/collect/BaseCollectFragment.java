// Stand-in for the framework's base fragment.
package com.jh.common.collect;

import android.app.Fragment;

public class BaseCollectFragment extends Fragment {
}
