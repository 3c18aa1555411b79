// Stand-in for the news component's constants: its component name in ImplerControl.
package com.jh.newsinterface.constants;

public class NewsConstants {
    public static final String NEWS_COMPONENT_NAME = "news";
}
