/*
 * A dialog that stretches across the full screen width and fits its content's height. The caller
 * passes an ImageView to setCancelBtnClick, and a tap on it dismisses the dialog.
 */
package com.alderix.Activity;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

class CustomDialog extends Dialog {

    public CustomDialog(Context context, final int resource) {
        super(context, resource);

    }


    public void setContentView(int layoutResID, String txtPass) {
        super.setContentView(layoutResID);
        // This must run after super.setContentView. The window's width becomes MATCH_PARENT and
        // its height WRAP_CONTENT, replacing the dialog theme's default size.
        getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    public void setCancelBtnClick(ImageView cancelBtn) {
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CustomDialog.this.dismiss();
            }
        });
    }
}
