/*
 * Stand-in for Forge 1.7.10's net.minecraftforge.common.config.Configuration: a text config file of
 * named categories holding typed entries, read when constructed and written by save(). It holds only
 * the members the mod calls and reads and writes the same file layout as the game.
 */
package net.minecraftforge.common.config;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Configuration {

    /** One entry: a single value or a list, with the comment written above it. */
    private static final class Entry {
        char type;
        String value;
        String[] list;
        String comment;
    }

    private final File file;
    private final Map<String, Map<String, Entry>> categories = new TreeMap<>();
    private boolean changed;

    /**
     * Here a missing file is not created and a read failure throws, whereas Forge creates an empty
     * file and, on a load error, renames the broken file aside and starts anew.
     */
    public Configuration(File file) {
        this.file = file;
        if (file.isFile()) {
            try {
                load();
            } catch (IOException e) {
                throw new UncheckedIOException("Cannot read " + file, e);
            }
        }
    }

    public boolean getBoolean(String name, String category, boolean defaultValue, String comment) {
        String fallback = String.valueOf(defaultValue);
        Entry entry = lookup(name, category, 'B', fallback, null, describe(comment, "[default: " + fallback + "]"));
        String text = entry.value.trim();
        if (text.equalsIgnoreCase("true") || text.equalsIgnoreCase("false")) {
            return Boolean.parseBoolean(text);
        }
        replace(entry, fallback);
        return defaultValue;
    }

    public int getInt(String name, String category, int defaultValue, int minValue, int maxValue, String comment) {
        String fallback = Integer.toString(defaultValue);
        Entry entry = lookup(name, category, 'I', fallback, null,
                describe(comment, "[range: " + minValue + " ~ " + maxValue + ", default: " + fallback + "]"));
        int value;
        try {
            value = Integer.parseInt(entry.value.trim());
        } catch (NumberFormatException e) {
            replace(entry, fallback);
            return defaultValue;
        }
        int clamped = Math.max(minValue, Math.min(maxValue, value));
        if (clamped != value) {
            replace(entry, Integer.toString(clamped));
        }
        return clamped;
    }

    public float getFloat(String name, String category, float defaultValue, float minValue, float maxValue, String comment) {
        String fallback = Float.toString(defaultValue);
        Entry entry = lookup(name, category, 'S', fallback, null,
                describe(comment, "[range: " + minValue + " ~ " + maxValue + ", default: " + fallback + "]"));
        float value;
        try {
            value = Float.parseFloat(entry.value.trim());
        } catch (NumberFormatException e) {
            value = Float.NaN;
        }
        if (Float.isNaN(value)) {
            replace(entry, fallback);
            return defaultValue;
        }
        float clamped = Math.max(minValue, Math.min(maxValue, value));
        if (clamped != value) {
            replace(entry, Float.toString(clamped));
        }
        return clamped;
    }

    public String getString(String name, String category, String defaultValue, String comment) {
        return lookup(name, category, 'S', defaultValue, null, describe(comment, "[default: " + defaultValue + "]")).value;
    }

    public String[] getStringList(String name, String category, String[] defaultValues, String comment) {
        StringBuilder shown = new StringBuilder();
        for (String value : defaultValues) {
            shown.append(shown.length() == 0 ? "[" : ", [").append(value).append(']');
        }
        return lookup(name, category, 'S', null, defaultValues, describe(comment, "[default: " + shown + "]")).list.clone();
    }

    public boolean hasChanged() {
        return changed;
    }

    public void save() {
        StringBuilder out = new StringBuilder("# Configuration file\n");
        for (Map.Entry<String, Map<String, Entry>> category : categories.entrySet()) {
            out.append('\n').append(quote(category.getKey())).append(" {\n");
            boolean first = true;
            for (Map.Entry<String, Entry> item : category.getValue().entrySet()) {
                Entry entry = item.getValue();
                if (!first) {
                    out.append('\n');
                }
                first = false;
                if (entry.comment != null) {
                    for (String line : entry.comment.split("\r?\n", -1)) {
                        out.append(line.isEmpty() ? "    #\n" : "    # " + line + "\n");
                    }
                }
                out.append("    ").append(entry.type).append(':').append(quote(item.getKey()));
                if (entry.list == null) {
                    out.append('=').append(entry.value).append('\n');
                } else {
                    out.append(" <\n");
                    for (String value : entry.list) {
                        out.append("        ").append(value).append('\n');
                    }
                    out.append("    >\n");
                }
            }
            out.append("}\n");
        }
        try {
            File parent = file.getAbsoluteFile().getParentFile();
            if (parent != null) {
                Files.createDirectories(parent.toPath());
            }
            Files.write(file.toPath(), out.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot write " + file, e);
        }
        changed = false;
    }

    /** Finds the entry, creating it with the default when it is missing or of the wrong shape. */
    private Entry lookup(String name, String category, char type, String value, String[] list, String comment) {
        Map<String, Entry> entries = categories.get(category);
        if (entries == null) {
            entries = new TreeMap<>();
            categories.put(category, entries);
        }
        Entry entry = entries.get(name);
        if (entry == null || (entry.list == null) != (list == null)) {
            entry = new Entry();
            entry.value = value;
            entry.list = list == null ? null : list.clone();
            entries.put(name, entry);
            changed = true;
        } else if (entry.type != type) {
            changed = true;
        }
        entry.type = type;
        entry.comment = comment;
        return entry;
    }

    private void replace(Entry entry, String value) {
        entry.value = value;
        changed = true;
    }

    private static String describe(String comment, String suffix) {
        return comment == null || comment.isEmpty() ? suffix : comment + " " + suffix;
    }

    private static String quote(String name) {
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (!Character.isLetterOrDigit(c) && c != '_' && c != '-' && c != '.') {
                return "\"" + name + "\"";
            }
        }
        return name.isEmpty() ? "\"\"" : name;
    }

    private void load() throws IOException {
        Map<String, Entry> current = null;
        Entry openList = null;
        List<String> items = new ArrayList<>();
        for (String raw : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            String line = raw.trim();
            if (openList != null) {
                if (line.equals(">")) {
                    openList.list = items.toArray(new String[0]);
                    openList = null;
                } else if (!line.isEmpty()) {
                    items.add(line);
                }
            } else if (line.isEmpty() || line.startsWith("#")) {
                continue;
            } else if (current == null) {
                if (line.endsWith("{")) {
                    String name = line.substring(0, line.length() - 1).trim();
                    if (name.length() >= 2 && name.startsWith("\"") && name.endsWith("\"")) {
                        name = name.substring(1, name.length() - 1);
                    }
                    current = categories.get(name);
                    if (current == null) {
                        current = new TreeMap<>();
                        categories.put(name, current);
                    }
                }
            } else if (line.equals("}")) {
                current = null;
            } else if (line.length() > 2 && line.charAt(1) == ':') {
                String rest = line.substring(2);
                String key;
                if (rest.startsWith("\"")) {
                    int end = rest.indexOf('"', 1);
                    if (end < 0) {
                        continue;
                    }
                    key = rest.substring(1, end);
                    rest = rest.substring(end + 1).trim();
                } else {
                    int end = 0;
                    while (end < rest.length() && rest.charAt(end) != '=' && !Character.isWhitespace(rest.charAt(end))) {
                        end++;
                    }
                    key = rest.substring(0, end);
                    rest = rest.substring(end).trim();
                }
                Entry entry = new Entry();
                entry.type = line.charAt(0);
                if (rest.startsWith("=")) {
                    entry.value = rest.substring(1);
                } else if (rest.equals("<")) {
                    entry.list = new String[0];
                    openList = entry;
                    items.clear();
                } else {
                    continue;
                }
                current.put(key, entry);
            }
        }
        if (openList != null) {
            openList.list = items.toArray(new String[0]);
        }
    }
}
