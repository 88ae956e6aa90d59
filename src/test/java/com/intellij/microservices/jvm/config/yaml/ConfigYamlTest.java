/*
 * JUnit tests of the YAML key accessor, key creation, completion places, the duplicate-keys fix,
 * tails and key path contexts. parse always names the file application.yml, so
 * KnownKeysContributor's name check passes. Accessors use the example's MANAGER, so matching
 * ignores case, '-' and '_'. A '|' in a text marks the caret: it is removed and its index is taken
 * as the offset, and tail writes it back where the caret ended.
 */
package com.intellij.microservices.jvm.config.yaml;

import com.intellij.codeInsight.AutoPopupController;
import com.intellij.codeInsight.TailType;
import com.intellij.codeInsight.completion.CompletionType;
import com.intellij.codeInspection.ProblemDescriptor;
import com.intellij.microservices.jvm.config.ConfigKeyPathReference;
import com.intellij.microservices.jvm.config.MetaConfigKey;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiDocumentManager;
import com.intellij.psi.PsiType;
import com.intellij.util.IncorrectOperationException;
import com.intellij.util.containers.ContainerUtil;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import org.jetbrains.yaml.psi.YAMLFile;
import org.jetbrains.yaml.psi.YAMLKeyValue;
import org.junit.Test;

import static org.junit.Assert.*;

public class ConfigYamlTest {
  @Test
  public void listAndFindKeys() {
    // The text mixes a comment, nesting, a mapping inside a sequence item and a dotted key; every
    // key-value comes back in document order at all depths under its own name, so "e.f" stays one
    // name.
    YAMLFile file = parse("# c\na:\n  b: 1\n  c:\n    - d: 2\ne.f: 3\n");
    List<String> names = ContainerUtil.map(accessor(file).getAllKeys(), YAMLKeyValue::getName);
    assertEquals(List.of("a", "b", "c", "d", "e.f"), names);
    List<String> reversed = new ArrayList<>();
    ConfigYamlAccessor.processAllKeysReversed(file.getDocuments().get(0), keyValue -> reversed.add(keyValue.getName()));
    assertEquals(ContainerUtil.reverse(names), reversed);
    assertEquals("b: 1", accessor(file).findExistingKey("a.b").getText());
  }

  @Test
  public void findExistingKeyRules() {
    ConfigYamlAccessor accessor = accessor(parse("a.b: 1\nc:\n  d.e: 2\n  f_g: 3\nx:\n  y: 1\nx.z: 2\n"));
    assertEquals("a.b: 1", accessor.findExistingKey("a.b").getText());
    assertEquals("d.e: 2", accessor.findExistingKey("c.d.e").getText());
    // "C.F-G" matches because "C" and "F-G" canonicalize to "c" and "fg", as do "c" and "f_g".
    assertEquals("f_g: 3", accessor.findExistingKey("C.F-G").getText());
    // Although x exists as a mapping without z, the dotted top-level key x.z is still found.
    assertEquals("x.z: 2", accessor.findExistingKey("x.z").getText());
    assertNull(accessor.findExistingKey(""));
    // second is the text after the dot numbered n from zero: "c" after the second dot of "a.b.c",
    // "" after the only dot of "a.", and null where "a.b" has no third dot.
    assertEquals("c", ConfigYamlAccessor.split("a.b.c", 1).second);
    assertEquals("", ConfigYamlAccessor.split("a.", 0).second);
    assertNull(ConfigYamlAccessor.split("a.b", 2));
  }

