/*
 * Maps a NoteItem row to its id when kind is 0, and to its note for any other kind.
 */
package app.callbacks;

import java.util.function.Function;

public final class FieldExtractor implements Function {
    public final int kind;

    public FieldExtractor(int field) {
        kind=field;
    }

    @Override
    public final Object apply(final Object row) {
        final var note = (NoteItem)row;
        return switch (kind) {
            case 0 -> note.id;
            default -> note.note;
        };
    }
}
