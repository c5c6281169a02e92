/*
 * Localizer tied to this package's text bundle, which resolves the label, instruction and error
 * keys for the given locale.
 */
package com.talsatra.google.shared;

import com.talsatra.bootstrap.localization.Localizer;

import java.util.Locale;

public class GoogleSharedLocalizer extends Localizer {
  public static String TEXT_BUNDLE = "com.talsatra.google.shared.resources";

  public GoogleSharedLocalizer(Locale targetLocale) {
    super(targetLocale, TEXT_BUNDLE);
  }
}
