/*
 * Installs itself as the process's default uncaught-exception handler, keeping whichever handler
 * was there before. On a crash it writes a timestamped log of app, OS and device details plus the
 * stack trace to external storage, sends the throwable to MobclickAgent, prints it, and then
 * passes it to the earlier handler or kills the process. init must run first, because it supplies
 * the Context that both logging and reporting use.
 */
package com.lordavo.financial.steward.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.lordavo.financial.steward.app.FinancialStewardApp;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Process-wide uncaught exception handler that writes a crash log to external storage, hands the
 * throwable to the analytics SDK, then defers to the handler that was installed before it.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";
    /**
     * Built once, when the class loads, from FinancialStewardApp.rootDir, so later changes to
     * rootDir do not move the log folder.
     */
    private static final String crashLogDir = FinancialStewardApp.rootDir + "/Crash/log/";
    /**
     * Eagerly created single instance; the private constructor keeps getInstance the only way to
     * reach it.
     */
    private static CrashHandler INSTANCE = new CrashHandler();
    /**
     * Handler that was installed before init, or null if there was none.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    /**
     * Prints one line each for app version as versionName_versionCode, OS release_SDK level,
     * manufacturer, model and CPU ABI; a failed package lookup propagates and lands in
     * saveCrashLog's catch.
     */
    private void writeSystemInfo(PrintWriter out) throws PackageManager.NameNotFoundException {
        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                PackageManager.GET_ACTIVITIES);
        out.print("App Version: ");
        out.print(packageInfo.versionName);
        out.print("_");
        out.println(packageInfo.versionCode);
        out.print("OS Version: ");
        out.print(android.os.Build.VERSION.RELEASE);
        out.print("_");
        out.println(android.os.Build.VERSION.SDK_INT);
        out.print("Vendor: ");
        out.println(android.os.Build.MANUFACTURER);
        out.print("Model: ");
        out.println(android.os.Build.MODEL);
        out.print("CPU ABI: ");
        out.println(android.os.Build.CPU_ABI);

    }

    private void saveCrashLog(Throwable ex) {
        // Without mounted external storage nothing is written, but the crash still goes on to be
        // reported and delegated.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Log.w(TAG, "sdcard unmounted,skip dump exception");
            return;
        }

        // mkdirs creates every missing parent; its result is only logged, so if it fails the
        // FileWriter below fails and is caught.
        File dir = new File(crashLogDir);
        if (!dir.exists()) {
            boolean bSuccess = dir.mkdirs();
            Log.i(TAG, "dir path = "+crashLogDir+"...dir success = "+bSuccess);
        }

        long current = System.currentTimeMillis();
        String time = new SimpleDateFormat("yyyy-MM-dd_HH_mm_ss", Locale.CHINA).format(new Date(current));
        // Names use second resolution, so a second crash in the same second reuses the file name,
        // and FileWriter truncates it.
        File file = new File(crashLogDir + "crash" + time + ".log");

        // Any failure here, including from writeSystemInfo, is only logged, so a broken log never
        // stops the reporting and delegation that follow.
        try {
            FileWriter fileWriter = new FileWriter(file);
            BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
            PrintWriter printWriter = new PrintWriter(bufferedWriter);
            printWriter.println(time);
            writeSystemInfo(printWriter);
            printWriter.println();
            ex.printStackTrace(printWriter);
            printWriter.close();


        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "dump crash info failed");
        }
    }

    private void reportCrash(Throwable ex) {
        MobclickAgent.reportError(context, ex);
    }

    /**
     * Must be called once, before any crash; calling it twice would record this handler as its own
     * previous one.
     */
    public void init(Context context) {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        // Keeping the application context rather than the caller's avoids holding a short-lived
        // component for the life of the process.
        this.context = context.getApplicationContext();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        saveCrashLog(ex);
        reportCrash(ex);

        ex.printStackTrace();

        // Delegating lets the platform's own handling (normally ending the process) still take
        // place; with no earlier handler the process is killed directly so it does not linger
        // after the crash.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
