/*
 * Provides YAML-specific completion for configuration key paths, holding the meta key, the YAML
 * key-value element, the preceding path reference and a key range measured from the start of the
 * element's value text. getTextRange turns that range into one measured from the element start and
 * trims indexed access from it. Three tail types decide what completion inserts after a key: ": "
 * for a value, a colon with a newline indented two deeper for nested keys, or the same followed by
 * "- " for a list item. The indented kinds commit the document first, read the indent of the PSI
 * element before the caret, insert, then reopen the completion popup.
 */
package com.intellij.microservices.jvm.config.yaml;

import com.intellij.codeInsight.AutoPopupController;
import com.intellij.codeInsight.TailType;
import com.intellij.microservices.jvm.config.ConfigKeyPathContext;
import com.intellij.microservices.jvm.config.ConfigKeyPathReference;
import com.intellij.microservices.jvm.config.ConfigKeyPathUtils;
import com.intellij.microservices.jvm.config.MetaConfigKey;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.ElementManipulators;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiDocumentManager;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

import java.util.Objects;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.yaml.YAMLUtil;
import org.jetbrains.yaml.psi.YAMLKeyValue;

class ConfigKeyPathYamlContext extends ConfigKeyPathContext {
  /**
   * Used after a leaf key so the value can be typed on the same line; any part of ": " already in
   * the text is reused rather than duplicated.
   */
  static final TailType VALUE_TAIL_TYPE = new InsertTailType() {
    @Override
    public int processTail(@NotNull Editor editor, int tailOffset) {
      return insertTail(editor, tailOffset, ": ");
    }

    @Override
    public String toString() {
      return "YAML_VALUE";
    }
  };

  /**
   * For keys with nested properties, e.g. a key at indent 4 gets ":" and a newline followed by six
   * spaces.
   */
  private static final TailType SEPARATOR_TAIL_TYPE = new IndentTailType() {
    @Override
    protected String getInsertion(int indent) {
      return ":\n" + StringUtil.repeatSymbol(' ', indent + 2);
    }

    @Override
    public String toString() {
      return "YAML_SEPARATOR";
    }
  };

  /**
   * Starts a YAML sequence item under the key, e.g. indent 0 gives ":" and a newline followed by
   * two spaces and "- ".
   */
  private static final TailType INDEXED_TAIL_TYPE = new IndentTailType() {
    @Override
    protected String getInsertion(int indent) {
      return ":\n" + StringUtil.repeatSymbol(' ', indent + 2) + "- ";
    }

    @Override
    public String toString() {
      return "YAML_INDEXED";
    }
  };

  private final YAMLKeyValue myKeyValue;
  private final ConfigKeyPathReference myPrevious;
  private final TextRange myTextRange;

  ConfigKeyPathYamlContext(@NotNull MetaConfigKey key,
                           YAMLKeyValue keyValue,
                           ConfigKeyPathReference previous,
                           @NotNull TextRange textRange) {
    super(key);
    myKeyValue = keyValue;
    myPrevious = previous;
    myTextRange = textRange;
  }

  YAMLKeyValue getKeyValue() {
    return myKeyValue;
  }

  @Override
  @NotNull
  public TextRange getTextRange() {
    // The stored range counts from the manipulator's value range, so it is shifted by that range's
    // offset inside the element before ConfigYamlUtils trims indexed access.
    TextRange textRange = myTextRange.shiftRight(ElementManipulators.getOffsetInElement(myKeyValue));
    return ConfigYamlUtils.trimIndexedAccess(textRange, myKeyValue);
  }

  @Override
  @Nullable
  public ConfigKeyPathReference getPrevious() {
    return myPrevious;
  }

  @Override
  @NotNull
  public TailType getValueTailType() {
    return VALUE_TAIL_TYPE;
  }

  @Override
  @NotNull
  public TailType getSeparatorTailType() {
    return SEPARATOR_TAIL_TYPE;
  }

