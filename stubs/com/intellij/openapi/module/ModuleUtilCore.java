// Host stand-in: ModuleUtilCore.
package com.intellij.openapi.module;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

public final class ModuleUtilCore {
  public static Module findModuleForPsiElement(PsiElement element) {
    PsiFile file = element.getContainingFile();
    // Module read off the file.
    return file == null ? null : file.getModule();
  }
}
