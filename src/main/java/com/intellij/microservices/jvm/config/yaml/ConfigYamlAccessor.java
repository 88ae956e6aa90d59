/*
 * Finds and creates dotted configuration keys such as "a.b.c" in one YAML document, where a key on
 * any level may itself contain dots, so "a.b" followed by a nested "c" also matches. Lookup walks
 * mappings recursively and splits the requested key to match each level's key name, using a name
 * binder that is either supplied or resolved from the module. Creation first finds the longest
 * existing prefix and then builds the missing tail in a generated dummy YAML file. It then grafts
 * the parsed elements into the real document, optionally inside a write command. Static helpers
 * walk every key in pre-order or reversed post-order.
 */
package com.intellij.microservices.jvm.config.yaml;

import com.intellij.microservices.jvm.config.MetaConfigKeyManager;
import com.intellij.microservices.jvm.config.MetaConfigKeyManager.ConfigKeyNameBinder;
import com.intellij.microservices.jvm.config.MicroservicesConfigBundle;
import com.intellij.openapi.command.WriteCommandAction;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiElement;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.util.IncorrectOperationException;
import com.intellij.util.ObjectUtils;
import com.intellij.util.Processor;
import com.intellij.util.Processors;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.containers.FactoryMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.yaml.YAMLElementGenerator;
import org.jetbrains.yaml.YAMLUtil;
import org.jetbrains.yaml.psi.YAMLCompoundValue;
import org.jetbrains.yaml.psi.YAMLDocument;
import org.jetbrains.yaml.psi.YAMLFile;
import org.jetbrains.yaml.psi.YAMLKeyValue;
import org.jetbrains.yaml.psi.YAMLMapping;
import org.jetbrains.yaml.psi.YAMLPsiElement;
import org.jetbrains.yaml.psi.YAMLScalar;
import org.jetbrains.yaml.psi.YAMLSequence;
import org.jetbrains.yaml.psi.YAMLValue;

/**
 * Finds and creates configuration keys in a YAML document.
 * @see MetaConfigKeyManager.ConfigKeyNameBinder
 */
public class ConfigYamlAccessor {

  /**
   * May be null when the context element is not inside a YAML document; every public instance
   * method then returns null or an empty list instead of touching it.
   */
  @Nullable
  private final YAMLDocument myDocument;
  private final Module myModule;
  private final MetaConfigKeyManager myManager;
  /**
   * Not final: it is either supplied by the binder constructor or resolved once by getBinder and
   * cached here.
   */
  private ConfigKeyNameBinder myBinder;

  public ConfigYamlAccessor(@Nullable YAMLDocument document, @Nullable Module module, @NotNull MetaConfigKeyManager metaConfigKeyManager) {
    myDocument = document;
    myModule = module;
    myManager = metaConfigKeyManager;
  }

  public ConfigYamlAccessor(@Nullable YAMLDocument document, @NotNull MetaConfigKeyManager metaConfigKeyManager) {
    this(document, null, metaConfigKeyManager);
  }

  /**
   * The context may be the document itself or any element inside it, since the parent lookup is
   * non-strict.
   */
  public ConfigYamlAccessor(PsiElement context, @NotNull MetaConfigKeyManager metaConfigKeyManager) {
    this(PsiTreeUtil.getNonStrictParentOfType(context, YAMLDocument.class), metaConfigKeyManager);
  }

  /**
   * No manager or module is kept, so this constructor relies on a non-null binder; otherwise
   * getBinder would dereference the null manager.
   */
  public ConfigYamlAccessor(PsiElement context, @NotNull ConfigKeyNameBinder binder) {
    myDocument = PsiTreeUtil.getNonStrictParentOfType(context, YAMLDocument.class);
    myBinder = binder;
    myModule = null;
    myManager = null;
  }

  private boolean isValid() {
    return myDocument != null;
  }

  @Nullable
  public YAMLKeyValue findExistingKey(@NotNull String qualifiedKey) {
    return findExistingKey(qualifiedKey, null);
  }