  @Override
  @NotNull
  public TailType getIndexedTailType(@NotNull Supplier<Boolean> canHaveNext) {
    return INDEXED_TAIL_TYPE;
  }

  @Override
  @Nullable
  public PsiElement nextMapKeyPart() {
    // A map key part exists only when the previous reference's value type, with any index
    // unwrapped, resolves to a class at which property resolution stops.
    ConfigKeyPathReference previous = getPrevious();
    if (previous == null) return null;
    PsiClass psiClass = ConfigKeyPathUtils.getPsiClass(ConfigKeyPathUtils.unwrapIndexed(previous.getValueType()));
    if (psiClass == null || !ConfigKeyPathUtils.stopResolvingProperty(psiClass)) return null;

    // If the previous reference points at this same key-value, the element itself is the map key.
    if (myKeyValue.equals(previous.getElement())) return myKeyValue;

    String mapKey = ConfigYamlUtils.getMapKeyPrefix(this);
    // Otherwise only a prefix that neither starts with '[' nor ends with ']' counts, so bracketed
    // index access is not taken as a map key.
    if (mapKey != null && !StringUtil.startsWithChar(mapKey, '[') && !StringUtil.endsWithChar(mapKey, ']')) return myKeyValue;

    return null;
  }

  private static abstract class InsertTailType extends TailType {

    /**
     * Returns null past the end of the document, which ends both the quote check and the matching
     * loop.
     */
    private static Character getNext(Document document, int offset) {
      if (offset > document.getTextLength() - 1) return null;
      return document.getText(TextRange.from(offset, 1)).charAt(0);
    }

    /**
     * Example: tailOffset 10, next text `":` and insertion ": " skips the quote (offset 11),
     * matches ':' (common 1, offset 12), inserts " ", and moves the caret by 12 - 10 + 2 - 1 = 3
     * to just past the space.
     */
    protected static int insertTail(Editor editor, int tailOffset, String insertion) {
      Document document = editor.getDocument();
      int offset = tailOffset; // progressive offset
      // Steps over a closing quote of a quoted key so the separator goes after it.
      Character next = getNext(document, tailOffset);
      if (next != null && (next == '"' || next == '\'')) {
        offset++;
      }
      int common = 0;
      // Characters already present that match the start of the insertion are skipped instead of
      // inserted again.
      while (common < insertion.length()) {
        next = getNext(document, offset);
        if (next == null || next != insertion.charAt(common)) break;
        common++;
        offset++;
      }
      document.insertString(offset, insertion.substring(common));
      return moveCaret(editor, tailOffset, offset - tailOffset + insertion.length() - common);
    }
  }

  private static abstract class IndentTailType extends InsertTailType {

    @Override
    public int processTail(@NotNull Editor editor, int tailOffset) {
      Project project = Objects.requireNonNull(editor.getProject());
      Document document = editor.getDocument();
      // The PSI must reflect the text just typed before findElementAt is used to measure the
      // indent.
      PsiDocumentManager.getInstance(project).commitDocument(document);
      int indent = getElementIndent(project, document, tailOffset);
      String insertion = getInsertion(indent);
      int offset = insertTail(editor, tailOffset, insertion);
      // Reopens completion so the nested key or list item can be chosen right away.
      AutoPopupController.getInstance(Objects.requireNonNull(editor.getProject())).scheduleAutoPopup(editor);
      return offset;
    }

    protected int getElementIndent(Project project, Document document, int tailOffset) {
      PsiFile psi = Objects.requireNonNull(PsiDocumentManager.getInstance(project).getPsiFile(document));
      // The element just before the tail offset is the completed key, so the offset must be past
      // the document start.
      assert tailOffset > 0;
      PsiElement element = psi.findElementAt(tailOffset - 1);
      // With no element found the insertion uses indent 0.
      return element == null ? 0 : YAMLUtil.getIndentToThisElement(element);
    }

    protected abstract String getInsertion(int indent);
  }
}
