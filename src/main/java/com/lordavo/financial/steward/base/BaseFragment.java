/*
 * Base for presenter-driven fragments, where onCreateView does all setup in a fixed order. It
 * reads the layout and toolbar title from the subclass's ActivityFragmentInject annotation,
 * inflates and binds the layout, and wires the toolbar. It then attaches a presenter from
 * createPresenter, loads saved login values, and only then calls the subclass hooks initView and
 * initData. The presenter is detached in onDestroy and the view bindings are released in
 * onDestroyView.
 */
package com.lordavo.financial.steward.base;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.lordavo.financial.steward.R;
import com.lordavo.financial.steward.annotation.ActivityFragmentInject;
import com.lordavo.financial.steward.bean.Users;
import com.lordavo.financial.steward.widget.customview.LoadingDialog;
import com.lordavo.financial.steward.widget.customview.PromptsDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * T must be a presenter typed over the same V, so this fragment can be attached to it as its view;
 * the unchecked cast in onCreateView means a subclass must itself implement V.
 */
public abstract class BaseFragment<V extends BaseView, T extends BasePresenter<V>> extends Fragment
        implements BaseView, PromptsDialog.PromptListener {
    private View rootView;
    protected SharedPreferences loginPrefs;
    protected SharedPreferences userListPrefs;
    protected String userName;
    protected String userPwd;
    protected int userId;
    protected int deviceType;
    protected int deviceId;
    protected LoadingDialog loadingDialog;
    protected PromptsDialog promptsDialog;
    protected int contentViewId;
    protected T presenter;
    protected int toolbarTitleRes;
    protected Toolbar toolbar;
    protected TextView titleView;

    /**
     * Searches only the inflated root, so it works only after onCreateView has inflated the
     * layout.
     */
    public View findView(int viewId) {
        return rootView.findViewById(viewId);
    }

    /**
     * 创建presenter
     */
    protected abstract T createPresenter();

    /**
     * 页面跳转
     */
    protected void navigateTo(Class<?> activity) {
        navigateTo(activity, null);
    }

    /**
     * 页面跳转
     */
    protected void navigateTo(Class<?> activity, Bundle data) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), activity);
        if (data != null) {
            intent.putExtras(data);
        }
        startActivity(intent);
    }

    /**
     * 显示Toast消息
     */
    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    /**
     * init preferences
     */
    private void initPrefs() {
        // Both stores come from the host activity, so this must run while attached; a missing name
        // or password reads as an empty string.
        loginPrefs = getActivity().getSharedPreferences("login_state",
                Context.MODE_PRIVATE);
        userListPrefs = getActivity().getSharedPreferences("user_list",
                Context.MODE_PRIVATE);
        userName = loginPrefs.getString("user_name", "");
        userPwd = loginPrefs.getString("user_pwd", "");
    }

    /**
     * 在Fragment中初始化布局
     */
    protected abstract void initView();

    /**
     * 显示Toast
     */
    protected void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 初始化数据
     */
    protected abstract void initData();

    protected List<Users.UserBean> getCachedUserList() {
        // Gson turns the JSON cached under user_bean_list into a list; the result is null, not an
        // empty list, when nothing is cached.
        String cachedString = userListPrefs.getString("user_bean_list", null);
        if (cachedString != null) {
            List<Users.UserBean> userList = new Gson().fromJson(cachedString,
                    new TypeToken<List<Users.UserBean>>() {
                    }.getType());
            return userList;
        }
        return null;
    }

    @Override
    public void showLoading() {
        // Created lazily and reused across calls; hideLoading drops the reference, so the next
        // call after a hide builds a fresh dialog.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.showDialog();
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismissDialog();
            loadingDialog = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Every concrete fragment must carry the annotation, since it is the only source of the
        // layout id and title resource used below.
        if (!this.getClass().isAnnotationPresent(ActivityFragmentInject.class)) {
            throw new RuntimeException("Class must add annotation of ActivityFragmentInitParams.class");
        }
        // get params from annotation
        ActivityFragmentInject fragmentInject = this.getClass().getAnnotation(ActivityFragmentInject.class);
        contentViewId = fragmentInject.contentViewId();
        toolbarTitleRes = fragmentInject.toolbarTitle();
        // inflate
        rootView = inflater.inflate(contentViewId, container, false);
        // bind view
        ButterKnife.bind(this, rootView);
        // init toolbar
        toolbar = (Toolbar) findView(R.id.toolbar);
        // The annotated layout must contain a toolbar view holding a toolbar_title text view; the
        // back arrow finishes the whole host activity.
        toolbar.setNavigationIcon(R.drawable.back_button);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        titleView = (TextView) toolbar.findViewById(R.id.toolbar_title);
        titleView.setText(getString(toolbarTitleRes));
        // Preferences load before initView and initData, and the presenter is attached first, so
        // both hooks can use userName, userPwd and the presenter.
        presenter = createPresenter();
        presenter.attachView((V) this);
        // init preferences
        initPrefs();
        // init views and data
        initView();
        initData();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter stays attached until here, after onDestroyView has already released the
        // ButterKnife bindings.
        presenter.detachView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onConfirm() {
        // Assumes a subclass has set promptsDialog before any prompt can be answered.
        promptsDialog.dismissDialog();
    }

    @Override
    public void onCancel() {
        promptsDialog.dismissDialog();
    }
}
