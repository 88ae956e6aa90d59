// Host stand-in: PsiComment: a comment token.
package com.intellij.psi;

import com.intellij.psi.impl.source.tree.LeafPsiElement;
import com.intellij.psi.tree.IElementType;

public class PsiComment extends LeafPsiElement {
  public PsiComment(IElementType type, String text) {
    super(type, text);
  }
}
