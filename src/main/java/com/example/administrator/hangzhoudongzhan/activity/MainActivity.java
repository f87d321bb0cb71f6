/*
 * Runs the app's bottom-tab screen: it creates six fragments once and switches them in one
 * container by hiding and showing them, restyles the tab bar for the chosen tab, and lets only
 * logged-in users reach the personal and scan tabs. On start it asks for storage permission and
 * then asks the server whether a newer version code exists; if so the user can download the APK
 * through Aria, whose running, complete and cancel callbacks drive a progress dialog. After a
 * download, or a DownLoadOKEvent from EventBus, it checks the install-unknown-apps permission on
 * Android O and up and then opens the APK in the system installer. Permission results are routed
 * by request code: 1 camera, 2 storage and 10001 install packages; 10086 marks the return from the
 * system settings screen.
 */
package com.example.administrator.hangzhoudongzhan.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.arialyy.annotations.Download;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadTask;
import com.blankj.utilcode.utils.AppUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.example.administrator.hangzhoudongzhan.R;
import com.example.administrator.hangzhoudongzhan.base.BaseActivity;
import com.example.administrator.hangzhoudongzhan.bean.VersionBean;
import com.example.administrator.hangzhoudongzhan.event.EventClass;
import com.example.administrator.hangzhoudongzhan.fragment.EastStationFragment;
import com.example.administrator.hangzhoudongzhan.fragment.GoDzFragment;
import com.example.administrator.hangzhoudongzhan.fragment.HomeFragment;
import com.example.administrator.hangzhoudongzhan.fragment.MallFragment;
import com.example.administrator.hangzhoudongzhan.fragment.MyFragment;
import com.example.administrator.hangzhoudongzhan.fragment.ScanFragment;
import com.example.administrator.hangzhoudongzhan.helper.LoginHelper;
import com.example.administrator.hangzhoudongzhan.listener.FragmentCallBack;
import com.example.administrator.hangzhoudongzhan.net.ApiSubscriber;
import com.example.administrator.hangzhoudongzhan.net.Novate;
import com.example.administrator.hangzhoudongzhan.net.ResponseEntity;
import com.example.administrator.hangzhoudongzhan.net.RxHttp;
import com.example.administrator.hangzhoudongzhan.net.SubscriberOnNextListener;
import com.example.administrator.hangzhoudongzhan.net.api.HomeApi;
import com.example.administrator.hangzhoudongzhan.view.CustomDialog;
import com.jpeng.jptabbar.anno.NorIcons;
import com.jpeng.jptabbar.anno.SeleIcons;
import com.jpeng.jptabbar.anno.Titles;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;

public class MainActivity extends BaseActivity implements FragmentCallBack {

    /**
     * Nothing is loaded here; the one network call, the version check, starts from the
     * storage-permission flow in initViews.
     */
    @Override
    protected void loadData() {

    }

    /**
     * Holds the time in ms of the last back press that showed the exit toast; starting at 0 means
     * the first press is always far outside the two-second window.
     */
    private long backTime = 0;//上次点击返回键的时间
    /**
     * Created by createProgress just before a download starts; running updates it, and
     * taskComplete or taskCancel dismisses it.
     */
    private ProgressDialog pb;
    /**
     * Starts as the download directory; createProgress appends a timestamped name, e.g.
     * <storage>/apk/1700000000000.apk, and Aria writes to that full path, which taskComplete then
     * copies into filePath.
     */
    private String file_Path = Environment.getExternalStorageDirectory() + "/apk/";
    /**
     * The APK that getContentIntent hands to the installer; set from file_Path when an Aria
     * download completes, or from a DownLoadOKEvent.
     */
    private String filePath;    //APK路径
    /**
     * The three tab arrays each have four entries, in the same tab order as the titles.
     */
    @Titles
    private static final String[] mTitles = {"首页", "商城", "去东站", "我的"};

    @NorIcons
    private static final int[] mNormalIcons = {
            R.drawable.home_blank, R.drawable.shangcheng_blank, R.drawable.godz_blank,
            R.drawable.wode_blank
    };

