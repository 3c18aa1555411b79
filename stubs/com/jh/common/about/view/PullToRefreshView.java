// Stand-in for the framework's pull-to-refresh container (no pull gesture here).
package com.jh.common.about.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class PullToRefreshView extends LinearLayout {
    private OnHeaderRefreshListener listener;

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        this.listener = listener;
    }

    public void headerRefreshing() {
        listener.onHeaderRefresh(this);
    }

    public void onHeaderRefreshComplete() {
    }
}
