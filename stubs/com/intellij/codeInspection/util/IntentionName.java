// Host stand-in: @IntentionName annotation.
package com.intellij.codeInspection.util;

public @interface IntentionName {
}
