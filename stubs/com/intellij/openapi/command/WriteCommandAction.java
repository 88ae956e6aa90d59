// Host stand-in: WriteCommandAction; with no undo here, it just runs.
package com.intellij.openapi.command;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiFile;

public final class WriteCommandAction {
  public static void runWriteCommandAction(Project project, String commandName, String groupId, Runnable runnable, PsiFile... files) {
    // Runs at once, with no write lock or undo command.
    runnable.run();
  }
}
