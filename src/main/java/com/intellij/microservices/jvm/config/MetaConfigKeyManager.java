/*
 * Subclasses give, per module, a binder whose matchesPart decides whether a part of a key's text
 * stands for a config name.
 */
package com.intellij.microservices.jvm.config;

import com.intellij.openapi.module.Module;

import org.jetbrains.annotations.NotNull;

/**
 * Handed in by the library's caller: how config key names match in a module.
 */
public abstract class MetaConfigKeyManager {

  @NotNull
  public abstract ConfigKeyNameBinder getConfigKeyNameBinder(@NotNull Module module);

  public interface ConfigKeyNameBinder {
    boolean matchesPart(@NotNull String part, @NotNull String name);
  }
}
