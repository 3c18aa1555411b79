// Stand-in for the template component's menu item.
package com.jh.templateinterface.menu.clickbinder;

public class JHMenuItem {
    private final String business;
    private final String extended;

    public JHMenuItem(String business, String extended) {
        this.business = business;
        this.extended = extended;
    }

    public String getBusiness() {
        return business;
    }

    public String getExtended() {
        return extended;
    }
}
