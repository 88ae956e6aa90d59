// Host stand-in: AutoPopupController: remembers the editors a popup was scheduled for.
package com.intellij.codeInsight;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;

import java.util.HashSet;
import java.util.Set;

public class AutoPopupController {
  private static final AutoPopupController INSTANCE = new AutoPopupController();
  private final Set<Editor> myScheduled = new HashSet<>();

  /**
   * One instance for every project; the platform keeps one per project.
   */
  public static AutoPopupController getInstance(Project project) {
    return INSTANCE;
  }

  public void scheduleAutoPopup(Editor editor) {
    myScheduled.add(editor);
  }

  public boolean isScheduled(Editor editor) {
    return myScheduled.contains(editor);
  }
}
