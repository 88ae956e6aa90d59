/*
 * A quick fix that edits nothing and instead lets the user jump to each occurrence of a duplicated
 * configuration key. The constructor turns the given elements into smart pointers, and applyFix
 * later resolves them to fill a navigation popup titled with the key. It runs outside a write
 * action and shows an empty preview, since the file stays unchanged.
 */
package com.intellij.microservices.jvm.config.yaml;

import com.intellij.codeInsight.intention.preview.IntentionPreviewInfo;
import com.intellij.codeInsight.navigation.PsiTargetNavigator;
import com.intellij.codeInspection.LocalQuickFix;
import com.intellij.codeInspection.ProblemDescriptor;
import com.intellij.codeInspection.util.IntentionFamilyName;
import com.intellij.codeInspection.util.IntentionName;
import com.intellij.ide.DataManager;
import com.intellij.microservices.jvm.config.MicroservicesConfigBundle;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.SmartPointerManager;
import com.intellij.psi.SmartPsiElementPointer;
import com.intellij.util.containers.ContainerUtil;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;

public class ShowDuplicateKeysQuickFix implements LocalQuickFix {
  private final String myConfigKey;
  private final Collection<SmartPsiElementPointer<PsiElement>> myDuplicateKeyElements;

  public ShowDuplicateKeysQuickFix(String configKey,
                                   Collection<? extends PsiElement> duplicateKeyElements) {
    myConfigKey = configKey;
    final PsiElement firstItem = ContainerUtil.getFirstItem(duplicateKeyElements);
    // The collection must not be empty, because its first element supplies the project for the
    // pointer manager.
    assert firstItem != null : "Empty collection passed to quick fix";
    final SmartPointerManager smartPointerManager = SmartPointerManager.getInstance(firstItem.getProject());
    // Smart pointers let the targets be found again after the file is edited between the
    // inspection run and the fix.
    myDuplicateKeyElements = ContainerUtil.map(duplicateKeyElements, it -> smartPointerManager.createSmartPsiElementPointer(it));
  }

  @Override
  public boolean startInWriteAction() {
    // Only opens a popup and never modifies the document, so no write action is needed.
    return false;
  }

  @Override
  public @NotNull IntentionPreviewInfo generatePreview(@NotNull Project project, @NotNull ProblemDescriptor previewDescriptor) {
    return IntentionPreviewInfo.EMPTY;
  }

  @Override
  public @IntentionName @NotNull String getName() {
    return MicroservicesConfigBundle.message("config.show.duplicates.for.key", myConfigKey);
  }

  @Override
  public @IntentionFamilyName @NotNull String getFamilyName() {
    return MicroservicesConfigBundle.message("config.show.duplicates");
  }

  @Override
  public void applyFix(@NotNull Project project,
                       @NotNull ProblemDescriptor descriptor) {
    // The popup is positioned from the focused component's data context, which arrives
    // asynchronously, and it is shown only once that context is obtained.
    DataManager.getInstance().getDataContextFromFocusAsync().onSuccess(context -> {
      PsiTargetNavigator<PsiElement> navigator = new PsiTargetNavigator<>(
        () -> ContainerUtil.mapNotNull(myDuplicateKeyElements, smartPointer -> smartPointer.dereference())
      );
      navigator.createPopup(project, MicroservicesConfigBundle.message("config.duplicates.for", myConfigKey))
        .showInBestPositionFor(context);
    });
  }
}
