/*
 * Builds and shows dialogs from a shared base layout. Builder collects a title, message, button
 * labels, listeners, a custom view or a string list, a theme and cancelability. create() inflates
 * R.layout.dialog_base, hides every part left unset, and wires the buttons and list to listener
 * objects that receive both the builder and the dialog. It returns the dialog without showing it.
 * show and showAlternate differ only in the window animation set before the dialog appears.
 */
package com.mx.tallavo;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mx.talrolor.mxhaha.R;

/**
 * 自定义Alert dialog.
 *
 */
public class MxAlertDialog extends Dialog {
    /** 只含有标题和消息，以及确定/取消按钮 */
    public static int DEFAULT_STYLE = 0x01;
    /** 全屏样式 */
    public static int FULL_STYLE    = 0x0101;

    public MxAlertDialog(Context context) {
        this(context, 0);
    }

    private MxAlertDialog(Context context, int theme) {
        super(context, R.style.MxDialog);
    }

    @Override
    public void show() {
        android.view.Window window = getWindow();
        // The animation is set on every show, so it replaces any animation set earlier, including
        // the one from showAlternate.
        window.setWindowAnimations(R.style.dialog_animation);
        super.show();
    }

    /**
     * 以另一种窗口动画弹出对话框
     */
    public final void showAlternate() {
        android.view.Window window = getWindow();
        window.setWindowAnimations(R.style.Popupwindow);
        // Calls Dialog.show directly rather than the overridden show, which would reset the
        // animation to dialog_animation.
        super.show();
    }

    /**
     * 对话框辅助类
     *
     */
    public static class Builder {
        private Context                context;
        private int                    theme;
        private boolean                cancelable;
        private String                 title;
        private String                 message;
        private String                 positiveText;
        private String                 neutralText;
        private String                 negativeText;
        DialogInterface.OnClickListener positiveListener;
        DialogInterface.OnClickListener negativeListener;
        DialogInterface.OnClickListener neutralListener;
        private DialogInterface.OnDismissListener dismissListener;
        private DialogInterface.OnCancelListener cancelListener;
        private View                            customView;
        AdapterHolder                           listAdapter;
        private LinearLayout         contentLayout;
        private LinearLayout         buttonLayout;
        private FrameLayout          listFrame;
        private FrameLayout          rootFrame;
        private Button               positiveButton;
        private Button               negativeButton;
        private Button               neutralButton;

        public Builder(Context context) {
            // The defaults are the DEFAULT_STYLE layout and a cancelable dialog; every text and
            // listener starts null, which create treats as absent.
            theme = MxAlertDialog.DEFAULT_STYLE;
            cancelable = true;
            this.context = context;
        }

        /**
         * 设置消息
         *
         * @param messageId 消息字符串资源id
         * @return MxDialog.Builder
         */
        public final Builder setMessage(int messageId) {
            this.message = (String) context.getText(messageId);
            return this;
        }

        /**
         * 设置自定义视图
         * @param customView View
         * @return MxDialog.Builder
         */
        public final Builder setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        /**
         * 设置确定按钮监听器
         *
         * @param listener OnClickListener
         * @return MxDialog.Builder
         */
        public final Builder setPositiveButton(DialogInterface.OnClickListener listener) {
            // The label is always the app's yes string, whatever listener is passed.
            this.positiveText = context.getString(R.string.yes);
            this.positiveListener = listener;
            return this;
        }

        /**
         * 设置取消按钮监听器
         *
         * @param listener OnClickListener
         * @return MxDialog.Builder
         */
        public final Builder setNegativeButton(DialogInterface.OnClickListener listener) {
            // This mirrors the positive button, labelled with the no string.
            this.negativeText = context.getString(R.string.no);
            this.negativeListener = listener;
            return this;
        }

