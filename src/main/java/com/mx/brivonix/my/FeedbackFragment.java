/*
 * Feedback page where the user types feedback text and an optional contact and sends them with the
 * menu button. onClickRightBar rejects blank text with a toast; otherwise it hides the keyboard,
 * shows a progress dialog and posts a form request whose reply goes to FeedbackCallback. onResume
 * clears both inputs unless the feedback_result preference holds false.
 */
package com.mx.brivonix.my;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.mx.ellazo.FeedbackRequest;
import com.mx.talrolor.MxDialogFragment;
import com.mx.talrolor.mxhaha.R;
import com.mx.brivonix.account.AccountManager;
import com.mx.util.NetUtil;
import com.mx.tallavo.MxProgressDialog;
import com.umeng.analytics.MobclickAgent;

public class FeedbackFragment extends MxDialogFragment {

    EditText contentInput, contactInput;
    /**
     * Package-visible progress dialog opened when a submission starts.
     */
    MxProgressDialog progressDialog;

    private String content, contact;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLabel(getString(R.string.feedback));
    }

    @Override
    public View onCreateDetailView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The menu text is set here, so once the view exists the right bar reads as the submit
        // button.
        setMenuText(getString(R.string.feedback_submit));
        LinearLayout detailView = (LinearLayout) inflater.inflate(R.layout.feedback_layout, null);
        contentInput = (EditText) detailView.findViewById(R.id.fb_content_et);
        contactInput = (EditText) detailView.findViewById(R.id.fb_contact_et);
        return detailView;
    }

    @Override
    public View onCreateBottomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onClickRightBar() {
        // 发送数据到服务器
        content = contentInput.getText().toString();
        contact = contactInput.getText().toString();
        // Text made only of whitespace counts as empty and is not sent.
        if (!TextUtils.isEmpty(content.trim())) {
            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(contactInput.getWindowToken(), 0);
            progressDialog = MxProgressDialog.showProgress(getActivity(), getActivity().getString(R.string.submiting_feedback));
            FragmentActivity activity = getActivity();
            // The contact text goes into FeedbackRequest, and the email and type params come from
            // that request's getters.
            FeedbackRequest feedbackRequest = new FeedbackRequest(content, contact);
            // FeedbackCallback gets the application context, which outlives this fragment's
            // activity.
            FeedbackCallback callback = new FeedbackCallback(this, getActivity().getApplicationContext());
            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams params = new RequestParams();
            params.put("r", "add_suggest");
            params.put("content", feedbackRequest.getContent());
            params.put("type", "" + feedbackRequest.getType());
            params.put("email", feedbackRequest.getEmail());
            // user_agent takes the form device-info:<model>; system-version:<release>;
            // network-type:<type>; built from the platform Build fields and NetUtil.
            String model = Build.MODEL;
            String release = Build.VERSION.RELEASE;
            String networkType = "; network-type:" + NetUtil.getNetworkType(activity);
            params.put("user_agent", "device-info:" + model + "; system-version:" + release + networkType + ";");
            AccountManager.getInstance();
            // login_info is added only when the current user's getMaxAuth value is non-empty;
            // otherwise the request carries no login_info.
            if (!TextUtils.isEmpty(AccountManager.getCurrentUser().getMaxAuth())) {
                AccountManager.getInstance();
                params.put("login_info", AccountManager.getCurrentUser().getMaxAuth());
            }
            client.post(activity, "https://api.jokes.example/mobile_app_data_api.php", params, callback);
        } else {
            Toast.makeText(getActivity(), R.string.feedback_content_null, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here is paired with onPageEnd in onPause under the same page title.
        MobclickAgent.onPageStart(getString(R.string.feedback_page_title));
        SharedPreferences prefs = getActivity().getSharedPreferences("pref_haha", Context.MODE_PRIVATE);
        // A missing key counts as true, so the fields are cleared on every resume until something
        // stores false.
        boolean result = prefs.getBoolean("feedback_result", true);
        if (result) {
            contentInput.setText("");
            contactInput.setText("");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getString(R.string.feedback_page_title));
    }

}
