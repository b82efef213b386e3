/*
 * Classifies an app version against a minimum version string. Both checks return early on "HEAD"
 * and on the literal "6.x.x", drop any "-suffix" from the app version, and compare parts
 * numerically. A lower major means not supported; a lower version otherwise means deprecated.
 */
package com.zalvadex.mobile.android.core.utils;

import com.zalvadex.mobile.android.core.model.VersionStatus;

public class VersionUtil {

	public static class Version {

		/**
		 * Extra parts are ignored and missing ones stay null: "5.2" gives major 5, minor 2, patch
		 * null.
		 */
		public Version(String versionString) {

			String[] v = versionString.split("\\.");
			if (v.length > 0) major = v[0];
			if (v.length > 1) minor = v[1];
			if (v.length > 2) patch = v[2];
		}

		public String major;
		public String minor;
		public String patch;

		/**
		 * Packs major*100 + minor*10 + patch, with patch capped at 9, so "6.3.12" gives 639. A
		 * null patch is stored back as "0".
		 */
		public final int toInt() {
			if (patch == null) patch = "0";
			int _patch = Integer.parseInt(patch);
			if (_patch > 9) _patch = 9;
			return Integer.parseInt(major) * 100 + Integer.parseInt(minor) * 10 + _patch;
		}
	}

	public static VersionStatus checkVersion(String miniVersion, String appVersion) {

		if (miniVersion.contains("HEAD")) {
			return VersionStatus.VERSION_HEAD;
		}

		if (miniVersion.equals("6.x.x")) {
			return VersionStatus.VERSION_OK;
		}

		Version min = new Version(miniVersion);
		String[] v = appVersion.split("-");
		Version app = new Version(v[0]);

		// A lower major means not supported. Otherwise a lower version means deprecated.
		if (Integer.parseInt(app.major) < Integer.parseInt(min.major)) return VersionStatus.VERSION_NOT_SUPPORTED;
		if (compareParts(app, min) < 0) return VersionStatus.VERSION_DEPRECATED;

		return VersionStatus.VERSION_OK;
	}

	/**
	 * Compares major, then minor, then patch, with a missing patch counting as 0; both minors must
	 * be present.
	 */
	private static int compareParts(Version a, Version b) {
		int c = Integer.compare(Integer.parseInt(a.major), Integer.parseInt(b.major));
		if (c == 0) c = Integer.compare(Integer.parseInt(a.minor), Integer.parseInt(b.minor));
		if (c == 0) c = Integer.compare(Integer.parseInt(a.patch == null ? "0" : a.patch), Integer.parseInt(b.patch == null ? "0" : b.patch));
		return c;
	}

	public static VersionStatus checkVersionStrict(String minimalAppVersion, String appVersion, Boolean strict) {

		if (minimalAppVersion == null) {
			return VersionStatus.VERSION_FETCH_ERROR;
		}

		if (minimalAppVersion.contains("HEAD")) {
			return VersionStatus.VERSION_HEAD;
		}


		if (minimalAppVersion.equals("6.x.x")) {
			return VersionStatus.VERSION_OK;
		}

		// Check if the provided minimalAppVersion value is valid
		boolean validVersion = true;
		// The minimum needs three numeric parts; "6.2" or "6.a.1" gives VERSION_INVALID.
		try {
			String[] version = minimalAppVersion.split("\\.");
			Integer.parseInt(version[0]);
			Integer.parseInt(version[1]);
			Integer.parseInt(version[2]);
		} catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
			validVersion = false;
		}

		if (!validVersion) {
			return VersionStatus.VERSION_INVALID;
		}

		Version min = new Version(minimalAppVersion);
		String[] v = appVersion.split("-");
		Version app = new Version(v[0]);

		if (Integer.parseInt(app.major) < Integer.parseInt(min.major)) return VersionStatus.VERSION_NOT_SUPPORTED;
		// Strict mode ignores the minimum's patch: against minimum 6.3.5 the floor is 630, so app
		// 6.3.0 passes, while non-strict compares with 635 and reports it deprecated.
		if (strict) {
			if (app.toInt() < Integer.parseInt(min.major) * 100 + Integer.parseInt(min.minor) * 10) return VersionStatus.VERSION_DEPRECATED;
		} else {
			if (app.toInt() < min.toInt()) return VersionStatus.VERSION_DEPRECATED;
		}

		return VersionStatus.VERSION_OK;
	}
}
