// Host stand-in: PsiFile: the root of a tree parsed from text, made in a module or none.
package com.intellij.psi;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.psi.impl.source.tree.LeafPsiElement;

public abstract class PsiFile extends PsiElement {
  private final String myName;
  private final Project myProject;
  private final Module myModule;

  protected PsiFile(String name, Project project, Module module) {
    myName = name;
    myProject = project;
    myModule = module;
  }

  public String getName() {
    return myName;
  }

  @Override
  public Project getProject() {
    return myProject;
  }

  public Module getModule() {
    return myModule;
  }

  @Override
  public PsiFile getContainingFile() {
    return this;
  }

  // Parses the text anew; the elements of the old tree leave the file.
  public abstract void reparse(String text);

  public abstract PsiFile copyWithText(String text);

  public PsiElement findElementAt(int offset) {
    PsiElement element = this;
    while (!(element instanceof LeafPsiElement)) {
      PsiElement next = null;
      for (PsiElement child : element.getChildren()) {
        int length = child.getText().length();
        if (offset < length) {
          next = child;
          break;
        }
        offset -= length;
      }
      if (next == null) return null;
      element = next;
    }
    return element;
  }
}
