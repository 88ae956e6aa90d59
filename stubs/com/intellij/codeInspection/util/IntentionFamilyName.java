// Host stand-in: @IntentionFamilyName annotation.
package com.intellij.codeInspection.util;

public @interface IntentionFamilyName {
}
