// Stand-in for the news component's interface; its presence means the news component is there.
package com.jh.newsinterface.interfaces;

public interface INewsInterface {
}
