/*
 * Base fragment that casts its host to QrcodeActivity in onCreate and keeps it for subclasses. A
 * different host throws ClassCastException.
 */
package com.zenranix.realcode.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zenranix.realcode.ui.QrcodeActivity;

public class BaseFragment extends Fragment {
	protected QrcodeActivity _mainActivity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The fragment is already attached by onCreate, so getActivity is available before the
		// super call.
		_mainActivity = (QrcodeActivity) getActivity();
		super.onCreate(savedInstanceState);
	}
	public QrcodeActivity getMainActivity() {
		return _mainActivity;
	}
}
