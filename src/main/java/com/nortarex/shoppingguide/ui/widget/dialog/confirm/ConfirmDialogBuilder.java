package com.nortarex.shoppingguide.ui.widget.dialog.confirm;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A confirm dialog: a message and two buttons.
 */
public class ConfirmDialogBuilder extends AlertDialog.Builder {

    public ConfirmDialogBuilder(Context context) {
        super(context);
    }
}
