/*
 * Reads the YAML file named by args[0], wraps its first document in a ConfigYamlAccessor bound to
 * MANAGER, and runs the command named by args[1]. args[2] and args[3] carry a key, a caret offset
 * or a tail kind, as each command needs. ConfigYamlTest uses the same MANAGER and
 * KnownKeysContributor, so the name matching and completion places seen here are the ones the
 * tests assert.
 */
package com.intellij.microservices.jvm.config.yaml;

import com.intellij.codeInsight.TailType;
import com.intellij.codeInsight.completion.CompletionParameters;
import com.intellij.codeInsight.completion.CompletionProvider;
import com.intellij.codeInsight.completion.CompletionResultSet;
import com.intellij.codeInsight.completion.CompletionType;
import com.intellij.codeInspection.ProblemDescriptor;
import com.intellij.microservices.jvm.config.MetaConfigKey;
import com.intellij.microservices.jvm.config.MetaConfigKeyManager;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.patterns.PatternCondition;
import com.intellij.psi.PsiDocumentManager;
import com.intellij.psi.PsiElement;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.util.IncorrectOperationException;
import com.intellij.util.ProcessingContext;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.yaml.psi.YAMLFile;
import org.jetbrains.yaml.psi.YAMLKeyValue;

/**
 * Runs one command of the README on a YAML file.
 */
public final class ConfigYamlExample {
  // A caller's manager: names match with case, '-' and '_' ignored.
  static final MetaConfigKeyManager MANAGER = new MetaConfigKeyManager() {
    @NotNull
    @Override
    public ConfigKeyNameBinder getConfigKeyNameBinder(@NotNull Module module) {
      // Both sides are canonicalized before comparing, so "F-G", "f_g" and "fg" all become "fg"
      // and match one another.
      return (part, name) -> canonical(part).equals(canonical(name));
    }
  };

  // A caller's contributor: offers a few known keys in files named application*.yml or application*.yaml.
  static final class KnownKeysContributor extends ConfigYamlKeyCompletionContributor {
    KnownKeysContributor() {
      super(new CompletionProvider<>() {
        @Override
        protected void addCompletions(CompletionParameters parameters, ProcessingContext context, CompletionResultSet result) {
          // The same two keys are offered at every accepted place; the text already typed at the
          // caret does not filter them.
          List.of("server.port", "spring.application.name").forEach(result::addElement);
        }
      }, new PatternCondition<>("applicationConfigFile") {
        @Override
        public boolean accepts(PsiElement element, ProcessingContext context) {
          // matches needs the whole name to fit, so "application.yml" and "application-dev.yaml"
          // pass, while "config.yml" and "application.yml.bak" do not.
          return element.getContainingFile().getName().matches("application.*\\.ya?ml");
        }
      });
    }
  }

  public static void main(String... args) throws Exception {
    Path path = Path.of(args[0]);
    Project project = new Project();
    YAMLFile file = new YAMLFile(path.getFileName().toString(), Files.readString(path), project, new Module());
    ConfigYamlAccessor accessor = new ConfigYamlAccessor(file.getDocuments().get(0), MANAGER);
    switch (args[1]) {
      case "keys" -> accessor.getAllKeys().forEach(keyValue -> System.out.println(keyValue.getName()));
      case "find" -> {
        YAMLKeyValue found = accessor.findExistingKey(args[2]);
        // Lines count from one: in "x: 1\na.b: 2" the key a.b starts at offset 5, after one '\n',
        // so this prints "2: a.b: 2".
        System.out.println(found == null ? "not found"
                           : StringUtil.offsetToLineNumber(file.getText(), found.getTextRange().getStartOffset()) + 1 + ": " + found.getText());
      }
      case "create" -> {
        try {
          accessor.create(args[2]);
          System.out.println(file.getText());
        }
        catch (IncorrectOperationException e) {
          // Only the message's first line is printed; create throws this for a key that already
          // exists, and the text stays unchanged.
          System.out.println(e.getMessage().split("\n")[0]);
        }
      }
      case "complete" -> {
        Collection<String> lookups = new KnownKeysContributor().complete(file, Integer.parseInt(args[2]), CompletionType.BASIC);
        System.out.println(lookups.isEmpty() ? "no completion" : String.join("\n", lookups));
      }
      case "duplicates" -> {
        // The inspection's part: the key-values whose full dotted name is the key.
        List<YAMLKeyValue> duplicates = accessor.getAllKeys().stream()
          .filter(keyValue -> args[2].equals(qualifiedName(keyValue))).collect(Collectors.toList());
        if (duplicates.isEmpty()) {
          System.out.println("not found");
          return;
        }
        // duplicates holds every key-value whose dotted path equals args[2] exactly, so "a.b: 1"
        // and a b nested under a both land here; MANAGER's loose matching plays no part.
        ShowDuplicateKeysQuickFix fix = new ShowDuplicateKeysQuickFix(args[2], duplicates);
        System.out.println(fix.getName() + "\n" + fix.getFamilyName());
        fix.applyFix(project, new ProblemDescriptor());
      }
      case "tail" -> {
        int offset = Integer.parseInt(args[2]);
        // findElementAt gives null past the end of the text, and a leaf outside every key-value
        // has no such parent, so keyValue may be null; it is passed on unchanged.
        YAMLKeyValue keyValue = PsiTreeUtil.getNonStrictParentOfType(file.findElementAt(offset), YAMLKeyValue.class);
        // MetaConfigKey has no methods, so an empty anonymous key is enough; the context also gets
        // no previous reference and an empty range at offset zero.
        ConfigKeyPathYamlContext context = new ConfigKeyPathYamlContext(new MetaConfigKey() {
        }, keyValue, null, TextRange.from(0, 0));
        // "value" and "separator" pick their own tails; any other word picks the indexed tail,
        // with canHaveNext always true.
        TailType tailType = args[3].equals("value") ? context.getValueTailType()
                            : args[3].equals("separator") ? context.getSeparatorTailType() : context.getIndexedTailType(() -> true);
        Editor editor = new Editor(project, PsiDocumentManager.getInstance(project).getDocument(file));
        tailType.processTail(editor, offset);
        System.out.println(editor.getDocument().getText() + "\ncaret: " + editor.getCaretOffset());
      }
      default -> System.out.println("unknown command " + args[1]);
    }
  }

  private static String canonical(String name) {
    return name.replaceAll("[-_]", "").toLowerCase();
  }

  private static String qualifiedName(YAMLKeyValue keyValue) {
    // Each call climbs to the nearest enclosing key-value above keyValue itself; for "c:\n  - d:
    // 2" the d key gives "c.d", with nothing added for the sequence item.
    YAMLKeyValue parent = PsiTreeUtil.getNonStrictParentOfType(keyValue.getParent(), YAMLKeyValue.class);
    return parent == null ? keyValue.getName() : qualifiedName(parent) + "." + keyValue.getName();
  }
}