    @SeleIcons
    private static final int[] mSeleIcons = {
            R.drawable.home_fill, R.drawable.shangcheng_fill, R.drawable.daohang_fill,
            R.drawable.wode_fill
    };

    /**
     * mCurrentFrag is the fragment shown in R.id.main_fram at the moment; the others are created
     * once in initFragment and reused, so each keeps its state while hidden.
     */
    private Fragment mCurrentFrag, eastStationFragment, scanFragment, mMyFragment, mallFragment, homeFragment, goDongZhanFragment;

    private FragmentManager fragmentManager;

    @BindView(R.id.home_img)
    ImageView homeImg;
    @BindView(R.id.home_text)
    TextView homeText;
    @BindView(R.id.home_lin)
    RelativeLayout homeLin;
    @BindView(R.id.mall_img)
    ImageView mallImg;
    @BindView(R.id.mall_text)
    TextView mallText;
    @BindView(R.id.mall_lin)
    RelativeLayout mallLin;
    @BindView(R.id.gzd_img)
    ImageView gzdImg;
    @BindView(R.id.gzd_text)
    TextView gzdText;
    @BindView(R.id.gdz_lin)
    RelativeLayout gdzLin;
    @BindView(R.id.my_img)
    ImageView myImg;
    @BindView(R.id.my_text)
    TextView myText;
    @BindView(R.id.my_lin)
    RelativeLayout myLin;
    @BindView(R.id.main_tab_lin)
    LinearLayout mainTabLin;
    @BindView(R.id.scan_img)
    CircleImageView scanImg;
    @BindView(R.id.scan_text)
    TextView scanText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Has to run before initViews, which uses both fragmentManager and homeFragment set here.
     */
    @Override
    protected void initVariables() {
        initFragment();
        fragmentManager = getSupportFragmentManager();
    }

    @Override
    protected void initViews() {
        // The layout has to be set before ButterKnife.bind, which looks the bound views up in it.
        // Aria is registered before any download so that its callbacks reach running, taskComplete
        // and taskCancel.
        setContentView(R.layout.activity_main);
        //注册aria
        Aria.download(this).register();
        //初始化view
        ButterKnife.bind(this);
        //注册EventBus
        EventBus.getDefault().register(this);
        // Resets every tab to its unselected look, then marks Home as selected to match the first
        // fragment shown.
        cleanViews();
        homeImg.setImageResource(R.drawable.home_fill);
        homeText.setTextColor(getResources().getColor(R.color.main_color));
        setCurrentFragment(homeFragment);
        //检测是否开启存储权限
        checkDownLoadPermission();
    }

