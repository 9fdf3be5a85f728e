/*
 * Click listener that cancels the dialog held by the given ProtocolDialogActivity, reaching it
 * through that class's static getDialog accessor.
 */
package unnamed;

import android.view.View;

import com.libExtention.ProtocolDialogActivity;

public class DialogCancelListener implements View.OnClickListener {
    final ProtocolDialogActivity dialog;

    public DialogCancelListener(ProtocolDialogActivity dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ProtocolDialogActivity.getDialog(dialog).cancel();
    }
}
