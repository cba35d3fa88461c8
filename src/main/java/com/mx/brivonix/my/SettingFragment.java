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
import com.mx.draberex.callback.MainActivityHub;
import com.mx.util.BitmapUtils;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.text.DecimalFormat;

public class SettingFragment extends DialogFragment {

    private CheckBox compatButton;
    public MainActivityHub listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2130903091, null);
        RelativeLayout titleLayout = (RelativeLayout) view.findViewById(2131099754);
        TextView titleName = (TextView) titleLayout.findViewById(2131099760);
        titleName.setText(2131427482);
        titleLayout.findViewById(2131099761).setVisibility(View.GONE);
        titleLayout.setOnClickListener(new SettingCloseListener(this));
        compatButton = (CheckBox) view.findViewById(2131099841);
        compatButton.setOnCheckedChangeListener(new FlowModeListener(this));
        AppGlobals.saveFlowMode = getActivity().getSharedPreferences("pref_haha", Context.MODE_PRIVATE).getBoolean("save_flow_mode", false);
        compatButton.setChecked(AppGlobals.saveFlowMode);

        TableRow clearRow = (TableRow) view.findViewById(2131099842);
        TextView clearText = (TextView) clearRow.findViewById(2131099843);
        File clearFiles = StorageUtils.getOwnCacheDirectory(getActivity(), "haha/Cache");
        clearText.setText(new StringBuilder().append(getCacheSize(clearFiles)).append("MB").toString());
        clearRow.setOnClickListener(new CacheClearClickListener(this, clearFiles, clearText));

        TableRow aboutRow = (TableRow) view.findViewById(2131099844);
        aboutRow.setOnClickListener(new SettingItemListener(this));
        return view;
    }

    public final void setListener(MainActivityHub callback) {
        listener = callback;
    }

    // 缓存大小，单位MB
    private String getCacheSize(final File dirs) {
        float value = BitmapUtils.getDirSize(dirs);
        return value != 0.0F ? new DecimalFormat("0.00").format(value / 1.048576E06F) : "0.0";
    }
}
