// Host stand-in: LeafPsiElement: a token of a file's text.
package com.intellij.psi.impl.source.tree;

import com.intellij.psi.PsiElement;
import com.intellij.psi.tree.IElementType;

public class LeafPsiElement extends PsiElement {
  private final IElementType myType;
  private final String myText;

  public LeafPsiElement(IElementType type, String text) {
    myType = type;
    myText = text;
  }

  public IElementType getElementType() {
    return myType;
  }

  @Override
  public String getText() {
    return myText;
  }
}
