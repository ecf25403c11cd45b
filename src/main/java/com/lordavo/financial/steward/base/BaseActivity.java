/*
 * Base class for the app's screens, pairing each with a presenter. onCreate reads the
 * ActivityFragmentInject annotation for layout and title, binds views and sets up an optional
 * toolbar whose arrow finishes the screen. It then registers the activity on ActivityStack,
 * attaches the presenter, loads saved login data and calls initView and initData; onDestroy undoes
 * this. It also offers loading and prompt dialogs, hides the keyboard on touches outside a focused
 * EditText, reports pause and resume to analytics, and has helpers for permission dialogs, app
 * settings and navigation.
 */
package com.lordavo.financial.steward.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.lordavo.financial.steward.R;
import com.lordavo.financial.steward.annotation.ActivityFragmentInject;
import com.lordavo.financial.steward.app.ActivityStack;
import com.lordavo.financial.steward.widget.customview.LoadingDialog;
import com.lordavo.financial.steward.widget.customview.PromptsDialog;
import com.umeng.analytics.MobclickAgent;

import permissions.dispatcher.PermissionRequest;

/**
 * V must be a view type the subclass itself implements, because onCreate casts this to V when
 * attaching the presenter.
 */
public abstract class BaseActivity<V extends BaseView,T extends BasePresenter<V>> extends AppCompatActivity implements BaseView,PromptsDialog.PromptListener{

    protected int contentViewId;
    protected int toolbarTitleId;
    protected Toolbar toolbar;
    protected TextView toolbarTitleView;
    protected LoadingDialog loadingDialog;
    protected PromptsDialog promptsDialog;
    protected int deviceId;

    protected SharedPreferences loginPreferences;
    protected SharedPreferences userListPreferences;
    protected String userName;
    protected String userPassword;
    protected T presenter;

    /**
     * May return null, in which case attach and detach are both skipped.
     */
    protected abstract T createPresenter();
    protected abstract void initView();
    protected abstract void initData();

    @Override
    public void showLoading() {
        // Created lazily; because hideLoading drops the reference, each show after a hide builds a
        // new dialog.
        if(loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if(loadingDialog !=null){
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public void showPrompt() {
        if(promptsDialog == null) {
            promptsDialog = new PromptsDialog(this);
            promptsDialog.setListener(this);
        }
        promptsDialog.show();
    }

    public void hidePrompt() {
        if(promptsDialog !=null){
            promptsDialog.dismiss();
            promptsDialog = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every subclass needs the annotation, otherwise the activity fails while being created.
        if(!getClass().isAnnotationPresent(ActivityFragmentInject.class)){
            throw  new RuntimeException("Class must add annotation of ActivityFragmentInitParams.class");
        }
        ActivityFragmentInject activityFragmentInitParams = getClass().getAnnotation(ActivityFragmentInject.class);
        contentViewId = activityFragmentInitParams.contentViewId();
        toolbarTitleId = activityFragmentInitParams.toolbarTitle();

        // contentViewId must be set, since the -1 default is not a layout id; binding follows so
        // the annotated views exist to be found.
        setContentView(contentViewId);
        ButterKnife.bind(this);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar is optional, but a layout that has one must also contain toolbar_title and
        // needs a toolbarTitle from the annotation, since neither the lookup nor getString is
        // guarded.
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.back_button);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            toolbarTitleView = (TextView) toolbar.findViewById(R.id.toolbar_title);
            toolbarTitleView.setText(getString(toolbarTitleId));
        }

        ActivityStack.push(this);

        // initLoginState runs before initView and initData so subclasses can already read userName
        // and userPassword there.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView((V) this);
        }

        initLoginState();
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        // Both dialogs are dismissed and dropped so neither stays tied to this destroyed activity.
        hideLoading();
        hidePrompt();
        ActivityStack.remove(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the initial touch is checked, and the event is always passed on, so hiding the
        // keyboard never consumes it.
        if(ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isOutsideEditText(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isOutsideEditText(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] location = {0, 0};
            // Compares the touch point with the field's window bounds, exclusive at the edges: a
            // field at (100, 200) sized 300x50 counts a touch as inside only for 100 < x < 400 and
            // 200 < y < 250. A null or non-EditText focus yields false.
            v.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void initLoginState(){
        loginPreferences = getSharedPreferences("login_state", Context.MODE_PRIVATE);
        userListPreferences = getSharedPreferences("user_list", Context.MODE_PRIVATE);
        // Missing values read as empty strings, so a user who never logged in gets "" rather than
        // null.
        userName = loginPreferences.getString("user_name", "");
        userPassword = loginPreferences.getString("user_pwd", "");
    }

    /**
     * Non-cancelable, so the PermissionRequest always ends in proceed or cancel through one of the
     * two buttons.
     */
    protected void showPermissionRationale(final int message, final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setPositiveButton(R.string.default_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton(R.string.default_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .setCancelable(false)
                .setTitle(R.string.attention)
                .setMessage(message)
                .show();
    }

    // 跳转到指定Activity
    protected void navigateTo(Class<?> targetActivityClazz) {
        navigateToWithExtras(targetActivityClazz, null);
    }

    // 跳转到指定Activity
    protected void navigateToWithExtras(Class<?> targetActivityClazz, Bundle extras) {
        // Extras are copied only when present; a null bundle leaves the intent without any.
        Intent intent = new Intent();
        intent.setClass(this, targetActivityClazz);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    @Override
    public void showMessage(String str) {
        showToast(str);
    }

    public void showToast(String str){
        Toast toast = Toast.makeText(this,str,Toast.LENGTH_SHORT);
        toast.show();
    }

    @Override
    public void onConfirm() {
        // Called back from the dialog; promptsDialog is expected to be non-null here.
        promptsDialog.dismiss();
    }

    /**
     * Like onConfirm, this dismisses without clearing promptsDialog, so the next showPrompt reuses
     * the same dialog.
     */
    @Override
    public void onCancel() {
        promptsDialog.dismiss();
    }

    /**
     * Confirm opens this app's system settings page; cancel shows a toast saying login is
     * impossible without the permission. The permission name fills the placeholder in
     * default_warn_text.
     */
    protected void showPermissionDeniedDialog(String permissionName) {
        new AlertDialog.Builder(this)
                .setPositiveButton(R.string.default_ensure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                        openAppSettings();
                    }
                })
                .setNegativeButton(R.string.default_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                        showToast(getString(R.string.can_not_login_by_permission_denied));
                    }
                })
                .setCancelable(false)
                .setTitle(R.string.default_title)
                .setMessage(String.format(getString(R.string.default_warn_text), permissionName))
                .show();
    }

    protected void showNeverAskAgainDialog(String permissionName) {
        // Shows exactly the same dialog as an ordinary denial.
        showPermissionDeniedDialog(permissionName);
    }

    protected void openAppSettings() {
        Intent openAppSettingsIntent = new Intent();
        // NEW_TASK starts settings as its own task, and the package URI selects this app's details
        // page.
        openAppSettingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        openAppSettingsIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        openAppSettingsIntent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(openAppSettingsIntent);
    }
}
