// Stand-in for the save-restoring library: on the first start only, copies what the app ships under
// assets/saves/ into its files folder.
package com.savegame;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SavesRestoring {
	public static void DoSmth(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("saves_restoring", Context.MODE_PRIVATE);
		if (prefs.getBoolean("restored", false)) {
			return;
		}
		try {
			copy(context.getAssets(), "saves", context.getFilesDir());
		} catch (IOException e) {
			Log.e("SavesRestoring", "restore failed", e);
		}
		prefs.edit().putBoolean("restored", true).apply();
	}

	private static void copy(AssetManager assets, String path, File target) throws IOException {
		String[] names = assets.list(path);
		if (names == null) {
			return;
		}
		for (String name : names) {
			String child = path + "/" + name;
			File out = new File(target, name);
			if (assets.list(child).length > 0) {
				out.mkdirs();
				copy(assets, child, out);
				continue;
			}
			try (InputStream in = assets.open(child); OutputStream os = new FileOutputStream(out)) {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0; ) {
					os.write(buffer, 0, n);
				}
			}
		}
	}
}
