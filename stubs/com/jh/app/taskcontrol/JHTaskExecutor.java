// Stand-in for the framework's task executor: one background thread, results back on the main looper.
package com.jh.app.taskcontrol;

import android.os.Handler;
import android.os.Looper;

import com.jh.exception.JHException;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class JHTaskExecutor {
    private static final JHTaskExecutor instance = new JHTaskExecutor();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static JHTaskExecutor getInstance() {
        return instance;
    }

    public void addTask(final JHBaseTask task) {
        final Handler main = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            try {
                task.doTask();
                main.post(task::success);
            } catch (final JHException e) {
                main.post(() -> task.fail(e.getMessage()));
            }
        });
    }
}