  @Nullable
  public YAMLKeyValue findExistingKey(@NotNull String qualifiedKey, @Nullable YAMLValue searchElement) {
    if (!isValid()) return null;

    if (StringUtil.isEmptyOrSpaces(qualifiedKey)) return null;

    // With no explicit start, the search begins at the document's top-level value.
    if (searchElement == null) searchElement = myDocument.getTopLevelValue();

    Collection<YAMLKeyValue> yamlKeyValues;
    // Only mappings and non-sequence compound values can hold key-values; sequences, scalars and
    // null yield no match.
    if (searchElement instanceof YAMLMapping) {
      yamlKeyValues = ((YAMLMapping)searchElement).getKeyValues();
    }
    else if (searchElement instanceof YAMLCompoundValue && !(searchElement instanceof YAMLSequence)) {
      yamlKeyValues = PsiTreeUtil.getChildrenOfTypeAsList(searchElement, YAMLKeyValue.class);
    }
    else {
      return null;
    }

    ConfigKeyNameBinder binder = getBinder();
    // splits of the key, computed lazily per separator count
    Map<Integer, Pair<String, String>> splits = FactoryMap.create(separators -> split(qualifiedKey, separators));

    // Each sibling is tried in order; a sibling whose prefix matches but whose subtree lacks the
    // rest does not stop the loop, so a later sibling can still match.
    for (YAMLKeyValue value : yamlKeyValues) {
      String name = value.getName();
      if (name == null) {
        continue;
      }
      // The number of dots in the YAML key decides how much of the requested key it must consume:
      // for "a.b.c" a key "a.b" has one dot, split(..., 1) gives ("a.b", "c"), and "c" is then
      // searched under it.
      int separatorsCount = StringUtil.countChars(name, '.');
      Pair<String, String> pair = splits.get(separatorsCount);
      // A null split means the requested key has fewer dots than this YAML key, so it cannot
      // match.
      if (pair == null || pair.first.isEmpty()) {
        continue;
      }
      // Besides exact equality, the binder may accept a differently spelled form of the same name
      // part.
      if (name.equals(pair.first) || binder.matchesPart(pair.first, name)) {
        // Nothing left to consume, so this key-value is the full match.
        if (pair.second.isEmpty()) {
          return value;
        }

        YAMLValue childValue = value.getValue();
        if (childValue == null) {
          continue;
        }

        // Recurses into the nested value with the remaining suffix.
        YAMLKeyValue candidate = findExistingKey(pair.second, childValue);
        if (candidate != null) {
          return candidate;
        }
      }
    }
    return null;
  }

  /**
   * Cuts the key after its (separatorsCount + 1)-th dot counted from the left: split("a.b.c", 0) =
   * ("a", "b.c"), split("a.b.c", 1) = ("a.b", "c"), split("a.b", 1) = ("a.b", "") and split("a",
   * 1) = null.
   */
  public static Pair<String, String> split(String key, int separatorsCount) {
    int start = 0;
    while (separatorsCount >= 0) {
      int idx = StringUtil.indexOf(key, '.', start);
      if (idx >= 0) {
        start = idx + 1;
        separatorsCount--;
      }
      else {
        // Returns null when fewer dots remain than requested; if exactly separatorsCount dots were
        // found, the whole key is the head.
        if (separatorsCount > 0) return null;
        // no more separators in key
        return Pair.create(key, "");
      }
    }
    // ==> key.substring(0, start - 1), key.substring(start)
    return Pair.create(key.substring(0, start - 1), start == key.length() ? "" : key.substring(start));
  }

  /**
   * Mirror of split counted from the right: splitReverse("a.b.c", 0) = ("a.b", "c") and
   * splitReverse("a.b.c", 1) = ("a", "b.c"); when exactly separatorsCount dots exist the result is
   * ("", key), and with fewer it is null.
   */
  private static Pair<String, String> splitReverse(String key, int separatorsCount) {
    int end = key.length();
    while (separatorsCount >= 0) {
      int idx = StringUtil.lastIndexOf(key, '.', 0, end);
      if (idx >= 0) {
        end = idx - 1;
        separatorsCount--;
      }
      else {
        if (separatorsCount > 0) return null;
        // no more separators in key
        return Pair.create("", key);
      }
    }
    // ==> key.substring(0, end + 1), key.substring(end + 2)
    return Pair.create(key.substring(0, end + 1), key.substring(end + 2));
  }

  @NotNull
  private ConfigKeyNameBinder getBinder() {
    // The manager path runs only when no binder was passed in; the resolved binder is cached for
    // later calls.
    if (myBinder != null) return myBinder;
    Module module = myModule != null ? myModule : ModuleUtilCore.findModuleForPsiElement(myDocument);
    // With assertions disabled, a null module goes to the manager unchecked.
    assert module != null : "could not find module for accessor document";
    myBinder = myManager.getConfigKeyNameBinder(module);
    return myBinder;
  }

  /**
   * creates qualifiedKey (with dots) path in the YAML document
   * @param qualifiedKey a dot-separated path to be created
   * @return last-level {@link YAMLKeyValue}
   * @throws IncorrectOperationException if the key exists already
   */
  @Nullable
  public YAMLKeyValue create(String qualifiedKey) throws IncorrectOperationException {
    return create(qualifiedKey, true);
  }

