/*
 * Result callback: success carries the parsed value, fail an error message.
 */
package com.pelmedor.commonlib.net;

public interface IPatrolCallBack<T> {
    void success(T obj);

    void fail(String errMsg);
}
