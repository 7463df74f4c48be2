/*
 * Static helpers that build and show the app's dialogs and toasts: confirm dialogs based on the
 * dialog_confirm layout, wrappers that set up NormalDialog and SingleChoiceDialog, a shared
 * loading indicator, and toasts sent through ToastBuilder. Most of the plain Dialog helpers call
 * setCancelable(false), so only the OK view's listener can close them. The loading indicator is
 * one static LoadingDialog. showProgressDialog replaces it and hideProgressDialog dismisses it, so
 * the two calls pair up and only the latest indicator can be hidden. The helpers that return their
 * dialog let callers dismiss it from their own click listeners.
 */
package com.dravovan.norratix.patient.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.ui.activity.welcome.LoginActivity;
import com.dravovan.norratix.patient.ui.activity.welcome.ToastBuilder;
import com.dravovan.norratix.patient.ui.view.CircleImageView;
import com.dravovan.norratix.patient.ui.view.SingleChoiceDialog;

public class DialogUtils {

    /**
     * Holds only the most recent loading dialog. Each showProgressDialog call dismisses and
     * replaces it, and hideProgressDialog acts on this one reference.
     */
    private static LoadingDialog mProressDialog;

    /**
     * 确定对话框
     *
     * @param context       上下文
     * @param msg           对话框内容
     */
    public static void showConfirmDialog(final Context context, final String msg) {
        final Dialog dialog = new Dialog(context, R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.dialog_confirm);
        // Not cancelable, so the back key and touches outside the dialog do nothing; only the OK
        // listener below closes it.
        dialog.setCancelable(false);
        TextView tvMsg = (TextView) dialog.findViewById(R.id.dlg_tv_msg);
        TextView tvOk = (TextView) dialog.findViewById(R.id.dlg_btn_ok);

        tvMsg.setText(msg);
        tvOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 确定对话框
     *
     * @param context       上下文
     * @param clickListener onclick事件
     */
    public static Dialog showAccountExitDialog(Context context, View.OnClickListener clickListener) {
        // The caller's listener is the OK view's only handler and nothing here dismisses the
        // dialog, so the dialog is returned for that listener to close.
        Dialog dialog = new Dialog(context, R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.dialog_confirm);
        dialog.setCancelable(false);
        TextView dialog_title = (TextView) dialog.findViewById(R.id.dialog_title);
        TextView tvMsg = (TextView) dialog.findViewById(R.id.dlg_tv_msg);
        TextView tvOk = (TextView) dialog.findViewById(R.id.dlg_btn_ok);
        // Only these account dialogs overwrite dialog_title; showConfirmDialog leaves the layout's
        // default title text.
        dialog_title.setText(R.string.Logoff_notification);
        tvMsg.setText(R.string.connect_conflict);
        tvOk.setOnClickListener(clickListener);
        dialog.show();
        return dialog;
    }

    /**
     * 确定对话框
     *
     * @param context 上下文
     */
    public static void showAccountRemovedDialog(final Context context) {

        final Dialog dialog = new Dialog(context, R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.dialog_confirm);
        dialog.setCancelable(false);
        TextView dialog_title = (TextView) dialog.findViewById(R.id.dialog_title);
        TextView tvMsg = (TextView) dialog.findViewById(R.id.dlg_tv_msg);
        TextView tvOk = (TextView) dialog.findViewById(R.id.dlg_btn_ok);

        dialog_title.setText(R.string.Remove_the_notification);
        tvMsg.setText(R.string.em_user_remove);
        tvOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                //跳转到登陆界面
                Intent intent = new Intent(context, LoginActivity.class);
                // Android requires NEW_TASK when startActivity is called from a non-Activity
                // context, such as the application context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The boolean extra under the key "account_removed" travels with the intent for
                // the login screen to read.
                intent.putExtra("account_removed", true);
                dialog.dismiss();
                context.startActivity(intent);
            }
        });
        dialog.show();
    }

    public static void showPayDocServerDialog(Context context, final String msg, final View.OnClickListener onClickListener) {
        final Dialog dialog = new Dialog(context, R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.dialog_pay_doc_server);
        dialog.setCancelable(false);
        CircleImageView doctorHead = (CircleImageView) dialog.findViewById(R.id.iv_doctor_head);
        TextView doctorName = (TextView) dialog.findViewById(R.id.tv_doctor_name);
        ImageView iconUrl = (ImageView) dialog.findViewById(R.id.iv_iconurl);
        TextView serverContent = (TextView) dialog.findViewById(R.id.tv_serverContent);
        TextView feeInfo = (TextView) dialog.findViewById(R.id.tv_feeInfo);
        Button dlg_btn_ok = (Button) dialog.findViewById(R.id.dlg_btn_ok);

        // Nothing else here dismisses this non-cancelable dialog, so the passed listener has to
        // close it.
        dlg_btn_ok.setOnClickListener(onClickListener);
        dialog.show();
    }

    /**
     * 显示正常的dialog
     *
     * @param context
     * @param onClickListener
     */
    public static NormalDialog showNormalDialog(Context context, String msg, final View.OnClickListener onClickListener) {
        NormalDialog dialog = new NormalDialog(context);
        dialog.setTextViewContent(msg);
        // A null title keeps the right button's layout text. The non-null listener replaces
        // NormalDialog's default dismiss handler, so onClickListener must close the returned
        // dialog itself.
        dialog.setChoiceTwoListener(null, onClickListener);
        dialog.show();
        return dialog;
    }

    public static NormalDialog showNormalDialog(Context context, String msg, final View.OnClickListener onClickListener, String btn2text) {
        NormalDialog dialog = new NormalDialog(context);
        dialog.setTextViewContent(msg);
        // Same as the two-argument variant, except that a non-null btn2text also relabels the
        // right button.
        dialog.setChoiceTwoListener(btn2text, onClickListener);
        dialog.show();
        return dialog;
    }

    /**
     * 单选选择对象显示
     *
     * @param context
     * @param msg
     * @param onClickListener
     */
    public static SingleChoiceDialog showSingleChoiceDialog(Context context, String msg, View.OnClickListener onClickListener, String btn2text) {
        // Uses the same call sequence as showNormalDialog: set the message, wire the second
        // choice, show, and return the dialog to the caller.
        SingleChoiceDialog dialog = new SingleChoiceDialog(context);
        dialog.setTextViewContent(msg);
        dialog.setChoiceTwoListener(btn2text, onClickListener);
        dialog.show();
        return dialog;
    }


    /**
     * 注册须充值时点击信息
     *
     * @param context
     * @param msg
     */
    public static void showRegisterInfoDialog(Context context, String msg) {
        final Dialog dialog = new Dialog(context, R.style.MyDialogStyleBottom);
        // setCancelable is not called here, so Dialog's default of cancelable applies and the back
        // key can also close this one.
        dialog.setContentView(R.layout.dialog_percard);
        TextView tvMsg = (TextView) dialog.findViewById(R.id.dlg_tv_msg);
        TextView tvOk = (TextView) dialog.findViewById(R.id.dlg_btn_ok);

        tvMsg.setText(msg);
        tvOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 加载的dialog
     */
    public static void showProgressDialog(Context context, boolean cancelable, String content) {
        // A new instance is built on every call and stored over any previous one, which is
        // dismissed first so that it does not stay up unreachable. The cancelable flag controls
        // back and outside dismissal.
        if (mProressDialog != null && mProressDialog.isShowing()) {
            mProressDialog.dismiss();
        }
        // LoadingDialog.show and dismiss cast their context to Activity, so the context passed
        // here must be an Activity.
        mProressDialog = new LoadingDialog(context, R.style.loading_progressdialog, cancelable);
        mProressDialog.setProgressDialogJint(content);
        mProressDialog.show();
    }

    /**
     * 隐藏加载的dialog
     */
    public static void hideProgressDialog(Activity activity) {
        // Does nothing if the activity is null or finishing, and the reference is kept either way.
        // It hides the latest indicator no matter which activity showed it.
        if (mProressDialog != null && mProressDialog.isShowing() && activity != null && !activity.isFinishing()) {
            mProressDialog.dismiss();
        }
    }

    /**
     * 显示toast提示框
     *
     * @param activity
     * @param text
     * @param i
     */
    public static void showToastDialog(Activity activity, String text, long i) {
        // Each toast helper below calls ToastBuilder.showToast with a fixed 1000 ms duration; they
        // differ only in the icon argument passed.
        ToastBuilder.showToast(activity, text, -1, 1000L);
    }

    /**
     * 显示toast提示框
     * @param activity
     * @param text
     * @param iconId
     * @param i
     */
    public static void showToastDialog(Activity activity, String text, int iconId,long i) {
        ToastBuilder.showToast(activity, text, iconId, 1000L);
    }

    /**
     * 显示toast提示框
     *
     * @param activity
     * @param text
     */
    public static void showSuccessToast(Activity activity, String text) {
        ToastBuilder.showToast(activity, text, R.mipmap.toast_finished, 1000L);
    }

    /**
     * 显示toast提示框
     *
     * @param activity
     * @param text
     */
    public static void showNormalToast(Activity activity, String text) {
        ToastBuilder.showToast(activity, text, R.mipmap.toast_gantanhao, 1000L);
    }
}
