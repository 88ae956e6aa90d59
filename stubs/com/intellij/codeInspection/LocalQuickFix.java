// Host stand-in: LocalQuickFix.
package com.intellij.codeInspection;

import com.intellij.codeInsight.intention.preview.IntentionPreviewInfo;
import com.intellij.openapi.project.Project;

public interface LocalQuickFix {
  String getName();

  String getFamilyName();

  void applyFix(Project project, ProblemDescriptor descriptor);

  /**
   * Abstract here; the platform's default returns true.
   */
  boolean startInWriteAction();

  IntentionPreviewInfo generatePreview(Project project, ProblemDescriptor previewDescriptor);
}
