/*
 * Account tab screen: it wires four rows and the logout button to their click listeners and swaps
 * a logged-in or logged-out child fragment from the hub into the account frame. onCreate queues a
 * LoginCheckTask. As LoginListener, onStatus receives the login result, stores success in
 * preferences or logs out, and then calls switchChildFragment. That method needs the view from
 * onCreateView, because it toggles logoutButton.
 */
package com.mx.brivonix.my;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.Toast;

import com.mx.ellazo.AsyncQueue;
import com.mx.talrolor.MxFragment;
import com.mx.talrolor.mxhaha.R;
import com.mx.alsanix.bean.JokeListBean;
import com.mx.brivonix.account.AccountManager;
import com.mx.brivonix.account.LoginListener;
import com.mx.brivonix.account.RegistUtils;

public class MyFragment extends MxFragment implements LoginListener {

    private Button logoutButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AsyncQueue.getInstance();
        // The login check is queued through AsyncQueue instead of running inside onCreate;
        // getInstance() is called first and its result discarded.
        AsyncQueue.postDelayed(new LoginCheckTask(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_layout, null);

        // 子Fragment直接塞在主Fragment里面就行
        view.findViewById(R.id.account_layout_frame);
        TableLayout itemGroup = (TableLayout) view.findViewById(R.id.my_publish_tablelayout);
        TableRow jokeRow = (TableRow) itemGroup.findViewById(R.id.my_publish_joke_tr);
        TableRow commentRow = (TableRow) itemGroup.findViewById(R.id.my_comment_tr);
        TableRow markRow = (TableRow) itemGroup.findViewById(R.id.my_favouriate_tr);
        LinearLayout settingRow = (LinearLayout) view.findViewById(R.id.setting_item_layout);
        logoutButton = (Button) view.findViewById(R.id.account_logout_btn);
        jokeRow.setOnClickListener(new JokeButtonClickListener(this));
        commentRow.setOnClickListener(new CommentButtonClickListener(this));
        markRow.setOnClickListener(new FavButtonClickListener(this));
        settingRow.setOnClickListener(new SettingClickListener(this));
        logoutButton.setOnClickListener(new LogoutButtonListener(this));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first swap happens here because onActivityCreated follows onCreateView, so
        // logoutButton is already set.
        switchChildFragment(mHub.isNotAnonymous());
    }

    public final void switchChildFragment(boolean loggedIn) {
        // A call after the fragment is detached does nothing, and the logout button is left as it
        // was.
        if (getActivity() != null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            if (loggedIn) { // 需要判断是否登录了
                transaction.replace(R.id.account_layout_frame, mHub.getLogInFragment());
            } else {
                transaction.replace(R.id.account_layout_frame, mHub.getLogOutFragment());
            }
            // Each swap is pushed onto the child back stack and committed with state loss allowed,
            // so it also works after onSaveInstanceState.
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
            if (loggedIn) {
                logoutButton.setVisibility(View.VISIBLE);
            } else {
                logoutButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onStatus(final int loginStatus) {
        RegistUtils.showRegisterError(loginStatus, getActivity());
        // showRegisterError runs for every status. Only 1 counts as success and stores login=true
        // in pref_haha; any other value logs out and shows the auto-login-failed toast.
        switch (loginStatus) {
            case 1:
                getActivity().getSharedPreferences("pref_haha", Context.MODE_PRIVATE).edit().putBoolean("login", true).commit();
                break;
            default:
                AccountManager.getInstance().logout();
                Toast.makeText(getActivity(), R.string.account_auto_login_failed, Toast.LENGTH_LONG).show();
                break;
        }
        // The child fragment follows the same rule: status 1 shows the logged-in fragment, and
        // anything else shows the logged-out one.
        switchChildFragment(loginStatus == 1);
    }

    @Override
    public final void onUserInfoResult(int loadUserStatus) {
        // Only -1 (account info update failed) and 23 (avatar update failed) produce a toast;
        // other codes are ignored.
        switch (loadUserStatus) {
            case -1:
                Toast.makeText(getActivity(), "账户信息更新失败!", Toast.LENGTH_SHORT).show();
                break;
            case 23:
                Toast.makeText(getActivity(), "头像更新失败", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    @Override
    public final void onLoginStep(int step) {
    }

    @Override
    public final void inflateData(JokeListBean.JokeBean bean) {
    }

    @Override
    public final void loadData() {
    }

}
