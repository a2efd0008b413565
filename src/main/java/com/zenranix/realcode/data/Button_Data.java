/*
 * Plain holder for one button's name, icon, exec type, exec-value list and sequence. The
 * constructor sets all five fields, and getters and setters expose them without validation.
 */
package com.zenranix.realcode.data;

import com.zenranix.realcode.response.list.QRB_EXEC_VAL_LIST;

public class Button_Data {
	private String qrb_name;
	private String qrb_icon;
	private String qrb_exec_type;
	private QRB_EXEC_VAL_LIST[] qrb_exec_val_lists;
	/**
	 * The sequence is held as a String, not a number.
	 */
	private String  qrb_seq;
	public Button_Data(String _qrb_name, String _qrb_icon, String _qrb_exec_type,QRB_EXEC_VAL_LIST[] _qrb_exec_val_lists, String _qrb_seq)
	{
		qrb_name = _qrb_name;
		qrb_icon=_qrb_icon;
		qrb_exec_type = _qrb_exec_type;
		// The array is stored by reference, so later changes to the caller's array show up here
		// and through the getter.
		qrb_exec_val_lists=_qrb_exec_val_lists;
		qrb_seq = _qrb_seq;
	}
	public String getQrb_name() {
		return qrb_name;
	}
	public void setQrb_name(String qrb_name) {
		this.qrb_name = qrb_name;
	}
	public String getQrb_icon() {
		return qrb_icon;
	}
	public void setQrb_icon(String qrb_icon) {
		this.qrb_icon = qrb_icon;
	}
	public String getQrb_exec_type() {
		return qrb_exec_type;
	}
	public void setQrb_exec_type(String qrb_exec_type) {
		this.qrb_exec_type = qrb_exec_type;
	}
	public QRB_EXEC_VAL_LIST[] getQrb_exec_val_lists() {
		return qrb_exec_val_lists;
	}
	public void setQrb_exec_val_lists(QRB_EXEC_VAL_LIST[] qrb_exec_val_lists) {
		this.qrb_exec_val_lists = qrb_exec_val_lists;
	}
	public String getQrb_seq() {
		return qrb_seq;
	}
	public void setQrb_seq(String qrb_seq) {
		this.qrb_seq = qrb_seq;
	}

}
