// Host stand-in: Module.
package com.intellij.openapi.module;

public class Module {
}