  @Test
  public void createInEachShapeOfDocument() {
    // Each case checks the text and also that create returns the very key-value that
    // findExistingKey finds afterwards; each new level indents two spaces below its parent.
    assertCreated("a:\n  b: 1\n", "a.c.d", "a:\n  b: 1\n  c:\n    d:\n", true);
    assertCreated("", "a.b", "a:\n  b:", true);
    // A root that is not a mapping, whether plain text or a sequence, is replaced by the new key.
    assertCreated("text\n", "a", "a:\n", true);
    assertCreated("- x\n", "a", "a:\n", true);
    assertCreated("x: 1\n", "a", "x: 1\na:\n", true);
    assertCreated("a: 1\n", "a.b.c", "a:\n  b:\n    c:\n", true);
    // A key with no value gets its child before the next sibling; this case passes false as
    // create's second argument.
    assertCreated("a:\nx: 1\n", "a.b", "a:\n  b:\nx: 1\n", false);
    YAMLFile file = parse("a:\n  b: 1\n");
    assertThrows(IncorrectOperationException.class, () -> accessor(file).create("a.b"));
    assertEquals("a:\n  b: 1\n", file.getText());
  }

  @Test
  public void completionPlaces() {
    // Offered on a half-typed key, on an empty line in a mapping, after a top-level pair, in an
    // empty file, inside a key, and at an indented end of file.
    for (String text : List.of("a:\n  b: 1\n  c|\n", "a:\n  b: 1\n  |\n", "a: 1\n|\n", "|", "a:\n  b|c: 1\n", "a:\n  |")) {
      assertTrue(text, offered("application.yml", text, false));
    }
    // Never offered in a value, in a comment or in a sequence item, unless extendSequenceItem was
    // called.
    for (String text : List.of("a: 1|\n", "a:\n  b: x|\n", "a:\n  # c|\n", "a:\n  - x|\n")) {
      assertFalse(text, offered("application.yml", text, false));
    }
    assertFalse(offered("config.yml", "a:\n  c|\n", false));
    assertTrue(offered("application.yml", "a:\n  - x|\n", true));
  }

  @Test
  public void showDuplicatesStillInTheFile() {
    YAMLFile file = parse("a.b: 1\na:\n  b: 2\n");
    List<YAMLKeyValue> keyValues = accessor(file).getAllKeys();
    ShowDuplicateKeysQuickFix fix = new ShowDuplicateKeysQuickFix("a.b", keyValues);
    assertEquals("Show duplicates for a.b / Show duplicate keys", fix.getName() + " / " + fix.getFamilyName());
    // The fix was built before this delete; applyFix must list only the duplicate still in the
    // file.
    keyValues.get(1).delete();
    PrintStream out = System.out;
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    // Output is captured so the printed list can be compared, and it is restored in finally even
    // if the fix throws.
    System.setOut(new PrintStream(buffer, true));
    try {
      fix.applyFix(file.getProject(), new ProblemDescriptor());
    }
    finally {
      System.setOut(out);
    }
    assertEquals("Duplicates for a.b\n1: a.b: 1\n", buffer.toString());
  }

  @Test
  public void tails() {
    // The value tail adds ": " and puts the caret after it; in a quoted key the caret lands after
    // the closing quote, and a colon already there is reused, not doubled.
    assertEquals("server: |", tail("server|", ConfigKeyPathYamlContext::getValueTailType));
    assertEquals("\"server\": |", tail("\"server|\"", ConfigKeyPathYamlContext::getValueTailType));
    assertEquals("server: |", tail("server|:", ConfigKeyPathYamlContext::getValueTailType));
    // The separator tail breaks the line and indents two spaces deeper than the key; the indexed
    // tail also adds "- ". Both tails schedule a popup.
    assertEquals("a:\n  b:\n    | (popup)", tail("a:\n  b|", ConfigKeyPathYamlContext::getSeparatorTailType));
    assertEquals("a:\n  b:\n    - | (popup)", tail("a:\n  b|", context -> context.getIndexedTailType(() -> true)));
  }

