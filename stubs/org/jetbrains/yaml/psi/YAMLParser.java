// Host stand-in: YAML lexer and parser: block YAML as config files use it.
package org.jetbrains.yaml.psi;

import com.intellij.psi.PsiComment;
import com.intellij.psi.PsiElement;
import com.intellij.psi.impl.source.tree.LeafPsiElement;
import com.intellij.psi.tree.IElementType;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.jetbrains.yaml.YAMLTokenTypes.*;

class YAMLParser {
  // One group a token type, in the order of TYPES; a key is plain or quoted and ends at ": " or ":\n".
  private static final Pattern TOKEN = Pattern.compile(
    "(^---$)|(^ +)|(\n)|(-(?= |$))|( +)|(#.*)|((?:\"[^\"\n]*\"|'[^'\n]*'|[^ \n#'\"][^\n#]*?)(?=:(?: |$)))|(:)|(.+?(?= +#| *$))",
    Pattern.MULTILINE | Pattern.UNIX_LINES);
  private static final IElementType[] TYPES = {DOCUMENT_MARKER, INDENT, EOL, SEQUENCE_MARKER, WHITESPACE, COMMENT, SCALAR_KEY, COLON, TEXT};
  private final List<LeafPsiElement> myTokens = new ArrayList<>();
  private int myPosition;

  YAMLParser(String text) {
    Matcher matcher = TOKEN.matcher(text);
    while (matcher.find()) {
      int group = 1;
      while (matcher.group(group) == null) group++;
      IElementType type = TYPES[group - 1];
      myTokens.add(type == COMMENT ? new PsiComment(type, matcher.group()) : new LeafPsiElement(type, matcher.group()));
    }
  }

  void parseInto(YAMLFile file) {
    do {
      YAMLDocument document = new YAMLDocument();
      file.add(document);
      if (is(myPosition, DOCUMENT_MARKER)) document.add(myTokens.get(myPosition++));
      while (fill(document, next()) < myTokens.size() && !is(myPosition, DOCUMENT_MARKER)) {
        document.add(parseValue(column(myPosition)));
      }
    }
    while (myPosition < myTokens.size());
  }

  private boolean is(int index, IElementType type) {
    return index < myTokens.size() && myTokens.get(index).getElementType() == type;
  }

  private int column(int index) {
    int column = 0;
    while (--index >= 0 && !is(index, EOL)) column += myTokens.get(index).getText().length();
    return column;
  }

  // The next token that is no line break, indent, space or comment.
  private int next() {
    int index = myPosition;
    while (is(index, EOL) || is(index, INDENT) || is(index, WHITESPACE) || is(index, COMMENT)) index++;
    return index;
  }

  private int fill(PsiElement parent, int end) {
    while (myPosition < end) parent.add(myTokens.get(myPosition++));
    return end;
  }

  // A mapping or sequence at column goes on while keys or markers stand at it; a line with no
  // colon stays a scalar where it stands.
  private YAMLValue parseValue(int column) {
    boolean mapping = is(myPosition, SCALAR_KEY);
    if (!mapping && !is(myPosition, SEQUENCE_MARKER)) {
      YAMLValue scalar = new YAMLScalar();
      // One token, quotes included, makes the whole scalar; IntelliJ gives quoted and plain
      // scalars separate element classes.
      scalar.add(myTokens.get(myPosition++));
      return scalar;
    }
    YAMLValue value = mapping ? new YAMLMapping() : new YAMLSequence();
    int next;
    do {
      fill(value, next());
      if (is(myPosition, TEXT)) {
        value.add(parseValue(column));
      }
      else {
        PsiElement item = value.add(mapping ? new YAMLKeyValue() : new YAMLSequenceItem());
        fill(item, myPosition + (mapping ? 2 : 1));
        // The item's value is on its own line or on deeper lines; a sequence may stand at its key's column.
        next = next();
        if (next < myTokens.size() && (column(next) > column || mapping && column(next) == column && is(next, SEQUENCE_MARKER))) {
          fill(item, next);
          item.add(parseValue(column(next)));
        }
      }
      next = next();
    }
    while (mapping ? is(next, SCALAR_KEY) ? column(next) == column : is(next, TEXT) && column(next) >= column
                   : is(next, SEQUENCE_MARKER) && column(next) == column);
    // A comment ending the last line stays inside, before what follows.
    while (is(myPosition, WHITESPACE) || is(myPosition, COMMENT)) value.add(myTokens.get(myPosition++));
    return value;
  }
}
