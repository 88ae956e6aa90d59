// Host stand-in: SmartPointerManager.
package com.intellij.psi;

import com.intellij.openapi.project.Project;

public class SmartPointerManager {
  public static SmartPointerManager getInstance(Project project) {
    // New manager each call; project ignored.
    return new SmartPointerManager();
  }

  public <E extends PsiElement> SmartPsiElementPointer<E> createSmartPsiElementPointer(E element) {
    return new SmartPsiElementPointer<>(element);
  }
}