  @Test
  public void textRangeAndNextMapKeyPart() {
    // A quoted key with an index yields just "list", while the bracketed key "[a.b]" is kept
    // whole.
    assertEquals("list", context(firstKey("\"list[0]\": 1"), null, new TextRange(0, 7)).getTextRange().substring("\"list[0]\": 1"));
    assertEquals("[a.b]", context(firstKey("[a.b]: 1"), null, new TextRange(0, 5)).getTextRange().substring("[a.b]: 1"));
    PsiType map = new PsiClassType(new PsiClass("java.util.HashMap", new PsiClass("java.util.Map")));
    PsiType listOfMaps = new PsiClassType(new PsiClass("java.util.List", new PsiClass("java.util.Collection")), map);
    PsiType string = new PsiClassType(new PsiClass("java.lang.String"));
    YAMLKeyValue keyValue = firstKey("a.b: 1");
    YAMLKeyValue other = firstKey("x: 1");
    TextRange b = TextRange.from(2, 1);
    // The next part is the key-value itself when the previous type is a map, or a list of maps
    // unwrapped to its element.
    assertSame(keyValue, context(keyValue, new ConfigKeyPathReference(keyValue, map), b).nextMapKeyPart());
    assertSame(keyValue, context(keyValue, new ConfigKeyPathReference(other, listOfMaps), b).nextMapKeyPart());
    // No next part for the bracketed "[b]" of "a[b]", for a String previous type, or with no
    // previous segment at all.
    assertNull(context(firstKey("a[b]: 1"), new ConfigKeyPathReference(other, map), new TextRange(1, 4)).nextMapKeyPart());
    assertNull(context(keyValue, new ConfigKeyPathReference(keyValue, string), b).nextMapKeyPart());
    assertNull(context(keyValue, null, b).nextMapKeyPart());
  }

  private static YAMLFile parse(String text) {
    return new YAMLFile("application.yml", text, new Project(), new Module());
  }

  private static ConfigYamlAccessor accessor(YAMLFile file) {
    return new ConfigYamlAccessor(file.getDocuments().get(0), ConfigYamlExample.MANAGER);
  }

  private static YAMLKeyValue firstKey(String text) {
    return accessor(parse(text)).getAllKeys().get(0);
  }

  private static void assertCreated(String before, String key, String after, boolean inWriteAction) {
    YAMLFile file = parse(before);
    assertSame(accessor(file).create(key, inWriteAction), accessor(file).findExistingKey(key));
    assertEquals(after, file.getText());
  }

  private static boolean offered(String fileName, String textWithCaret, boolean sequenceItems) {
    ConfigYamlExample.KnownKeysContributor contributor = new ConfigYamlExample.KnownKeysContributor();
    if (sequenceItems) contributor.extendSequenceItem();
    YAMLFile file = new YAMLFile(fileName, textWithCaret.replace("|", ""), new Project(), new Module());
    return !contributor.complete(file, textWithCaret.indexOf('|'), CompletionType.BASIC).isEmpty();
  }

  private static ConfigKeyPathYamlContext context(YAMLKeyValue keyValue, ConfigKeyPathReference previous, TextRange range) {
    return new ConfigKeyPathYamlContext(new MetaConfigKey() {
    }, keyValue, previous, range);
  }

  // The text with '|' at the caret, and whether a completion popup was scheduled.
  private static String tail(String textWithCaret, Function<ConfigKeyPathYamlContext, TailType> tailType) {
    YAMLFile file = parse(textWithCaret.replace("|", ""));
    Editor editor = new Editor(file.getProject(), PsiDocumentManager.getInstance(file.getProject()).getDocument(file));
    tailType.apply(context(null, null, TextRange.from(0, 0))).processTail(editor, textWithCaret.indexOf('|'));
    String text = editor.getDocument().getText();
    int caret = editor.getCaretOffset();
    // getInstance returns one shared controller whatever the project, so scheduled editors pile up
    // across tests; the lookup uses this call's new Editor object, so editors from earlier tests
    // do not show up.
    return text.substring(0, caret) + "|" + text.substring(caret) + (AutoPopupController.getInstance(null).isScheduled(editor) ? " (popup)" : "");
  }
}
