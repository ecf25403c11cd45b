/*
 * Builds a settings list whose rows are matched to stored choices by their title text, and edits
 * those choices through dialogs. initView reads option arrays and saved values from
 * loginPreferences, fills mSetItems with titled rows and subtitles, and hands them to
 * SettingAdapter. onSetItemClick sends a row either to a single-choice dialog, whose index is
 * saved as an int, or to a multi-choice keyword dialog, saved as a comma-joined string.
 * mSelectedIndex is shared state that loadSelectedIndex must set before a dialog or subtitle reads
 * it; each confirm writes the preference, updates the matching subtitle and refreshes the adapter.
 */
package com.lordavo.financial.steward.module.setting.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnItemClick;

import com.lordavo.financial.steward.R;
import com.lordavo.financial.steward.adapter.SettingAdapter;
import com.lordavo.financial.steward.annotation.ActivityFragmentInject;
import com.lordavo.financial.steward.bean.SetItem;
import com.lordavo.financial.steward.util.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Description: 设置界面
 */
@ActivityFragmentInject(
        contentViewId = R.layout.activity_setting,
        toolbarTitle = R.string.setting
)
public class SettingActivity extends MenuActivity {

    // 设置列表
    @Bind(R.id.setting_list)
    ListView mSettingList;
    /**
     * Kept so the dialogs can refresh the list after they change a subtitle.
     */
    private SettingAdapter mAdapter;
    /**
     * Rows in setting_title order; onSetItemClick reads titles from it by the same position it
     * receives.
     */
    private List<SetItem> mSetItems = new ArrayList<>();

    // 围栏半径选择
    private String[] mRadiusOptions;
    // 刷新时间间隔选项
    private String[] mIntervalOptions;
    // 选择的位置
    private int mSelectedIndex;

    // Poi点数组
    private String[] mPoiKeywords;
    /**
     * Parallel to mPoiKeywords: entry i is true when keyword i is ticked, and the multi-choice
     * dialog is built on this same array.
     */
    private boolean[] mPoiChecked;
    /**
     * Number of true entries in mPoiChecked, kept in step by hand so the limit of three can be
     * checked without recounting.
     */
    private int mPoiCheckedCount;

