// Host stand-in: CompletionContributor, and the host's run of a completion.
package com.intellij.codeInsight.completion;

import com.intellij.patterns.PsiElementPattern;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.util.ProcessingContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class CompletionContributor {
  private record Registration(CompletionType type, PsiElementPattern.Capture<?> place,
                              CompletionProvider<CompletionParameters> provider) {
  }

  private final List<Registration> myRegistrations = new ArrayList<>();

  public final void extend(CompletionType type, PsiElementPattern.Capture<? extends PsiElement> place,
                           CompletionProvider<CompletionParameters> provider) {
    myRegistrations.add(new Registration(type, place, provider));
  }

  // As the host does: a dummy identifier goes into a parsed copy of the text at the caret.
  public final Collection<String> complete(PsiFile file, int offset, CompletionType type) {
    String text = file.getText();
    PsiFile copy = file.copyWithText(text.substring(0, offset) + "IntellijIdeaRulezzz" + text.substring(offset));
    CompletionParameters parameters = new CompletionParameters(copy.findElementAt(offset));
    CompletionResultSet result = new CompletionResultSet();
    for (Registration registration : myRegistrations) {
      // A null registration type matches nothing here, where the platform runs it for every type;
      // each provider also gets a fresh ProcessingContext, not the one its pattern filled.
      if (registration.type == type && registration.place.accepts(parameters.getPosition())) {
        registration.provider.addCompletions(parameters, new ProcessingContext(), result);
      }
    }
    return result.myLookups;
  }
}
