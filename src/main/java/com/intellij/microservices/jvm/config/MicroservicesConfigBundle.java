/*
 * Formats messages from the "messages.MicroservicesConfigBundle" resource bundle, which is loaded
 * once when the class initializes: the key's pattern is looked up, and MessageFormat fills its
 * {0}-style placeholders with params.
 */
package com.intellij.microservices.jvm.config;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import org.jetbrains.annotations.NotNull;

public final class MicroservicesConfigBundle {
  private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("messages.MicroservicesConfigBundle");

  private MicroservicesConfigBundle() {
  }

  @NotNull
  public static String message(@NotNull String key, Object... params) {
    return MessageFormat.format(BUNDLE.getString(key), params);
  }
}
