// Stand-in for the framework's title bar: widget 0 is the title, widget 1 the back control.
package com.jh.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.ui.interfaces.IWidget;

public class JHTopTitle extends LinearLayout {
    private final Widget[] widgets;

    public JHTopTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        widgets = new Widget[]{new Widget(context, ""), new Widget(context, "返回")};
        widgets[1].setVisibility(GONE);
        addView(widgets[1]);
        addView(widgets[0]);
    }

    public IWidget getWidget(int index) {
        return widgets[index];
    }

    public void setText(int index, String text) {
        widgets[index].setText(text);
    }

    private static class Widget extends TextView implements IWidget {
        Widget(Context context, String text) {
            super(context);
            setText(text);
            setPadding(24, 24, 24, 24);
        }

        @Override
        public void setVisible(int visibility) {
            setVisibility(visibility);
        }

        @Override
        public void setOnJHClickListener(View.OnClickListener listener) {
            setOnClickListener(listener);
        }
    }
}