  /**
   * creates qualifiedKey (with dots) path in the YAML document
   * @param qualifiedKey a dot-separated path to be created
   * @param inWriteAction true to run the insertion in a write command
   * @return last-level {@link YAMLKeyValue}
   * @throws IncorrectOperationException if the key exists already
   */
  @Nullable
  public YAMLKeyValue create(String qualifiedKey, boolean inWriteAction) throws IncorrectOperationException {
    if (!isValid()) return null;

    // create dummy yaml with necessary elements, then paste it into file
    YAMLElementGenerator generator = YAMLElementGenerator.getInstance(myDocument.getProject());

    Runnable writeRunnable;

    YAMLValue topLevelValue = myDocument.getTopLevelValue();
    // A null top-level value also takes this branch, because null is not a YAMLCompoundValue.
    if (topLevelValue instanceof YAMLSequence || !(topLevelValue instanceof YAMLCompoundValue)) {
      // weirdo case when a sequence or a scalar are at the top level
      YAMLFile dummyFile = generator.createDummyYamlWithText(YAMLElementGenerator.createChainedKey(StringUtil.split(qualifiedKey, "."), 0));
      // The whole chained key becomes the new top-level value; an existing scalar or sequence is
      // replaced by it, and no existence check is done on this path.
      YAMLValue dummyValue = dummyFile.getDocuments().get(0).getTopLevelValue();
      assert dummyValue != null;
      writeRunnable = () -> {
        if (topLevelValue == null) {
          myDocument.add(dummyValue);
        }
        else {
          topLevelValue.replace(dummyValue);
        }
      };
    }
    else {
      // regular case (mapping at the top-level)

      YAMLKeyValue topMostExistingKey = findExistingKey(qualifiedKey);
      // The duplicate check applies only when the top level is a compound non-sequence value.
      if (topMostExistingKey != null) {
        // no need to "create" anything in YAML, stop here
        throw new IncorrectOperationException("key exists already: " + qualifiedKey + "\n" + myDocument.getText());
      }

      YAMLMapping topMostExistingMapping = ObjectUtils.tryCast(topLevelValue, YAMLMapping.class);
      String keyToCreate = qualifiedKey;
      // The loop checks the longest prefix first: for "a.b.c" it looks up "a.b", then "a", and
      // then "" (never found, since empty keys return null), after which splitReverse returns null
      // and the loop ends with nothing found.
      int separatorsCount = 0;

      // try to split the key, and check longest existing path
      for (Pair<String, String> split = splitReverse(qualifiedKey, separatorsCount); split != null; split = splitReverse(qualifiedKey, separatorsCount)) {
        topMostExistingKey = findExistingKey(split.first);
        if (topMostExistingKey == null) {
          separatorsCount++;
          continue;
        }
        // Null here when the existing key's value is absent, a scalar, a sequence or plain text,
        // which the write cases below handle separately.
        topMostExistingMapping = ObjectUtils.tryCast(topMostExistingKey.getValue(), YAMLMapping.class);
        keyToCreate = split.second;
        break;
      }
      // top-most mapping is the document value if no existing key found, then it is basic mapping, otherwise it is a complex mapping

      // prepare indentation
      int indent;
      // New keys align with an existing child mapping; under a key with no mapping value they are
      // nested two spaces deeper; at the top level they are unindented.
      if (topMostExistingMapping != null) indent = YAMLUtil.getIndentToThisElement(topMostExistingMapping);
      else if (topMostExistingKey != null) indent = YAMLUtil.getIndentToThisElement(topMostExistingKey) + 2;
      else indent = 0;

      // create new elements
      String prefix = indent == 0 ? "" : '\n' + StringUtil.repeatSymbol(' ', indent);
      // The leading newline and indent make the dummy text parse at the same nesting depth as the
      // insertion point, so its whitespace elements can be copied along.
      String chainedKey = prefix + YAMLElementGenerator.createChainedKey(StringUtil.split(keyToCreate, "."), indent);
      YAMLFile dummyFile = generator.createDummyYamlWithText(chainedKey);
      Collection<YAMLKeyValue> topLevelKeys = YAMLUtil.getTopLevelKeys(dummyFile);
      if (topLevelKeys.isEmpty()) {
        throw new IllegalStateException("no top level keys (" + chainedKey + "): " + myDocument.getText());
      }
      // Only the first top-level key is used, which holds the whole chain because createChainedKey
      // nests the remaining parts under it.
      YAMLKeyValue dummyKeyValue = topLevelKeys.iterator().next();
      if (dummyKeyValue.getParentMapping() == null) {
        throw new IllegalStateException("no containing mapping for a kv (" + chainedKey + "): " + myDocument.getText());
      }


      // All PSI elements are prepared outside the runnable; the runnable only mutates the tree, so
      // it can run inside or outside a write command.
      if (topMostExistingMapping == null) {
        if (topMostExistingKey == null) {
          writeRunnable = () -> {
            // The top level is a compound value but not a mapping, so the new key goes on a fresh
            // line after its content.
            topLevelValue.add(generator.createEol());
            topLevelValue.add(dummyKeyValue);
          };
        }
        else {
          YAMLKeyValue finalTopMostExistingKey = topMostExistingKey;
          YAMLValue topMostExistingValue = topMostExistingKey.getValue();
          // The value parsed as plain compound text, so the newline and indent elements that
          // precede the dummy mapping are copied in ahead of the new key-value.
          if (topMostExistingValue instanceof YAMLCompoundValue &&
              !(topMostExistingValue instanceof YAMLMapping) &&
              !(topMostExistingValue instanceof YAMLSequence)) {
            // we just have a plain text where mapping is expected
            PsiElement indentElement = dummyKeyValue.getParentMapping().getPrevSibling();
            PsiElement eolElement = indentElement == null ? null : indentElement.getPrevSibling();
            writeRunnable = () -> {
              if (eolElement != null) topMostExistingValue.add(eolElement);
              if (indentElement != null) topMostExistingValue.add(indentElement);
              topMostExistingValue.add(dummyKeyValue);
            };
          }
          else {
            // A null, scalar or sequence value is replaced entirely by the generated mapping.
            writeRunnable = () -> finalTopMostExistingKey.setValue(dummyKeyValue.getParentMapping());
          }
        }
      }
      else {
        YAMLMapping finalTopMostExistingMapping = topMostExistingMapping;
        // Appends the key-value into the mapping already found under the longest existing prefix.
        writeRunnable = () -> finalTopMostExistingMapping.putKeyValue(dummyKeyValue);
      }

    }

    // PSI changes need write access, so with inWriteAction false the caller must already hold it.
    if (inWriteAction) {
      WriteCommandAction.runWriteCommandAction(myDocument.getProject(),
                                               MicroservicesConfigBundle.message("config.insert.key", qualifiedKey),
                                               null, writeRunnable);
    }
    else writeRunnable.run();
    // The key is looked up again after insertion; the result can still be null if the inserted
    // tree does not match the key.
    return findExistingKey(qualifiedKey);
  }

