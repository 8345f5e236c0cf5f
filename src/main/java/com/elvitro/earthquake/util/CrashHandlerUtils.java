/*
 * Installs itself as the process-wide handler for uncaught exceptions, keeping the previous one;
 * init must run before a crash so that the context is set. On a crash it writes a timestamped
 * report, then passes the same thread and exception on.
 */
package com.elvitro.earthquake.util;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * Writes an uncaught exception to a file in FileUtils.getCrashFilePath(), then hands it on to the
 * handler that was in place before.
 */
public class CrashHandlerUtils implements Thread.UncaughtExceptionHandler {

    private static final CrashHandlerUtils INSTANCE = new CrashHandlerUtils();

    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;

    public static CrashHandlerUtils getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Guards repeated init: saving this instance as the previous handler would make
        // uncaughtException call itself without end.
        if (handler != this) {
            defaultHandler = handler;
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            // Named to the second, so two crashes within one second produce the same file name.
            File file = new File(FileUtils.getCrashFilePath(), "crash_" + DateUtil.getCurrentDate("yyyyMMdd_HHmmss") + ".txt");
            PrintWriter writer = new PrintWriter(new FileWriter(file));
            writer.println(DateUtil.getCurrentDate(DateUtil.FORMAT_YMDHMS) + " "
                    + context.getPackageName() + " " + thread.getName());
            ex.printStackTrace(writer);
            writer.close();
        } catch (Exception e) {
            LogUtil.e("CrashHandlerUtils", e.getMessage());
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