        /**
         * 设置Dialog销毁监听事件
         * @param listener OnDismissListener
         * @return MxDialog.Builder
         */
        public final Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        /**
         * 设置标题，也可使用{@link #setTitleRes(int)}代替
         * @param title String
         * @return MxDialog.Builder
         * @see #setTitleRes(int)
         */
        public final Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * 设置标题，也可使用{@link #setTitle(String)}代替
         * @param titleRes String Resource
         * @return MxDialog.Builder
         * @see #setTitle(String)
         */
        public final Builder setTitleRes(int titleRes) {
            this.title = context.getString(titleRes);
            return this;
        }

        /**
         * 设置选项列表，会依次填充至一个新的{@link ListView}
         *
         * @param strings 选项字符串数组
         * @param listener 选项点击监听器
         * @return MxDialog.Builder
         */
        public final Builder setItems(String[] strings, android.content.DialogInterface.OnClickListener listener) {
            // Stores the adapter and listener together in an AdapterHolder; create later reads the
            // adapter and the selection back from it.
            listAdapter = new AdapterHolder(new StringArrayAdapter(context, strings), listener);
            return this;
        }

        /**
         * 自定义Dialog主题，默认值为{@link MxAlertDialog#DEFAULT_STYLE}
         * @return MxDialog.Builder
         */
        public final Builder setTheme(int theme) {
            // Only FULL_STYLE changes the layout in create; any other value behaves like
            // DEFAULT_STYLE.
            this.theme = theme;
            return this;
        }

        /**
         * 设置Dialog不可取消
         * @return MxDialog.Builder
         */
        public final Builder setNotCancelable() {
            this.cancelable = false;
            return this;
        }

        /**
         * 创建对话框
         * @return MxDialog
         */
        @SuppressWarnings("deprecation")
        public final MxAlertDialog create() {
            // Each call builds a new dialog and inflates a fresh view tree, and the view fields of
            // this Builder are overwritten with the latest tree.
            final MxAlertDialog dialog = new MxAlertDialog(context);

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rootFrame = (FrameLayout) inflater.inflate(R.layout.dialog_base, null);
            contentLayout = (LinearLayout) rootFrame.findViewById(R.id.dialog_layerlayout);
            buttonLayout = (LinearLayout) contentLayout.findViewById(R.id.md_buttons);

            // Title and content
            if (!TextUtils.isEmpty(title)) {
                ((TextView) contentLayout.findViewById(R.id.md_title))
                        .setText(title);
            } else {
                ((TextView) contentLayout.findViewById(R.id.md_title))
                        .setVisibility(View.GONE);
                // With no title, the divider is hidden together with the title text.
                contentLayout.findViewById(R.id.md_content_list_divider)
                        .setVisibility(View.GONE);
            }
            // Null and empty strings both count as absent, here and for the button labels.
            if (!TextUtils.isEmpty(message)) {
                ((TextView) contentLayout.findViewById(R.id.dialog_message))
                        .setText(message);
            } else {
                ((TextView) contentLayout.findViewById(R.id.dialog_message))
                        .setVisibility(View.GONE);
            }

            // List view if applicable
            if (listAdapter != null) {
                final ListView list = new ListView(context);
                // If the holder's adapter is null, the ListView still takes the custom view slot
                // but stays empty and unwired.
                if(listAdapter.getAdapter() != null){
                	list.setAdapter(listAdapter.getAdapter());
                	list.setSelection(listAdapter.getSelection());
                	list.setOnItemClickListener(new ListItemClickListener(this, dialog));
                	list.setCacheColorHint(context.getResources().getColor(R.color.transparent));
                	list.setDivider(context.getResources().getDrawable(R.color.md_divider));
                	list.setDividerHeight(1);
                }
                // The list takes the custom view's slot, so setItems overrides anything given to
                // setCustomView.
                customView = list;
            }
            // The frame is hidden only when there is neither a custom view nor a list.
            listFrame = (FrameLayout) contentLayout.findViewById(R.id.md_customViewFrame);
            if (customView != null) {
                listFrame.addView(customView);
            } else {
                listFrame.setVisibility(View.GONE);
            }

            // Buttons
            positiveButton = (Button) buttonLayout.findViewById(R.id.md_button_positive);
            // A button shows only when its label is non-empty, and a shown button gets a listener
            // object only when a listener was set, so a null listener leaves a visible button with
            // no click handler from this code.
            if (!TextUtils.isEmpty(positiveText)) {
                positiveButton.setText(positiveText);
                if (positiveListener != null) {
                    positiveButton.setOnClickListener(new PositiveClickListener(this, dialog));
                }
            } else {
                positiveButton.setVisibility(View.GONE);
            }

            // Neutral button
            neutralButton = (Button) buttonLayout.findViewById(R.id.md_button_neutral);
            if (!TextUtils.isEmpty(neutralText)) {
                neutralButton.setText(neutralText);
                if (neutralListener != null) {
                    neutralButton.setOnClickListener(new NeutralClickListener(this, dialog));
                }
            } else {
                neutralButton.setVisibility(View.GONE);
            }

            // Negative button
            negativeButton = (Button) buttonLayout.findViewById(R.id.md_button_negative);
            if (!TextUtils.isEmpty(negativeText)) {
                negativeButton.setText(negativeText);
                if (negativeListener != null) {
                    negativeButton.setOnClickListener(new NegativeClickListener(this, dialog));
                }
            } else {
                negativeButton.setVisibility(View.GONE);
            }

            // Cancel listener
            if (cancelListener != null) {
                // Cancel and dismiss listeners are attached only when set, which leaves the
                // dialog's own behaviour otherwise.
                dialog.setOnCancelListener(cancelListener);
            }

            // Dismiss listener
            if (dismissListener != null) {
                dialog.setOnDismissListener(dismissListener);
            }

            // Add the base view with all customizations complete
            dialog.addContentView(rootFrame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // Padding
            if(theme != MxAlertDialog.DEFAULT_STYLE){
            	// Example: theme FULL_STYLE (0x0101) clears the content padding and the margins of
            	// the list frame and the button row, while DEFAULT_STYLE (0x01) or any other value
            	// keeps the inflated spacing.
            	if(theme == MxAlertDialog.FULL_STYLE){
            		contentLayout.setPadding(0,0,0,0);
            		// The casts require both views' layout params to be LinearLayout.LayoutParams,
            		// which holds when their parent is a LinearLayout.
            		LinearLayout.LayoutParams.class.cast(listFrame.getLayoutParams()).setMargins(0, 0, 0, 0);
            		LinearLayout.LayoutParams.class.cast(buttonLayout.getLayoutParams()).setMargins(0, 0, 0, 0);
            	}
            }

            // Cancelable
            dialog.setCancelable(cancelable);
            // The dialog is returned unshown, so the caller must call show or showAlternate.
            return dialog;
        }
    }
}
