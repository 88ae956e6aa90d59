/*
 * Base for the context of one key path segment in some config file format. A subclass supplies the
 * segment's text range, the reference its previous segment resolved to (or null), the tails to
 * insert after a value, a separator or an index, and the element holding the next part when that
 * part is a map key.
 */
package com.intellij.microservices.jvm.config;

import com.intellij.codeInsight.TailType;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;

import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The context of one segment of a config key path, in a config file of some format.
 */
public abstract class ConfigKeyPathContext {
  private final MetaConfigKey myKey;

  protected ConfigKeyPathContext(@NotNull MetaConfigKey key) {
    myKey = key;
  }

  @NotNull
  public abstract TextRange getTextRange();

  @Nullable
  public abstract ConfigKeyPathReference getPrevious();

  @NotNull
  public abstract TailType getValueTailType();

  @NotNull
  public abstract TailType getSeparatorTailType();

  @NotNull
  public abstract TailType getIndexedTailType(@NotNull Supplier<Boolean> canHaveNext);

  @Nullable
  public abstract PsiElement nextMapKeyPart();
}
