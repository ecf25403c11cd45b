/*
 * Prepares shared state before any screen starts. It turns the storage paths into absolute
 * directories and creates them, installs the crash handler, and configures the image loader and
 * its default display options. It then initialises the service locator, activity stack, map SDK
 * and analytics. Results live in public static fields that other classes read, so those fields
 * hold their final values only after onCreate has run.
 */
package com.lordavo.financial.steward.app;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.DisplayMetrics;

import com.baidu.mapapi.SDKInitializer;
import com.lordavo.financial.steward.base.ServiceLocator;
import com.lordavo.financial.steward.crash.CrashHandler;
import com.lordavo.financial.steward.util.DisplayUtils;
import com.lordavo.financial.steward.util.LogUtils;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class FinancialStewardApp extends Application {

    private static final String TAG = "FinancialStewardApp";
    public static String rootDir = "ExampleCo/FinancialSteward";
    public static String picDir = rootDir + "/pic";
    public static String videoDir = rootDir + "/video";
    public static String audioDir = rootDir + "/audio";

    //全局上下文
    public static Context instance;

    //ImageOptions
    public static DisplayImageOptions imageOptions;
    public static String screenSize;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Runs first so the static directory fields already hold their final paths before the rest
        // of this method executes.
        createStorageDirs();
        CrashHandler.getInstance().init(this);
        initImageLoader(getApplicationContext());
        initImageOptions();

        ServiceLocator.init(this);
        // Must precede every BaseActivity.onCreate, which pushes onto the stack created here.
        ActivityStack.init(getApplicationContext());

        //初始化百度SDK
        SDKInitializer.initialize(this);

        DisplayMetrics dm = DisplayUtils.getDisplayMetrics(this);
        // Stored as height then width, e.g. a display 1080 wide and 1920 tall gives "1920x1080".
        screenSize = dm.heightPixels + "x" + dm.widthPixels;

        //友盟统计
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        MobclickAgent.setDebugMode(true);
        MobclickAgent.enableEncrypt(true);
    }

    private void initImageOptions() {
        // RGB_565 stores two bytes per pixel instead of four, halving bitmap memory;
        // EXACTLY_STRETCHED scales each image to the exact target size.
        imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(false)
                .build();
    }

    /**
     * 初始化Image Loader缓存
     */
    private void initImageLoader(Context aContext) {
        // Decoded images in memory are capped at 480x800 and four loader threads take tasks in
        // FIFO order. Downloads time out after 10 s to connect and 30 s to read. Disk files are
        // named by the MD5 of their URI, within 50 MB and 100 files.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(aContext)
                .memoryCacheExtraOptions(480, 800)
                .threadPoolSize(4)
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new UsingFreqLimitedMemoryCache(5 * 1024 * 1024))
                .memoryCacheSize(4 * 1024 * 1024)
                .diskCacheSize(50 * 1024 * 1024)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .diskCacheFileCount(100)
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .imageDownloader(new BaseImageDownloader(aContext, 10 * 1000, 30 * 1000))
                .writeDebugLogs()
                .build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * Changes rootDir in place, so it must run only once; a second call would prepend the storage
     * root again.
     */
    private void createStorageDirs() {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // With storage mounted, rootDir becomes absolute under the external storage root;
            // otherwise it stays the relative "ExampleCo/FinancialSteward".
            rootDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                    + rootDir;
        }
        try {
            File rootFile = new File(rootDir);
            // stays true unless a mkdirs call fails; directories that already exist need none
            boolean result = true;
            if (!rootFile.exists()) {
                result &= rootFile.mkdirs();
            }
            // Subdirectory paths are rebuilt from the final rootDir and, unlike their initial
            // values, end with a separator.
            picDir = rootDir + File.separator + "pic" + File.separator;
            File picFile = new File(picDir);
            if (!picFile.exists()) {
                result &= picFile.mkdirs();
            }

            videoDir = rootDir + File.separator + "video" + File.separator;

            File videoFile = new File(videoDir);
            if (!videoFile.exists()) {
                result &= videoFile.mkdirs();
            }
            audioDir = rootDir + File.separator + "audio" + File.separator;
            File audioFile = new File(audioDir);
            if (!audioFile.exists()) {
                result &= audioFile.mkdirs();
            }
            // A failure is only logged; the path fields keep their values and startup goes on, as
            // it does for any exception below.
            if (!result) {
                LogUtils.d(TAG, "create folder failed!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
