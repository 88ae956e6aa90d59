/*
 * Registers one completion provider for basic completion at YAML key positions: blank or partial
 * lines in a mapping, blank lines at document level, a fresh scalar right after an indent, and an
 * existing key token. Each position is also filtered by the config-file condition. Subclasses can
 * add more positions through the same extend method, such as sequence items.
 */
package com.intellij.microservices.jvm.config.yaml;

import com.intellij.codeInsight.completion.CompletionContributor;
import com.intellij.codeInsight.completion.CompletionParameters;
import com.intellij.codeInsight.completion.CompletionProvider;
import com.intellij.codeInsight.completion.CompletionType;
import com.intellij.patterns.PatternCondition;
import com.intellij.patterns.PlatformPatterns;
import com.intellij.patterns.PsiElementPattern;
import com.intellij.psi.PsiElement;
import com.intellij.psi.impl.source.tree.LeafPsiElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.yaml.YAMLTokenTypes;
import org.jetbrains.yaml.psi.YAMLDocument;
import org.jetbrains.yaml.psi.YAMLKeyValue;
import org.jetbrains.yaml.psi.YAMLMapping;
import org.jetbrains.yaml.psi.YAMLScalar;
import org.jetbrains.yaml.psi.YAMLSequenceItem;

/**
 * Registers a completion provider for YAML key positions in configuration files.
 */
public abstract class ConfigYamlKeyCompletionContributor extends CompletionContributor {

  private final CompletionProvider<CompletionParameters> myProvider;
  private final PatternCondition<? super PsiElement> myConfigFileCondition;

  /**
   * The fields must be set before the extend calls below, because extend reads both.
   */
  protected ConfigYamlKeyCompletionContributor(@NotNull CompletionProvider<CompletionParameters> provider,
                                               @NotNull PatternCondition<? super PsiElement> configFileCondition) {
    myProvider = provider;
    myConfigFileCondition = configFileCondition;

    // Comment tokens are excluded so that typing inside a comment offers no keys.
    PsiElementPattern.Capture<PsiElement> psiElementCapture = PlatformPatterns.psiElement().andNot(PlatformPatterns.psiComment());
    // empty/incomplete line in mapping
    extend(psiElementCapture.withSuperParent(2, YAMLMapping.class));
    // empty line at top level
    extend(psiElementCapture.withSuperParent(2, YAMLDocument.class));
    // untyped offset after line indent
    extend(psiElementCapture.withParent(PlatformPatterns.psiElement(YAMLScalar.class).afterLeaf(PlatformPatterns.psiElement(YAMLTokenTypes.INDENT))));
    // existing key
    extend(
      PlatformPatterns.psiElement(LeafPsiElement.class)
        .withElementType(YAMLTokenTypes.SCALAR_KEY)
        .withParent(YAMLKeyValue.class));

  }

  /**
   * Every registered place is combined with the config-file condition and served by the single
   * provider.
   */
  protected final void extend(@NotNull PsiElementPattern.Capture<? extends PsiElement> place) {
    extend(CompletionType.BASIC, place.with(myConfigFileCondition), myProvider);
  }

  /**
   * Not called by the constructor; a subclass calls it to also complete inside sequence items.
   */
  protected final void extendSequenceItem() {
    extend(PlatformPatterns.psiElement(LeafPsiElement.class).withSuperParent(2, YAMLSequenceItem.class));
  }
}
