// Host stand-in: StringUtil.
package com.intellij.openapi.util.text;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public final class StringUtil {
  public static String repeatSymbol(char c, int count) {
    return String.valueOf(c).repeat(count);
  }

  /**
   * This and endsWithChar throw on null s; the platform's versions return false.
   */
  public static boolean startsWithChar(CharSequence s, char c) {
    return s.length() > 0 && s.charAt(0) == c;
  }

  public static boolean endsWithChar(CharSequence s, char c) {
    return s.length() > 0 && s.charAt(s.length() - 1) == c;
  }

  public static boolean isEmptyOrSpaces(String s) {
    return s == null || s.isBlank();
  }

  public static int countChars(CharSequence s, char c) {
    return (int)s.chars().filter(ch -> ch == c).count();
  }

  public static int indexOf(CharSequence s, char c, int from) {
    return s.toString().indexOf(c, from);
  }

  // The last c in [start, end), or -1.
  public static int lastIndexOf(CharSequence s, char c, int start, int end) {
    int index = s.toString().lastIndexOf(c, end - 1);
    return index >= start ? index : -1;
  }

  // Empty parts are left out.
  public static List<String> split(String s, String separator) {
    return Arrays.stream(s.split(Pattern.quote(separator))).filter(part -> !part.isEmpty()).collect(Collectors.toList());
  }

  public static int offsetToLineNumber(CharSequence text, int offset) {
    return countChars(text.subSequence(0, offset), '\n');
  }
}