    @Override
    protected void initView() {
        // 围栏半径选择
        int[] radiusArray = getResources().getIntArray(R.array.fence_radius);
        // Each radius integer becomes a label with 米 appended, so 200 becomes 200米; the index into
        // this array is what gets saved, not the number itself.
        mRadiusOptions = new String[radiusArray.length];
        for (int i = 0; i < radiusArray.length; i++) {
            mRadiusOptions[i] = radiusArray[i] + "米";
        }

        // 刷新时间间隔选项
        mIntervalOptions = getResources().getStringArray(R.array.monitoring_refresh_interval);

        // Poi点选择
        mPoiKeywords = getResources().getStringArray(R.array.poi_keyword);
        mPoiChecked = new boolean[mPoiKeywords.length];
        // Saved keywords as one comma-joined string; when nothing is saved the default comes from
        // the poi_keyword_strings resource.
        String poiString = loginPreferences.getString(
                "poi_keyword", getString(R.string.poi_keyword_strings));
        String[] poiArray = poiString.split(",");
        if (poiArray.length > 0) {
            // Marks keyword i for each saved entry equal to it and counts each such match, so the
            // flags and the count start from the saved selection.
            for (int i = 0; i < mPoiKeywords.length; i++) {
                for (String poi : poiArray) {
                    if (poi.equals(mPoiKeywords[i])) {
                        mPoiChecked[i] = true;
                        mPoiCheckedCount++;
                    }
                }
            }
        }

        String[] settingTitles = getResources().getStringArray(R.array.setting_title);
        for (int i = 0; i < settingTitles.length; i++) {
            SetItem item = new SetItem();
            item.setTitle(settingTitles[i]);
            // Sets mSelectedIndex for this title before the branches below read it; titles outside
            // the three indexed settings get -1, which no branch uses. With nothing saved, both
            // interval rows show mIntervalOptions[1] and the radius row shows mRadiusOptions[0].
            loadSelectedIndex(item.getTitle());
            if (item.getTitle().equals(getString(R.string.monitoring_refresh_interval))) {
                item.setSubtitle(mIntervalOptions[mSelectedIndex]);
            } else if (item.getTitle().equals(getString(R.string.tracking_refresh_interval))) {
                item.setSubtitle(mIntervalOptions[mSelectedIndex]);
            } else if (item.getTitle().equals(getString(R.string.default_fence_radius))) {
                item.setSubtitle(mRadiusOptions[mSelectedIndex]);
            } else if (item.getTitle().equals(getString(R.string.poi_point))) {
                // The keyword row shows the saved comma-joined string exactly as stored.
                item.setSubtitle(poiString);
            }
            mSetItems.add(item);
        }
        // The adapter is created only after every row has been added.
        mAdapter = new SettingAdapter(this, mSetItems);
        mSettingList.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {

    }

    /**
     * Sets the subtitle on every row whose title equals the given one; callers then call
     * notifyDataSetChanged so the list redraws.
     */
    private void updateSubtitle(String title, String subtitle) {
        for (SetItem item : mSetItems) {
            if (item.getTitle().equals(title)) {
                item.setSubtitle(subtitle);
            }
        }
    }

    /**
     * Shows a single-choice list for one titled setting with its saved index preselected; taps
     * only change mSelectedIndex until confirm stores it.
     */
    private void showChoiceDialog(final String[] items, final String title) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        // Reloads the saved index so the preselected item is the stored one, not a value tapped in
        // an earlier cancelled dialog.
        loadSelectedIndex(title);
        dialogBuilder.setSingleChoiceItems(items, mSelectedIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mSelectedIndex = which;
            }
        });
        dialogBuilder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SharedPreferences.Editor editor = loginPreferences.edit();
                // Chooses the preference key from the title; any title other than the two interval
                // titles maps to fence_radius, so this dialog is only opened for those three rows.
                String key =
                        title.equals(getString(R.string.monitoring_refresh_interval))
                                ? "monitoring_refresh"
                                : title.equals(getString(R.string.tracking_refresh_interval))
                                ? "tracking_refresh"
                                : "fence_radius";
                editor.putInt(key, mSelectedIndex);
                editor.apply();
                // The subtitle uses the label at the chosen index in the same array the dialog
                // showed, e.g. index 0 of mRadiusOptions.
                updateSubtitle(title, items[mSelectedIndex]);
                mAdapter.notifyDataSetChanged();
            }
        });
        // Cancel writes nothing; mSelectedIndex may keep the last tapped value, but it is reloaded
        // before its next read.
        dialogBuilder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialogBuilder.show();
    }

    /**
     * Sets mSelectedIndex from the saved int for the given title, defaulting to 1 for both
     * intervals and 0 for the radius; any other title gives -1.
     */
    private void loadSelectedIndex(String title) {
        int index = -1;
        if (title.equals(getString(R.string.monitoring_refresh_interval))) {
            index = loginPreferences.getInt("monitoring_refresh", 1);
        } else if (title.equals(getString(R.string.tracking_refresh_interval))) {
            index = loginPreferences.getInt("tracking_refresh", 1);
        } else if (title.equals(getString(R.string.default_fence_radius))) {
            index = loginPreferences.getInt("fence_radius", 0);
        }
        mSelectedIndex = index;
    }

    @OnItemClick(R.id.setting_list)
    public void onSetItemClick(final int position) {
        String[] items;
        switch (position) {
            case 0:
            case 1:
                items = mIntervalOptions;
                break;
            case 2:
                showPoiDialog();
                return;
            case 3:
                items = mRadiusOptions;
                break;
            default:
                return;
        }
        // Passes the row's own title so showChoiceDialog can pick the preference key and the row
        // whose subtitle changes.
        showChoiceDialog(items, mSetItems.get(position).getTitle());
    }

    /**
     * Shows the keywords as ticks backed by mPoiChecked, allowing at most three at once; confirm
     * saves them and cancel restores the saved set.
     */
    private void showPoiDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(getString(R.string.poi_point));
        dialog.setMultiChoiceItems(mPoiKeywords, mPoiChecked, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                LogUtils.log("SettingActivity", "setMultiChoiceItems.." +
                        "which = " + which + ".." +
                        "isChecked= " + isChecked);
                // The count follows every tick or untick first; the limit check below may then
                // undo a tick.
                if (isChecked) {
                    mPoiCheckedCount++;
                } else {
                    mPoiCheckedCount--;
                }
                // Over the limit of three, the count and the flag are undone and the dialog is
                // rebuilt from mPoiChecked so the extra tick disappears. With three ticked, a
                // fourth tap raises the count to 4, which drops back to 3 and shows the new item
                // unticked.
                if (mPoiCheckedCount > 3) {
                    mPoiCheckedCount--;
                    mPoiChecked[which] = false;
                    dialog.dismiss();
                    showPoiDialog();
                    Toast.makeText(SettingActivity.this,
                            getString(R.string.poi_max_num),
                            Toast.LENGTH_SHORT).show();
                } else {
                    mPoiChecked[which] = isChecked;
                }
            }
        });
        dialog.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                StringBuilder builder = new StringBuilder();
                // Joins ticked keywords in mPoiKeywords order, each followed by a comma; ticks on
                // keywords A and C give A,C, before the trim and A,C after it.
                for (int i = 0; i < mPoiChecked.length; i++) {
                    if (mPoiChecked[i]) {
                        builder.append(mPoiKeywords[i]);
                        builder.append(",");
                    }
                }
                // 去掉末尾的逗号
                if (builder.length() > 0) {
                    // The guard skips the trim when nothing was ticked, since deleteCharAt on an
                    // empty builder would throw.
                    builder.deleteCharAt(builder.toString().length() - 1);
                }
                SharedPreferences.Editor editor = loginPreferences.edit();
                editor.putString("poi_keyword", builder.toString());
                editor.apply();

                // Updates the keyword row to the same string just saved.
                updateSubtitle(getString(R.string.poi_point), builder.toString());
                mAdapter.notifyDataSetChanged();
            }
        });
        dialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel puts back the saved ticks and their count.
                List<String> saved = Arrays.asList(loginPreferences.getString(
                        "poi_keyword", getString(R.string.poi_keyword_strings)).split(","));
                // Reads the saved string with the same default as initView, marks each keyword by
                // exact match and adds one to the count per true flag.
                mPoiCheckedCount = 0;
                for (int i = 0; i < mPoiKeywords.length; i++) {
                    mPoiChecked[i] = saved.contains(mPoiKeywords[i]);
                    mPoiCheckedCount += mPoiChecked[i] ? 1 : 0;
                }
            }
        });
        dialog.show();
    }
}
