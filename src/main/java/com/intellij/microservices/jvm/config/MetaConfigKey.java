package com.intellij.microservices.jvm.config;

/**
 * A config key as its metadata declares it; a key path context is made for one.
 */
public interface MetaConfigKey {
}
