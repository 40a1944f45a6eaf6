package com.anysdk.framework;

import android.content.Context;
import android.content.Intent;

/** Stand-in for AnySDK's plug-in wrapper, which is not served: no plug-ins are loaded. */
public class PluginWrapper {
	public static void init(Context context) {
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public static void onResume() {
	}

	public static void onPause() {
	}

	public static void onNewIntent(Intent intent) {
	}
}
