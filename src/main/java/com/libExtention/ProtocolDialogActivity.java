/*
 * An activity whose only content is a dialog holding a vertical layout. When an "url" extra is
 * given, a WebView loads it and fills the space above a close button. Cancelling the dialog
 * finishes the activity.
 */
package com.libExtention;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import unnamed.DialogCancelListener;

/**
 * Shows the user protocol (the page at the intent's "url") in a dialog; closing the dialog ends
 * the activity.
 */
public class ProtocolDialogActivity extends Activity {
    private Dialog mDialog;

    public static Dialog getDialog(ProtocolDialogActivity activity) {
        return activity.mDialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            WebView webView = new WebView(this);
            webView.loadUrl(url);
            // Width -1 (MATCH_PARENT), height 0 and weight 1 let the WebView take all the height
            // the button leaves.
            layout.addView(webView, new LinearLayout.LayoutParams(-1, 0, 1f));
        }
        Button close = new Button(this);
        close.setText("关闭");
        close.setOnClickListener(new DialogCancelListener(this));
        layout.addView(close);
        mDialog = new Dialog(this);
        mDialog.setContentView(layout);
        // Without this listener a back press would cancel the dialog but leave the empty activity
        // on screen.
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        mDialog.show();
    }
}
