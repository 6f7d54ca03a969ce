// Stand-in for Minecraft 1.7.10's StatCollector: translates keys from the en_US.lang files of the
// game and of each loaded mod's resource domain, found on the class path.
package net.minecraft.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class StatCollector {

    private static final Map<String, String> TRANSLATIONS = new HashMap<String, String>();

    static {
        loadDomain("minecraft");
    }

    /** translateToLocal: a key with no entry comes back as itself. */
    public static String func_74838_a(String key) {
        String value = TRANSLATIONS.get(key);
        return value == null ? key : value;
    }

    public static void loadDomain(String domain) {
        InputStream in = StatCollector.class.getClassLoader().getResourceAsStream("assets/" + domain + "/lang/en_US.lang");
        if (in == null) return;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int eq = line.indexOf('=');
                if (!line.startsWith("#") && eq > 0) {
                    TRANSLATIONS.put(line.substring(0, eq), line.substring(eq + 1));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read the " + domain + " lang file", e);
        }
    }
}
