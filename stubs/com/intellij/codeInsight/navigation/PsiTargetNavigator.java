// Host stand-in: PsiTargetNavigator; its popup writes to standard output.
package com.intellij.codeInsight.navigation;

import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiElement;

import java.util.Collection;
import java.util.function.Supplier;

public class PsiTargetNavigator<T extends PsiElement> {
  private final Supplier<? extends Collection<? extends T>> myTargets;
  private String myTitle;

  public PsiTargetNavigator(Supplier<? extends Collection<? extends T>> targets) {
    myTargets = targets;
  }

  // The navigator is its own popup.
  public PsiTargetNavigator<T> createPopup(Project project, String title) {
    myTitle = title;
    return this;
  }

  // A line a target: its line number and text.
  public void showInBestPositionFor(DataContext context) {
    // Prints the title and one line per target instead of showing a popup to choose from.
    System.out.println(myTitle);
    for (T target : myTargets.get()) {
      String text = target.getContainingFile().getText();
      System.out.println(StringUtil.offsetToLineNumber(text, target.getTextRange().getStartOffset()) + 1 + ": " + target.getText());
    }
  }
}
