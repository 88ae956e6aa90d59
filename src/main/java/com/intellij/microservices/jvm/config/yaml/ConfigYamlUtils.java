/*
 * Offset helpers for a YAMLKeyValue's key text; every range here is relative to the key-value's
 * own text, not to the file.
 */
package com.intellij.microservices.jvm.config.yaml;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.ElementManipulators;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.yaml.psi.YAMLKeyValue;

final class ConfigYamlUtils {
  private ConfigYamlUtils() {
  }

  /**
   * Drops a trailing index from the range: "list[0]" gives "list". A range whose text starts with
   * '[', a bracketed map key, is left whole.
   */
  @NotNull
  static TextRange trimIndexedAccess(@NotNull TextRange range, @NotNull YAMLKeyValue keyValue) {
    String text = range.substring(keyValue.getText());
    int index = text.lastIndexOf('[');
    // Only the last index is dropped: "a[0][1]" gives "a[0]". For "list[0]" at start 4, '[' sits
    // at 4 within the range text, so from(4, 4) covers "list".
    if (text.startsWith("[") || index < 0 || !text.endsWith("]")) return range;
    return TextRange.from(range.getStartOffset(), index);
  }

  /**
   * The context's key text from the key's start to the end of the context's range.
   */
  @Nullable
  static String getMapKeyPrefix(@NotNull ConfigKeyPathYamlContext context) {
    YAMLKeyValue keyValue = context.getKeyValue();
    int end = context.getTextRange().getEndOffset();
    int start = ElementManipulators.getOffsetInElement(keyValue);
    // start is where the element's manipulator value range begins; a range ending before it gives
    // null, and one ending exactly on it gives "".
    return end < start ? null : keyValue.getText().substring(start, end);
  }
}
