/*
 * Shows a list of menu rows built from paired title and icon resource arrays and sends each tapped
 * row to another screen, passing along a user list taken from its launch intent. initView builds
 * mMoreItems before initData hands them to MoreInfoAdapter, so the two must run in that order. It
 * also supplies the SettingPresenter and the exit and setting click handlers that the screens in
 * this package extending it inherit.
 */
package com.lordavo.financial.steward.module.setting.ui;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lordavo.financial.steward.R;
import com.lordavo.financial.steward.adapter.MoreInfoAdapter;
import com.lordavo.financial.steward.annotation.ActivityFragmentInject;
import com.lordavo.financial.steward.base.BasePresenter;
import com.lordavo.financial.steward.base.BaseActivity;
import com.lordavo.financial.steward.bean.Users;
import com.lordavo.financial.steward.module.login.ui.LoginActivity;
import com.lordavo.financial.steward.module.main.ui.AlarmMsgActivity;
import com.lordavo.financial.steward.module.setting.presenter.SettingPresenter;
import com.lordavo.financial.steward.module.setting.view.SettingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description: 我的信息主页面
 */
@ActivityFragmentInject(
        contentViewId = R.layout.activity_menu,
        toolbarTitle = R.string.app_name
)
public class MenuActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        SettingView {

    // 更多信息展示列表
    private ListView mMoreInfoList;
    // 更多信息列表
    private List<HashMap<String, Object>> mMoreItems;
    // 管理的用户列表
    private ArrayList<Users.UserBean> mUsers = new ArrayList<>();

    /**
     * Delegates to createSettingPresenter, so a subclass can change the presenter by overriding
     * that one method.
     */
    @Override
    protected BasePresenter createPresenter() {
        return createSettingPresenter();
    }

    @Override
    protected void initView() {
        mMoreInfoList = (ListView) findViewById(R.id.more_info_list);
        mMoreItems = new ArrayList<>();
        final String[] titles = getResources().getStringArray(R.array.more_title);
        int length = titles.length;
        TypedArray images = getResources().obtainTypedArray(R.array.more_icon);
        // Pairs title i with icon i, running over the title count; an index with no icon entry
        // yields resource id 0. Each row is a map with keys title and icon for the adapter to
        // read.
        for (int i = 0; i < length; i++) {
            HashMap<String, Object> item = new HashMap<>();
            // 设置标题
            item.put("title", titles[i]);
            // 设置图片
            item.put("icon", images.getResourceId(i, 0));
            mMoreItems.add(item);
        }
        // Releases the TypedArray once every id has been copied into the maps; it must not be read
        // after this.
        images.recycle();
    }

    @Override
    protected void initData() {
        // 设置列表标题和图片
        MoreInfoAdapter adapter = new MoreInfoAdapter(this, mMoreItems, userName);
        // The adapter receives the inherited userName along with the rows.
        mMoreInfoList.setAdapter(adapter);
        // 设置列表点击事件
        mMoreInfoList.setOnItemClickListener(this);
        // 获取用户列表
        Intent intent = getIntent();
        // Replaces the empty starting list with the intent's users extra; when that extra is
        // absent this returns null, and row 1 then forwards null.
        mUsers = intent.getParcelableArrayListExtra("users");
    }

    /**
     * Takes a View so it can act as a layout click handler; it opens the login screen.
     */
    public void onExitClick(View view) {
        navigateTo(LoginActivity.class);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // clazz is left null only on paths that return before navigateTo. Rows 0 and 4 and any
        // position past 6 do nothing, while rows 2 and 6 both open AboutActivity.
        Class clazz = null;
        // 我的信息界面列表点击跳转
        switch (position) {
            case 0:
                return;
            // Forwards the users list under the same key it arrived with.
            case 1:
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("users", mUsers);
                navigateToWithExtras(AlarmMsgActivity.class, bundle);
                return;
            case 2:
                clazz = AboutActivity.class;
                break;
            case 3:
                clazz = HelpActivity.class;
                break;
            case 4:
                return;
            case 5:
                clazz = InstructionsActivity.class;
                break;
            case 6:
                clazz = AboutActivity.class;
                break;
            default:
                return;
        }
        navigateTo(clazz);
    }

    /**
     * 设置点击事件
     */
    public void onSettingClick(View view) {
        navigateTo(SettingActivity.class);
    }

    /**
     * Protected factory that builds a new presenter each time it is called.
     */
    protected SettingPresenter createSettingPresenter() {
        return new SettingPresenter();
    }
}
