/*
 * Immutable pairing of the element a key path segment resolved to with the type of its value; the
 * element is required, while the type may be null. A context reads it as its previous segment, and
 * a map type there, or a collection of maps, makes the next part a map key.
 */
package com.intellij.microservices.jvm.config;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A reference to one segment of a config key path.
 */
public class ConfigKeyPathReference {
  private final PsiElement myElement;
  private final PsiType myValueType;

  public ConfigKeyPathReference(@NotNull PsiElement element, @Nullable PsiType valueType) {
    myElement = element;
    myValueType = valueType;
  }

  @NotNull
  public PsiElement getElement() {
    return myElement;
  }

  @Nullable
  public PsiType getValueType() {
    return myValueType;
  }
}
