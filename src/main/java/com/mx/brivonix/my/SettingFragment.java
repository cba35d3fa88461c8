/*
 * Settings dialog with a save-mode checkbox stored as save_flow_mode, a cache size with a clear
 * action, and a feedback entry. onCreateView loads save_flow_mode from pref_haha into AppGlobals
 * and the checkbox, computes the cache directory size once, and hands the directory and its size
 * label to CacheClearClickListener. hub must be set through setHub before the feedback row is
 * tapped.
 */
package com.mx.brivonix.my;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.mx.talrolor.AppGlobals;
import com.mx.talrolor.mxhaha.R;
import com.mx.draberex.callback.MainActivityHub;
import com.mx.util.BitmapUtils;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.text.DecimalFormat;

public class SettingFragment extends DialogFragment {

    private CheckBox saveModeCheckBox;
    public MainActivityHub hub;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.setting_layout, null);
        RelativeLayout titleLayout = (RelativeLayout) view.findViewById(R.id.joke_header_layout);
        TextView titleName = (TextView) titleLayout.findViewById(R.id.navi_last_title);
        titleName.setText(R.string.settings);
        titleLayout.findViewById(R.id.navi_menu_layout).setVisibility(View.GONE);
        // Tapping anywhere on the title bar closes the dialog.
        titleLayout.setOnClickListener(new SettingCloseListener(this));
        saveModeCheckBox = (CheckBox) view.findViewById(R.id.save_mode);
        // The listener is attached before setChecked, so if the stored value differs from the
        // layout's initial state it fires once and writes the same value back.
        saveModeCheckBox.setOnCheckedChangeListener(new FlowModeListener(this));
        AppGlobals.saveFlowMode = getActivity().getSharedPreferences("pref_haha", Context.MODE_PRIVATE).getBoolean("save_flow_mode", false);
        saveModeCheckBox.setChecked(AppGlobals.saveFlowMode);

        TableRow clearRow = (TableRow) view.findViewById(R.id.menu_clear_btn);
        TextView clearText = (TextView) clearRow.findViewById(R.id.cache_size);
        File clearFiles = StorageUtils.getOwnCacheDirectory(getActivity(), "haha/Cache");
        // The size label is computed only here, and it changes again only when the clear action
        // sets it to default_size.
        clearText.setText(new StringBuilder().append(getCacheSize(clearFiles)).append("MB").toString());
        clearRow.setOnClickListener(new CacheClearClickListener(this, clearFiles, clearText));

        TableRow feedbackRow = (TableRow) view.findViewById(R.id.menu_feedback_btn);
        feedbackRow.setOnClickListener(new SettingItemListener(this));
        return view;
    }

    public final void setHub(MainActivityHub mainHub) {
        hub = mainHub;
    }

    // 缓存大小，单位MB
    private String getCacheSize(final File dir) {
        // The byte count is divided by 1024 * 1024; for example, 5242880 bytes gives "5.00", and a
        // size of zero gives "0.0".
        float value = BitmapUtils.getDirSize(dir);
        return value != 0.0F ? new DecimalFormat("0.00").format(value / 1.048576E06F) : "0.0";
    }
}