  public List<YAMLKeyValue> getAllKeys() {
    if (!isValid()) return Collections.emptyList();
    final List<YAMLKeyValue> allKeys = new ArrayList<>();
    // The processor adds every key it receives and never stops, so the list holds all keys in
    // pre-order.
    final Processor<YAMLKeyValue> collectProcessor = Processors.cancelableCollectProcessor(allKeys);
    processAllKeys(myDocument, collectProcessor, false);
    return allKeys;
  }

  /**
   * Pre-order walk: each key-value is passed to the processor before its nested keys, scalar
   * values are not descended into, and false propagates as soon as the processor stops; for "a:
   * {b: 1, c: 2}" the order is a, b, c, or a, c, b with reverseChildren.
   */
  public static boolean processAllKeys(YAMLPsiElement start,
                                       Processor<? super YAMLKeyValue> processor,
                                       boolean reverseChildren) {
    List<YAMLPsiElement> elements = reverseChildren ? ContainerUtil.reverse(start.getYAMLElements()) : start.getYAMLElements();
    for (YAMLPsiElement element : elements) {
      if (element instanceof YAMLKeyValue) {
        YAMLKeyValue yamlKeyValue = (YAMLKeyValue)element;
        YAMLValue value = yamlKeyValue.getValue();
        if (!processor.process(yamlKeyValue)) return false;
        if (value instanceof YAMLScalar) {
          continue;
        }
      }
      if (!processAllKeys(element, processor, reverseChildren)) return false;
    }
    return true;
  }

  /**
   * Post-order walk with siblings from last to first: nested keys come before their parent, so "a:
   * {b: 1, c: 2}" gives c, b, a.
   */
  public static boolean processAllKeysReversed(YAMLPsiElement start, Processor<? super YAMLKeyValue> processor) {
    List<YAMLPsiElement> elements = start.getYAMLElements();
    int last = elements.size() - 1;
    for (int i = last; i >= 0; i--) {
      YAMLPsiElement element = elements.get(i);
      if (element instanceof YAMLKeyValue) {
        YAMLKeyValue yamlKeyValue = (YAMLKeyValue)element;
        YAMLValue value = yamlKeyValue.getValue();
        if (!(value instanceof YAMLScalar)) {
          if (!processAllKeysReversed(element, processor)) return false;
        }
        if (!processor.process(yamlKeyValue)) return false;
      }
      else {
        if (!processAllKeysReversed(element, processor)) return false;
      }
    }
    return true;
  }
}