    /**
     * 检测是否开启存储权限，已开启则进行版本检测
     */
    private void checkDownLoadPermission() {
        // Below Android M storage is granted at install time, so the version check runs at once;
        // on M and up a denial comes back through onRequestPermissionsResult with code 2.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);   //检测写入存储权限
            if (result != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            } else {
                version_check();
            }
        } else {
            version_check();
        }
    }

    /**
     * 切换fragment
     *
     * @param fragment
     */
    public void setCurrentFragment(Fragment fragment) {
        // Choosing the fragment already on screen does nothing, so no empty transaction is
        // committed.
        if (fragment == mCurrentFrag) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 隐藏当前fragment，目标已添加则显示，否则添加到Activity中
        if (mCurrentFrag != null) {
            // mCurrentFrag is null only before the first switch, made from initViews.
            transaction.hide(mCurrentFrag);
        }
        // Each fragment is added at most once; after that it is only hidden and shown, so its view
        // and state survive tab changes.
        if (!fragment.isAdded()) {
            transaction.add(R.id.main_fram, fragment);
        } else {
            transaction.show(fragment);
        }
        // commit only schedules the transaction, but mCurrentFrag is updated at once, so the next
        // call compares against the new target.
        transaction.commit();
        mCurrentFrag = fragment;
    }

    private void initFragment() {
        homeFragment = new HomeFragment();
        mallFragment = new MallFragment();
        scanFragment = new ScanFragment();
        eastStationFragment = new EastStationFragment();
        mMyFragment = new MyFragment();
        goDongZhanFragment = new GoDzFragment();
    }

    /**
     * 创建提示窗
     */
    private void showDialog() {
        // Shown when a login-only tab is tapped without a session. Confirming opens LoginActivity
        // and finishes this activity; cancelling only closes the dialog and leaves the current tab
        // unchanged.
        final CustomDialog customDialog = new CustomDialog(this);
        customDialog.setTitle(getResources().getString(R.string.prompt));
        customDialog.setContent(getResources().getString(R.string.you_not_login));
        customDialog.setSureBt(getResources().getString(R.string.go_login));
        customDialog.setCancleBt(getResources().getString(R.string.see_others));
        customDialog.setOnSureClickedListener(new CustomDialog.OnSureClickedListener() {
            @Override
            public void onSureClicked() {
                startActivity(new Intent(MainActivity.this, LoginActivity.class));
                customDialog.dismiss();
                finish();
            }
        });
        customDialog.setOnCancleClickedListener(new CustomDialog.OnCancleClickedListener() {
            @Override
            public void onCancleClicked() {
                customDialog.dismiss();
            }
        });
        customDialog.show();

    }

    /**
     * 版本检测
     */
    private void version_check() {
        // Sends the installed version code with the request; the download URL in the reply is used
        // only when the server's version is higher.
        Observable<ResponseEntity<VersionBean>> observable = new Novate.NetworkApiBuilder(this)
                .build().getRetrofit().create(HomeApi.class).version_check("YOUR_API_TOKEN", 1, AppUtils.getAppVersionCode(this));
        // The waiting dialog is off, so the check runs unseen unless an update is found.
        RxHttp.with(this)
                .setShowWaitingDialog(false)
                .setObservable(observable)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<VersionBean>() {
                    @Override
                    public void onNext(VersionBean bean) {
                        //根据返回的版本号判断是否有新版本、是否更新
                        if (Integer.parseInt(bean.getVersion()) > AppUtils.getAppVersionCode(MainActivity.this)) {
                            showUpdateWindow(bean.getDownload());
                        }
                    }
                }));
    }

    private String url;

    /**
     * 创建确认提示窗
     *
     * @param url 链接地址
     */
    private void showUpdateWindow(String url) {
        this.url = url;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.prompt));
        builder.setMessage(getResources().getString(R.string.new_version_exist));
        builder.setPositiveButton(getResources().getString(R.string.update_now), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // createProgress has to run first because it appends the file name to file_Path;
                // Aria is then given that full path as its target.
                createProgress();
                //下载
                Aria.download(MainActivity.this)
                        .load(url)
                        .setFilePath(file_Path)
                        .start();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * 创建进度条
     */
    private void createProgress() {
        // For example, the directory <storage>/apk/ becomes <storage>/apk/1700000000000.apk for a
        // download started at that millisecond.
        file_Path = file_Path + System.currentTimeMillis() + ".apk";
        pb = new ProgressDialog(this);
        pb.setMessage("正在下载");
        pb.setTitle("版本更新");
        // Not cancelable, so the dialog stays up until taskComplete or taskCancel dismisses it.
        pb.setCancelable(false);
        pb.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pb.show();
    }

    /**
     * Aria下载过程回调
     *
     * @param task Aria下载任务
     */
    @Download.onTaskRunning
    protected void running(DownloadTask task) {
        // getPercent is 0 to 100, which matches the progress dialog's default maximum of 100.
        int percent = task.getPercent();
        pb.setProgress(percent);  // 设置进度条的进度
    }

    @Download.onTaskComplete
    void taskComplete(DownloadTask task) {
        pb.dismiss();
        // file_Path now holds the full APK path built in createProgress, so it becomes the
        // installer's input.
        filePath = file_Path;
        //下载完毕后的弹窗提示却决于当前手机版本，是否版本号大于等于8.0，需要根据版本来进行不同对操作
        checkIsAndroidO();
    }

    @Download.onTaskCancel
    void taskCancel(DownloadTask task) {
        // A cancel can arrive when no progress dialog was ever created, so pb is checked first.
        if (pb != null) {
            pb.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here, so the system never finishes the activity on its own; exit()
        // decides.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 两次点击退出应用
     */
    private void exit() {
        // For example, a press at 10000 ms shows the toast and records 10000; a second press at
        // 11500 ms is 1500 ms later, not over 2000, so the activity finishes. A press at 12500 ms
        // would show the toast again.
        if ((System.currentTimeMillis() - backTime) > 2000) {
            ToastUtils.showLongToast(getResources().getString(R.string.press_again_exit_mainActivity));
            backTime = System.currentTimeMillis();
        } else {
            Log.e("tyx", getResources().getString(R.string.press_again_exit_mainActivity));
            finish();
        }
    }

    /**
     * These accessors let code that holds this activity find tab-bar views by id; getTabScanView
     * returns the same view as the bound scanImg.
     */
    public View getTabScanView() {
        return findViewById(R.id.scan_img);
    }

    public View getTabMallView() {
        return findViewById(R.id.mall_view);
    }

    public View getTabMainView() {
        return findViewById(R.id.home_view);
    }

    public View getTabGoDzView() {
        return findViewById(R.id.gzd_view);
    }

    /** 出行规划：显示去东站路线页 */
    public void showGoDzFragment() {
        // Switches the content to goDongZhanFragment without restyling the tab bar, unlike the
        // gdz_lin tab, which shows eastStationFragment.
        setCurrentFragment(goDongZhanFragment);
    }

    public View getTabMyView() {
        return findViewById(R.id.my_view);
    }

    /**
     * 点击事件监听
     *
     * @param view
     */
    @OnClick({R.id.home_lin, R.id.mall_lin, R.id.gdz_lin, R.id.my_lin, R.id.scan_img})
    public void onViewClicked(View view) {
        // Each tab case resets all tab styles and highlights the chosen one; whether
        // setCurrentFragment comes before or after the restyling does not matter, since they touch
        // different views.
        switch (view.getId()) {

            case R.id.gdz_lin:
                cleanViews();
                gzdImg.setImageResource(R.drawable.daohang_fill);
                gzdText.setTextColor(getResources().getColor(R.color.main_color));
                setCurrentFragment(eastStationFragment);
                break;

            case R.id.home_lin:
                setCurrentFragment(homeFragment);
                cleanViews();
                homeImg.setImageResource(R.drawable.home_fill);
                homeText.setTextColor(getResources().getColor(R.color.main_color));
                break;

            case R.id.mall_lin:
                setCurrentFragment(mallFragment);
                cleanViews();
                mallImg.setImageResource(R.drawable.shangcheng_fill);
                mallText.setTextColor(getResources().getColor(R.color.main_color));
                break;

            case R.id.my_lin:
                // The personal tab needs a login; without one only the prompt dialog appears and
                // the current tab and styles stay as they were.
                if (LoginHelper.isLogin()) {
                    cleanViews();
                    myImg.setImageResource(R.drawable.wode_fill);
                    myText.setTextColor(getResources().getColor(R.color.main_color));
                    setCurrentFragment(mMyFragment);
                } else {
                    showDialog();
                }
                break;

            case R.id.scan_img:
                if (LoginHelper.isLogin()) {
                    //检查摄像头权限是否开启
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
                        }
                        return;
                    }
                    checkScanFragment();
                } else {
                    showDialog();
                }
                break;
        }
    }

    /**
     * 重置底部导航栏样式
     */
    private void cleanViews() {
        // Also undoes scan mode, which turns the bar background and every icon and label white, so
        // any tab chosen after scan gets back the normal look.
        homeImg.setImageResource(R.drawable.home_blank);
        mallImg.setImageResource(R.drawable.shangcheng_blank);
        gzdImg.setImageResource(R.drawable.godz_blank);
        myImg.setImageResource(R.drawable.wode_blank);
        scanImg.setImageResource(R.drawable.scan_blank);
        scanImg.setBorderColor(getResources().getColor(R.color.white));
        homeText.setTextColor(getResources().getColor(R.color.gray_AAAAAA));
        mallText.setTextColor(getResources().getColor(R.color.gray_AAAAAA));
        gzdText.setTextColor(getResources().getColor(R.color.gray_AAAAAA));
        myText.setTextColor(getResources().getColor(R.color.gray_AAAAAA));
        scanText.setTextColor(getResources().getColor(R.color.gray_AAAAAA));
        mainTabLin.setBackgroundColor(getResources().getColor(R.color.white));
    }

    /**
     * 选中点击扫描底部按钮
     */
    private void checkScanFragment() {
        // Scan mode recolors the whole bar: a scan_bg background with white icons and labels.
        // cleanViews is what reverses it when another tab is chosen.
        setCurrentFragment(scanFragment);
        mainTabLin.setBackgroundColor(getResources().getColor(R.color.scan_bg));
        scanImg.setBorderColor(Color.TRANSPARENT);
        homeImg.setImageResource(R.drawable.home_white);
        mallImg.setImageResource(R.drawable.shangcheng_white);
        gzdImg.setImageResource(R.drawable.gdz_white);
        myImg.setImageResource(R.drawable.wode_white);
        scanImg.setImageResource(R.drawable.scan_white);
        scanImg.setBorderColor(getResources().getColor(R.color.scan_bg));
        homeText.setTextColor(getResources().getColor(R.color.white));
        mallText.setTextColor(getResources().getColor(R.color.white));
        gzdText.setTextColor(getResources().getColor(R.color.white));
        myText.setTextColor(getResources().getColor(R.color.white));
        scanText.setTextColor(getResources().getColor(R.color.white));
    }

    @Subscribe
    public void onMainThreadEvent(EventClass.DownLoadOKEvent downLoadOKEvent) {
        // The event brings its own path, which replaces any path left by an Aria download before
        // the install flow starts.
        this.filePath = downLoadOKEvent.filePath;
        //下载完毕后的弹窗提示却决于当前手机版本，是否版本号大于等于8.0，需要根据版本来进行不同对操作
        checkIsAndroidO();
    }

    /**
     * 根据Android版本执行操作
     */
    private void checkIsAndroidO() {
        // On O and up, installing from this app needs the install-unknown-apps permission; without
        // it the request goes out with code 10001.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (getPackageManager().canRequestPackageInstalls()) {
                getContentIntent();
            } else {
                //请求安装未知应用来源的权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, 10001);
            }
        } else {
            getContentIntent();
        }
    }

    /**
     * 安装应用的意图
     */
    private void getContentIntent() {
        // filePath must already be set, by taskComplete or by the event, before this runs.
        File file = new File(filePath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the installer open as its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致,参数3 共享的文件
            Uri apkUri = FileProvider.getUriForFile(this, "com.example.administrator.hangzhoudongzhan.fileProvider", file);
            //对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results are matched by the request codes used in this class: 1 camera, 10001 install
        // packages, 2 storage.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //处理扫码权限结果
        if (1 == requestCode) {
            // An empty grantResults means the request was interrupted, and it is treated the same
            // as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkScanFragment();
            } else {
                Toast.makeText(this, "您已经拒绝了相机权限", Toast.LENGTH_SHORT).show();
            }
        }
        //处理安装未知应用权限结果
        else if (10001 == requestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //权限请求成功之后接着跳转安装界面就行了
                getContentIntent();
            } else {
                //跳转到系统设置权限页面
                Uri packageURI = Uri.parse("package:" + getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                startActivityForResult(intent, 10086);
            }
        } else if (requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                version_check();
            } else {
                Toast.makeText(this, "您已经拒绝了存储权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from settings proves nothing, so the permission is checked again: the
        // installer opens if it is now allowed, otherwise the request is made again.
        if (requestCode == 10086) {
            checkIsAndroidO();
        }
    }

    @Override
    public MainActivity getMainActivity() {
        return this;
    }
}
