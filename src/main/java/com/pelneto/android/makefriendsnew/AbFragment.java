/*
 * Support-library Fragment base whose onCreate only calls through to the superclass, so it adds no
 * behaviour of its own.
 */
package com.pelneto.android.makefriendsnew;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

public class AbFragment extends Fragment {

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
