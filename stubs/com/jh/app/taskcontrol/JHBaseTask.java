// Stand-in for the framework's task: doTask runs off the main thread, then success or fail on it.
package com.jh.app.taskcontrol;

import com.jh.exception.JHException;

public abstract class JHBaseTask {
    public abstract void doTask() throws JHException;

    public void success() {
    }

    public void fail(String errorMessage) {
        System.out.println("task failed: " + errorMessage);
    }
}
