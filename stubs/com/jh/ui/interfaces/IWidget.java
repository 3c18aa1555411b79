// Stand-in for the framework's title-bar widget.
package com.jh.ui.interfaces;

import android.view.View;

public interface IWidget {
    void setVisible(int visibility);

    void setOnJHClickListener(View.OnClickListener listener);
}
