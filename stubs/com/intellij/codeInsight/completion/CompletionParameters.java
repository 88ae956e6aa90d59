// Host stand-in: CompletionParameters.
package com.intellij.codeInsight.completion;

import com.intellij.psi.PsiElement;

public class CompletionParameters {
  private final PsiElement myPosition;

  CompletionParameters(PsiElement position) {
    myPosition = position;
  }

  public PsiElement getPosition() {
    return myPosition;
  }
}
