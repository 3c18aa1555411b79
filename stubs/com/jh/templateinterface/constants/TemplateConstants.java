// Stand-in for the template component's constants: the menus the template has loaded.
package com.jh.templateinterface.constants;

import com.jh.templateinterface.menu.clickbinder.JHMenuItem;

import java.util.ArrayList;
import java.util.HashMap;

public class TemplateConstants {
    public static HashMap<String, ArrayList<JHMenuItem>> menu;
    public static ArrayList<JHMenuItem> items;
}
