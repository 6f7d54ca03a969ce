/*
 * Checks the config file round trip on a server start. The written file must hold five categories
 * and every public Config field as a typed, two-digit-numbered key right after a comment line,
 * with the range and default in the comment. A second start with hand-written text must clamp or
 * ignore bad values and write the corrections back, and a later load with nothing to correct must
 * leave the file as it is.
 */
package com.teltedex.enderdragontweaks;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cpw.mods.fml.common.Loader;
import cpw.mods.fml.relauncher.Side;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

public class ConfigTest {

    private static String configText() throws Exception {
        return new String(Files.readAllBytes(Host.CONFIG_FILE.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void writesEveryOptionWithItsCommentAndReadsEditsBackWithinRange() throws Exception {
        Host.start(Side.SERVER, null);
        String text = configText();
        // Category names that contain spaces are written in quotes.
        for (String category : new String[] {"1_general", "\"2_ranged attack\"", "3_difficulty",
                "\"4_et futurum requiem compat\"", "\"5_ender dragon ring\""}) {
            assertTrue(category, text.contains("\n" + category + " {\n"));
        }
        for (Field option : Config.class.getFields()) {
            // A key is B:, I: or S:, then two digits, an underscore and the field name, followed
            // by = for a single value or " <" for a list.
            assertTrue(option.getName(), text.matches("(?s).*\n    [BIS]:\\d\\d_" + option.getName() + "(=| <\n).*"));
        }
        List<String> lines = Files.readAllLines(Host.CONFIG_FILE.toPath(), StandardCharsets.UTF_8);
        for (int i = 0; i < lines.size(); i++) {
            // Every key line must come straight after a comment line.
            if (lines.get(i).matches("    [BIS]:.*")) assertTrue(lines.get(i), lines.get(i - 1).startsWith("    # "));
        }
        assertTrue(text.contains("    # Maximum health of the Ender Dragon.\n    #   - Vanilla value is 200. [range: 1.0 ~ 10000.0, default: 300.0]\n"));

        Host.start(Side.SERVER, "1_general {\n    S:02_dragonMaxHealth=50000\n    I:04_dragonXpDrop=lots\n"
                + "    S:05_dragonDrops <\n        minecraft:glass_bottle 2\n    >\n}\n"
                + "\"2_ranged attack\" {\n    B:02_enableBurstFireball=false\n    I:20_breathCloudDurationSeconds=3\n}\n");
        // 50000 is held to the 10000 top of the range, the non-numeric "lots" leaves the default
        // 12000, and 3 seconds is raised to 10.
        assertEquals(10000.0F, Config.dragonMaxHealth, 0.0F);
        assertEquals(12000, Config.dragonXpDrop);
        assertArrayEquals(new String[] {"minecraft:glass_bottle 2"}, Config.dragonDrops);
        assertFalse(Config.enableBurstFireball);
        assertEquals(10, Config.breathCloudDurationSeconds);
        // The corrected values are written back into the file, the float shown as 10000.0.
        assertTrue(configText().contains("S:02_dragonMaxHealth=10000.0\n"));
        assertTrue(configText().contains("I:20_breathCloudDurationSeconds=10\n"));

        // Nothing left to change: the file is not written again.
        Files.write(Host.CONFIG_FILE.toPath(), (configText() + "# kept\n").getBytes(StandardCharsets.UTF_8));
        // Reads the same folder again; the appended marker survives only if the file is not
        // rewritten.
        Loader.loadMods(Side.SERVER, Host.CONFIG_FILE.getParentFile());
        assertTrue(configText().endsWith("# kept\n"));
    }
}
