package com.evletix.mzsdk;

import android.content.Intent;

/**
 * The game activity's lifecycle, as MZSDK hands it on; a plug-in overrides what it needs.
 */
public class ActivityCallbackAdapter {

	public void onStart() {
	}

	public void onRestart() {
	}

	public void onResume() {
	}

	public void onNewIntent(Intent intent) {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onDestroy() {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
