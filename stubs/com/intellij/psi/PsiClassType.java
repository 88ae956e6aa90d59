// Host stand-in: PsiClassType: a class with its type arguments.
package com.intellij.psi;

public class PsiClassType extends PsiType {
  private final PsiClass myClass;
  private final PsiType[] myParameters;

  public PsiClassType(PsiClass psiClass, PsiType... parameters) {
    myClass = psiClass;
    myParameters = parameters;
  }

  public PsiClass resolve() {
    return myClass;
  }

  public PsiType[] getParameters() {
    return myParameters;
  }
}
