/*
 * Shows one of four device pages, each declared as a fragment in the layout, switched by a bottom
 * radio group. initView finds the fragments, hides all of them, shows the one at the "pageId"
 * extra and checks the matching button. After that, each checked change hides all four and shows
 * the one mapped from the button id, in a new transaction.
 */
package com.lordavo.financial.steward.module.main.ui;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lordavo.financial.steward.R;
import com.lordavo.financial.steward.annotation.ActivityFragmentInject;
import com.lordavo.financial.steward.base.BaseActivity;
import com.lordavo.financial.steward.base.BasePresenter;
import com.lordavo.financial.steward.module.main.presenter.SimplePresenter;
import com.lordavo.financial.steward.module.main.view.SimpleView;

@ActivityFragmentInject(
        contentViewId = R.layout.activity_device,
        toolbarTitle = R.string.message
)
@SuppressLint("CommitTransaction")
public class DeviceActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, SimpleView {

    /**
     * Index order follows fragmentIds in initView and the indexes in the switch in
     * onCheckedChanged.
     */
    private Fragment[] pageFragments;   // 底部4个fragment
    private RadioGroup bottomTitle;  // 底部4个按钮

    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    // 根据传入的pageId, 设置当前显示的Fragment的index值.
    @Override
    protected void initView() {
        bottomTitle = (RadioGroup) findViewById(R.id.bottom_title);

        // pageId 0 to 3 indexes both this array and the radio group's children, so their orders
        // must match.
        int[] fragmentIds = {R.id.fragment_device_info, R.id.fragment_tracking, R.id.fragment_replay, R.id.fragment_device_set};

        // 获取底部4个fragment
        pageFragments = new Fragment[fragmentIds.length];
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        for(int i=0; i<fragmentIds.length; i++) {
            // findFragmentById returns the fragments the layout holds under these ids.
            pageFragments[i] = fragmentManager.findFragmentById(fragmentIds[i]);
            // Hides every page fragment before the chosen one is shown.
            fragmentTransaction.hide(pageFragments[i]);
        }

        // Defaults to 0, the device info page, when the extra is absent.
        int pageId = getIntent().getIntExtra("pageId", 0);

        fragmentTransaction.show(pageFragments[pageId]).commit();
        ((RadioButton)bottomTitle.getChildAt(pageId)).setChecked(true);
    }

    @Override
    protected void initData() {
        // The listener is attached here, so any checked change made before this point, such as the
        // one in initView, does not reach onCheckedChanged.
        bottomTitle.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // A fresh transaction is started on each change; the one from initView was already
        // finished with commit.
        fragmentTransaction = fragmentManager.beginTransaction();
        for(Fragment fragment : pageFragments) {
            fragmentTransaction.hide(fragment);
        }

        // Maps each button id to its fragment index; an unknown id leaves the transaction without
        // show or commit.
        switch (checkedId) {
            case R.id.device_info:
                fragmentTransaction.show(pageFragments[0]).commit();
                break;
            case R.id.tracking:
                fragmentTransaction.show(pageFragments[1]).commit();
                break;
            case R.id.replay:
                fragmentTransaction.show(pageFragments[2]).commit();
                break;
            case R.id.device_set:
                fragmentTransaction.show(pageFragments[3]).commit();
                break;
        }
    }

    protected SimplePresenter newPresenter() {
        return new SimplePresenter();
    }
}
