// Host stand-in: TailType: what completion inserts after a lookup.
package com.intellij.codeInsight;

import com.intellij.openapi.editor.Editor;

public abstract class TailType {
  // Returns the offset after the tail.
  public abstract int processTail(Editor editor, int tailOffset);

  /**
   * Always moves the caret; the platform moves it only if the caret is at tailOffset.
   */
  public static int moveCaret(Editor editor, int tailOffset, int delta) {
    editor.moveCaretToOffset(tailOffset + delta);
    return tailOffset + delta;
  }
}
