// Stand-in for the news component's INewsInterface implementation, registered by the host.
package com.jh.newsinterface;

import com.jh.newsinterface.interfaces.INewsInterface;

public class NewsStandIn implements INewsInterface {
}
