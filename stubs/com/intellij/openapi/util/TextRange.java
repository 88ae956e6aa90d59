// Host stand-in: TextRange: a range of offsets, end excluded.
package com.intellij.openapi.util;

public class TextRange {
  private final int myStart;
  private final int myEnd;

  /**
   * No check of 0 <= start <= end, which the platform asserts.
   */
  public TextRange(int start, int end) {
    myStart = start;
    myEnd = end;
  }

  public static TextRange from(int start, int length) {
    return new TextRange(start, start + length);
  }

  public int getStartOffset() {
    return myStart;
  }

  public int getEndOffset() {
    return myEnd;
  }

  public TextRange shiftRight(int delta) {
    return new TextRange(myStart + delta, myEnd + delta);
  }

  public String substring(String text) {
    return text.substring(myStart, myEnd);
  }
}
