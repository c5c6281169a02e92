// Stand-in for the maker's localization library.
package com.talsatra.bootstrap.localization;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Texts of one resource bundle in one locale, with {0}-style arguments filled.
 */
public class Localizer {
  private final ResourceBundle bundle;

  public Localizer(Locale locale, String bundleBaseName) {
    this.bundle = ResourceBundle.getBundle(bundleBaseName, locale);
  }

  public String getText(String key, Object... args) {
    String text = bundle.getString(key);
    return args.length == 0 ? text : MessageFormat.format(text, args);
  }
}
