// Host stand-in: PsiElement: a node of a file's tree, whose text is that of its children.
package com.intellij.psi;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PsiElement {
  private PsiElement myParent;
  private final List<PsiElement> myChildren = new ArrayList<>();

  public PsiElement getParent() {
    return myParent;
  }

  public List<PsiElement> getChildren() {
    return Collections.unmodifiableList(myChildren);
  }

  public PsiFile getContainingFile() {
    return myParent == null ? null : myParent.getContainingFile();
  }

  public Project getProject() {
    return getContainingFile().getProject();
  }

  public String getText() {
    StringBuilder text = new StringBuilder();
    for (PsiElement child : myChildren) text.append(child.getText());
    return text.toString();
  }

  public TextRange getTextRange() {
    int start = 0;
    if (myParent != null) {
      start = myParent.getTextRange().getStartOffset();
      for (PsiElement sibling : myParent.myChildren.subList(0, myParent.myChildren.indexOf(this))) {
        start += sibling.getText().length();
      }
    }
    return TextRange.from(start, getText().length());
  }

  public PsiElement getPrevSibling() {
    int index = myParent.myChildren.indexOf(this);
    return index > 0 ? myParent.myChildren.get(index - 1) : null;
  }

  // Moves the element from where it stands to the end of this one's children.
  public PsiElement add(PsiElement element) {
    // IntelliJ's add instead inserts a copy and returns that copy, leaving the argument where it
    // was.
    element.delete();
    myChildren.add(element);
    element.myParent = this;
    return element;
  }

  public PsiElement replace(PsiElement element) {
    // The argument is moved here too; IntelliJ's replace puts in a copy and returns that copy.
    element.delete();
    myParent.myChildren.set(myParent.myChildren.indexOf(this), element);
    element.myParent = myParent;
    myParent = null;
    return element;
  }

  public void delete() {
    if (myParent != null) myParent.myChildren.remove(this);
    myParent = null;
  }
}
