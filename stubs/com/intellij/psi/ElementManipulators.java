// Host stand-in: ElementManipulators; a value's text starts after an opening quote.
package com.intellij.psi;

public final class ElementManipulators {
  public static int getOffsetInElement(PsiElement element) {
    String text = element.getText();
    return text.startsWith("\"") || text.startsWith("'") ? 1 : 0;
  }
}
