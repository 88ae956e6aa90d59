// Host stand-in: PsiType.
package com.intellij.psi;

public abstract class PsiType {
}
