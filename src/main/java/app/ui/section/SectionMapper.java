/*
 * Maps a section number to a greeting string: 2 becomes "Hello world from section: 2". String
 * concatenation turns a null Integer into text ending in null.
 */
package app.ui.section;

import androidx.arch.core.util.Function;

public final class SectionMapper implements Function<Integer, String> {
    public static final SectionMapper INSTANCE = new SectionMapper();

    public SectionMapper() {
    }

    @Override
    public final String apply(Integer section) {
        return "Hello world from section: " + section;
    }
}
