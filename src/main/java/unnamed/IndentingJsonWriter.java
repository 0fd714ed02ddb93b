/*
 * JSON writer that adds newline-and-indent output around blocks, using the indent string from
 * JsonOptions. beginBlock raises the nesting depth, and only unindent lowers it. endBlock writes a
 * newline followed by one indent per current level, so the depth it writes is whatever earlier
 * unindent calls have left. For example, after two beginBlock calls and no unindent, endBlock
 * writes "\n" followed by the indent twice.
 */
package unnamed;

public final class IndentingJsonWriter extends BaseJsonWriter {

    private final JsonOptions json;
    private int indentLevel;

    public IndentingJsonWriter(JsonSink writer, JsonOptions json) {
        super(writer);
        Checks.checkNotNullParameter(writer, "writer");
        Checks.checkNotNullParameter(json, "json");
        this.json = json;
    }

    @Override
    public void beginBlock() {
        this.updateState(true);
        ++this.indentLevel;
    }

    @Override
    public void endBlock() {
        this.updateState(false);
        this.writeRaw("\n");
        int i = 0;

        for(int count = this.indentLevel; i < count; ++i) {
            this.writeRaw(this.json.getFormat().getIndent());
        }

    }

    @Override
    public void writeSpace() {
        this.writeChar(' ');
    }

    @Override
    public void unindent() {
        --this.indentLevel;
    }
}
