// Host stand-in: Document: editable text.
package com.intellij.openapi.editor;

import com.intellij.openapi.util.TextRange;

public class Document {
  private final StringBuilder myText;

  public Document(String text) {
    myText = new StringBuilder(text);
  }

  public String getText() {
    return myText.toString();
  }

  public String getText(TextRange range) {
    return range.substring(getText());
  }

  public int getTextLength() {
    return myText.length();
  }

  /**
   * No write-access check, which the platform's document enforces.
   */
  public void insertString(int offset, CharSequence s) {
    myText.insert(offset, s);
  }
}
