// Host stand-in: SmartPsiElementPointer: the element while it stays in its file.
package com.intellij.psi;

public class SmartPsiElementPointer<E extends PsiElement> {
  private final E myElement;
  private final PsiFile myFile;

  SmartPsiElementPointer(E element) {
    myElement = element;
    myFile = element.getContainingFile();
  }

  /**
   * Gives null once the element leaves its file; IntelliJ's smart pointers find the element again
   * after a reparse.
   */
  public E dereference() {
    return myElement.getContainingFile() == myFile ? myElement : null;
  }
}
