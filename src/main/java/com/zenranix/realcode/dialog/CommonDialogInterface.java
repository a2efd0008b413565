/*
 * Groups the callback types the dialogs in this package take: a button callback receiving the
 * clicked view id, a back-press callback, a list-position callback and an editor-enter callback.
 */
package com.zenranix.realcode.dialog;

/**
 * 共通ダイアログ処理用Interface
 */
public interface CommonDialogInterface {
    //CommonAlertDialog
    //CommonInforDialog
    //CommonListviewDialog

    //NetworkErrorDialog

    //CertifyDialog
    //CertifyDialog Button Listener
    interface OnClickListener {
    	void onClick(int id);
    }

    //PermissionDialog
    interface OnBackPressedListener {
        void onBackPressed();
    }

    interface OnItemClickListener {
        void onItemClick(int position);
    }

    interface OnEditEnterListener {
        void onEditEnter();
    }
}
