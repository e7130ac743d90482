/*
 * Wraps the meta-data bundle of an ApplicationInfo. A missing bundle or a missing key gives the
 * caller's default.
 */
package up;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;

/**
 * Reads the manifest meta-data of an ApplicationInfo. aapt stores a value that looks like a
 * number or a boolean as one, so every value is read back through its text.
 */
final class BundleEx {

	private final Bundle _bundle;

	public BundleEx(ApplicationInfo ai) {
		_bundle = ai.metaData;
	}

	public final String getString(String key, String defaultValue) {
		Object value = _bundle == null ? null : _bundle.get(key);
		return value == null ? defaultValue : value.toString();
	}

	public final boolean getBoolean(String key, boolean defaultValue) {
		String value = getString(key, null);
		// parseBoolean is true only for "true" in any letter case, so a present value such as 1 or
		// yes reads as false, not as the default.
		return value == null ? defaultValue : Boolean.parseBoolean(value);
	}
}
