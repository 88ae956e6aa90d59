// Host stand-in: PsiClass: a class by its qualified name and its direct supertypes.
package com.intellij.psi;

public class PsiClass extends PsiElement {
  private final String myQualifiedName;
  private final PsiClass[] mySupers;

  public PsiClass(String qualifiedName, PsiClass... supers) {
    myQualifiedName = qualifiedName;
    mySupers = supers;
  }

  public String getQualifiedName() {
    return myQualifiedName;
  }

  public PsiClass[] getSupers() {
    return mySupers;
  }
}
