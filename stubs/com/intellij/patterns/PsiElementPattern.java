// Host stand-in: PsiElementPattern: a test on an element and its surroundings.
package com.intellij.patterns;

import com.intellij.psi.PsiElement;
import com.intellij.psi.impl.source.tree.LeafPsiElement;
import com.intellij.psi.tree.IElementType;
import com.intellij.util.ProcessingContext;

import java.util.function.Predicate;

public abstract class PsiElementPattern {
  public static class Capture<T extends PsiElement> {
    private final Predicate<PsiElement> myTest;

    Capture(Predicate<PsiElement> test) {
      myTest = test;
    }

    public boolean accepts(PsiElement element) {
      return element != null && myTest.test(element);
    }

    private Capture<T> and(Predicate<PsiElement> test) {
      return new Capture<>(myTest.and(test));
    }

    public Capture<T> andNot(Capture<?> pattern) {
      return and(e -> !pattern.accepts(e));
    }

    public Capture<T> withParent(Class<? extends PsiElement> aClass) {
      return withSuperParent(1, aClass);
    }

    public Capture<T> withParent(Capture<?> pattern) {
      return and(e -> pattern.accepts(e.getParent()));
    }

    public Capture<T> withSuperParent(int level, Class<? extends PsiElement> aClass) {
      return and(e -> {
        for (int i = 0; i < level && e != null; i++) e = e.getParent();
        return aClass.isInstance(e);
      });
    }

    // The leaf just before the element.
    public Capture<T> afterLeaf(Capture<?> pattern) {
      // Tests the leaf right before the element; the platform first skips whitespace, comments and
      // empty or error leaves.
      return and(e -> {
        int start = e.getTextRange().getStartOffset();
        return start > 0 && pattern.accepts(e.getContainingFile().findElementAt(start - 1));
      });
    }

    public Capture<T> withElementType(IElementType type) {
      return and(e -> e instanceof LeafPsiElement && ((LeafPsiElement)e).getElementType() == type);
    }

    @SuppressWarnings("unchecked")
    public Capture<T> with(PatternCondition<? super T> condition) {
      // A fresh ProcessingContext per check, not the pattern's shared one.
      return and(e -> condition.accepts((T)e, new ProcessingContext()));
    }
  }
}
