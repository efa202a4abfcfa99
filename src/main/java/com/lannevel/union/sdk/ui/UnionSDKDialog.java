/*
 * Offers one static builder for a confirm-before-download dialog. The ad's icon and name are bound
 * into the layout, and each of the two buttons dismisses the dialog and then calls the matching
 * listener method.
 */
package com.lannevel.union.sdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.drawvideo.AdInfo;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

public final class UnionSDKDialog {
    private UnionSDKDialog() {
    }

    /**
     * Receives the result of the dialog's two buttons; each method runs after the dialog is
     * dismissed.
     */
    public interface OnDownloadDialogBtnClickListener {
        void onCancel();

        void onDownload();
    }

    /**
     * Builds, but does not show, the dialog that asks before an app download. It is built on the
     * current activity, as a dialog needs an activity window to show.
     */
    public static Dialog showDownloadSureDialog(Context context, final OnDownloadDialogBtnClickListener listener, AdInfo adInfo) {
        Activity activity = UnionActivityUtils.getInstance().getCurrentActivity();
        // Uses the passed context only when no activity is tracked as current.
        final Dialog dialog = new Dialog(activity != null ? activity : context);
        // Inflating with the dialog's context gives the layout that context's theme.
        View view = LayoutInflater.from(dialog.getContext()).inflate(R.layout.dialog_download_sure, null);
        if (adInfo != null) {
            // Glide is bound to the passed context, not the dialog's; the name shown falls back to
            // the title when appName is null or empty.
            Glide.with(context).load(adInfo.iconUrl).into((ImageView) view.findViewById(R.id.iv_dialog_icon));
            ((TextView) view.findViewById(R.id.tv_dialog_name)).setText(TextUtils.isEmpty(adInfo.appName) ? adInfo.title : adInfo.appName);
        }
        view.findViewById(R.id.btn_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The listener is called without a null check, so it must not be null.
                listener.onCancel();
            }
        });
        view.findViewById(R.id.btn_dialog_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onDownload();
            }
        });
        dialog.setContentView(view);
        return dialog;
    }
}
