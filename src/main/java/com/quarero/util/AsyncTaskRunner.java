package com.quarero.util;

import com.quarero.mvp.BaseView;
import com.quarero.rxerrorhandler.core.RxErrorHandler;
import com.tbruyelle.rxpermissions.RxPermissions;

/**
 * Runs a task for a presenter; an exception it throws goes to the error handler.
 */
public class AsyncTaskRunner {

    public interface Task {
        void run();
    }

    public static void execute(Task task, RxPermissions permissions, RxErrorHandler errorHandler) {
        try {
            task.run();
        } catch (Exception e) {
            errorHandler.handleError(e);
        }
    }

    public static void execute(Task task, RxPermissions permissions, BaseView view, RxErrorHandler errorHandler) {
        execute(task, permissions, errorHandler);
    }
}
