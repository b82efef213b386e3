/*
 * Single listener class for four preferences on the settings page. The $kind given at construction
 * picks which private SettingsPageFragment handler each callback reaches through the fragment's
 * static forward methods.
 */
package com.zalvadex.mobile.android.driver.fragment;

import androidx.preference.Preference;

import java.io.Serializable;

public final class SettingsPreferenceListener
  implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {
  public final int $kind;

  public final SettingsPageFragment fragment;

  public SettingsPreferenceListener(SettingsPageFragment fragment, int kind) {
    this.$kind = kind;
    this.fragment = fragment;
  }

  @Override
  public final boolean onPreferenceChange(Preference preference, Object newValue) {
    // Kind 0 is the server list; kind 1 (the custom-URL checkbox) and every other kind go to the
    // checkbox handler, which casts newValue to Boolean.
    switch (this.$kind) {
      case 0:
        return SettingsPageFragment.forwardServerListChange(this.fragment, preference, (Serializable) newValue);
      default:
        return SettingsPageFragment.forwardUseCustomUrlChange(this.fragment, preference, (Serializable) newValue);
    }
  }

  @Override
  public final boolean onPreferenceClick(Preference preference) {
    switch (this.$kind) {
      default:
        return SettingsPageFragment.forwardSendLogs(this.fragment, preference);
      // Kind 2 breaks out to the URL check below; every other kind, including 3, sends the logs.
      case 2:
        break;
    }
    return SettingsPageFragment.forwardCheckApiUrl(this.fragment, preference);
  }
}
