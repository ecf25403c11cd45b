/*
 * Lets the user view and change a device's check-in interval. initView builds the rows, and
 * initData reads the device id and asks TimingLocationPresenter for the current config, which
 * comes back through showTimingLocationConfig and rewrites the interval row. Tapping that row
 * opens an input dialog that stores the entered number in selectedInterval. Save sends that value,
 * Close sends 0, and onConfigSaved shows the reply and ends the screen.
 */
package com.lordavo.financial.steward.module.main.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lordavo.financial.steward.R;
import com.lordavo.financial.steward.adapter.TimingModeAdapter;
import com.lordavo.financial.steward.annotation.ActivityFragmentInject;
import com.lordavo.financial.steward.base.BaseActivity;
import com.lordavo.financial.steward.base.BasePresenter;
import com.lordavo.financial.steward.bean.DeviceConfigItem;
import com.lordavo.financial.steward.bean.TimingLocationConfigRsp;
import com.lordavo.financial.steward.module.main.presenter.TimingLocationPresenter;
import com.lordavo.financial.steward.module.main.view.TimingLocationView;

import java.util.ArrayList;
import java.util.List;

@ActivityFragmentInject(contentViewId = R.layout.fragment_device_config, toolbarTitle = R.string.timing_mode)
public class TimingModeActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        TimingLocationView {

    @Bind(R.id.close_btn)
    Button mCloseBtn;
    @Bind(R.id.save_btn)
    Button mSaveBtn;
    @Bind(R.id.config_list)
    ListView mListView;

    private TimingModeAdapter timingAdapter;
    private List<DeviceConfigItem> configItems = new ArrayList<>();
    /**
     * The array order is the row order; only the checkIn_interval row gets content and reacts to
     * taps, while the tips row shows just its title.
     */
    private int[] titleIds = new int[] {R.string.checkIn_interval, R.string.timing_config_tips};

    /**
     * Stays 0 until a number is confirmed in the dialog; a fetched config does not set it, so
     * pressing Save with no edit is refused.
     */
    private int selectedInterval;

    /**
     * Being protected, this can be overridden to supply another TimingLocationPresenter;
     * createPresenter only delegates here.
     */
    protected TimingLocationPresenter newPresenter() {
        return new TimingLocationPresenter();
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initView() {
        // Both buttons are made visible here, and nothing in this class hides them again.
        mSaveBtn.setVisibility(View.VISIBLE);
        mCloseBtn.setVisibility(View.VISIBLE);
        for (int titleId : titleIds) {
            DeviceConfigItem item = new DeviceConfigItem();
            item.setTitleId(titleId);
            // Until the fetch answers, the interval row shows the close text, which is also what
            // an interval of 0 displays.
            if (titleId == R.string.checkIn_interval) {
                item.setContent(getString(R.string.close));
            }
            configItems.add(item);
        }
        timingAdapter = new TimingModeAdapter(this, configItems);
        mListView.setAdapter(timingAdapter);
    }

    @Override
    protected void initData() {
        // A missing device id falls back to 0, which is still sent to the presenter.
        deviceId = loginPreferences.getInt("device_id", 0);

        ((TimingLocationPresenter) presenter).fetchConfig(deviceId);

        mListView.setOnItemClickListener(this);
    }

    /**
     * Close uses the same saveConfig call as Save, with an interval of 0.
     */
    @OnClick(R.id.close_btn)
    public void onClickClose() {
        ((TimingLocationPresenter) presenter).saveConfig(deviceId, 0);
    }

    @OnClick(R.id.save_btn)
    public void onClickSave() {
        // Also refuses a typed 0, because that sets selectedInterval to 0 as well.
        if (selectedInterval == 0) {
            showToast("请设置间隔");
            return;
        }
        ((TimingLocationPresenter) presenter).saveConfig(deviceId, selectedInterval);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows are matched by title id, not by position, so reordering titleIds keeps this
        // dispatch correct.
        switch (timingAdapter.getConfigItem(position).getTitleId()) {
            case R.string.checkIn_interval:
                showIntervalDialog();
                break;
        }
    }


    private void showIntervalDialog() {
        View view = View.inflate(this, R.layout.dialog_timing_location, null);
        final EditText intervalInput = (EditText) view.findViewById(R.id.timing_interval);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this)
                .setView(view).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String input = intervalInput.getText().toString().trim();
                        // An empty entry leaves the previous interval untouched; so does a number
                        // too large for an int, with a hint to set the interval.
                        if (!TextUtils.isEmpty(input)) {
                            int interval;
                            try {
                                // Zero and negative numbers parse and are accepted here; a 0 then
                                // shows as close and makes Save refuse.
                                interval = Integer.parseInt(input);
                            } catch (NumberFormatException e) {
                                showToast("请设置间隔");
                                return;
                            }
                            refreshIntervalItem(interval);
                            selectedInterval = interval;
                        }
                    }
                }).setNegativeButton(R.string.cancel, null);
        dialogBuilder.show();
    }

    private void refreshIntervalItem(int interval) {
        for (DeviceConfigItem item : configItems) {
            if (item.getTitleId() != R.string.checkIn_interval) {
                continue;
            }
            // Example: 125 passes 2 and 5 to the timing_interval_unit format, while 0 shows the
            // close text.
            item.setContent(interval == 0 ? getString(R.string.close) :
                    String.format(getString(R.string.timing_interval_unit), interval / 60, interval % 60));
        }
        // The items are edited in place, so the adapter is told to redraw.
        timingAdapter.notifyDataSetChanged();
    }

    @Override
    public void showTimingLocationConfig(TimingLocationConfigRsp configRsp) {
        refreshIntervalItem(configRsp.getTimingInterval());
    }

    @Override
    public void onConfigSaved(String msg) {
        showToast(msg);
        // A saved interval closes the screen after the message; errors come through showMessage.
        finish();
    }
}
