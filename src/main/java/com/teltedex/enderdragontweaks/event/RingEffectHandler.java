package com.teltedex.enderdragontweaks.event;

import com.teltedex.enderdragontweaks.Config;
import com.teltedex.enderdragontweaks.EnderDragonTweaks;
import com.teltedex.enderdragontweaks.item.ItemEnderDragonRing;

import baubles.api.BaublesApi;

import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.TickEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.StatCollector;

/**
 * Applies / refreshes / parses the configurable "ring effects" while a player carries
 * {@link ItemEnderDragonRing} in the main inventory.
 *
 * <p>
 * 每 20 tick(1 秒)以 {@link Config#ringEffectDurationSeconds} 秒为时长刷新
 * {@link Config#ringEffects} 中列出的药水效果。public static 入口
 * {@link #applyRingEffects} / {@link #describeEffects} / {@link #hasRing} 供其他代码调用。
 *
 * <p>
 * 配置解析见 {@link #parseEffects} 与 {@link #resolvePotionId}。
 */
public class RingEffectHandler {

    /**
     * onPlayerTick and applyRingEffects both gate on the entity's tick count modulo this value.
     * Effects therefore refresh once per 20 ticks of that entity's own counter.
     */
    private static final int REFRESH_INTERVAL_TICKS = 20; // 1 秒
    // Levels outside this range are clamped.
    private static final int MIN_LEVEL = 1;
    private static final int MAX_LEVEL = 5;

    // ----- 解析 -----

    private static final Map<String, Integer> POTION_ALIASES = new HashMap<String, Integer>();

    static {
        // Keys must be lower case because lookups lower-case the token. Both swiftness and speed
        // map to 1, and tokens not found here are tried as numeric ids.
        POTION_ALIASES.put("swiftness",       1);
        POTION_ALIASES.put("speed",           1);
        POTION_ALIASES.put("slowness",        2);
        POTION_ALIASES.put("haste",           3);
        POTION_ALIASES.put("mining_fatigue",  4);
        POTION_ALIASES.put("strength",        5);
        POTION_ALIASES.put("instant_health",  6);
        POTION_ALIASES.put("instant_damage",  7);
        POTION_ALIASES.put("jump_boost",      8);
        POTION_ALIASES.put("nausea",          9);
        POTION_ALIASES.put("regeneration",   10);
        POTION_ALIASES.put("resistance",     11);
        POTION_ALIASES.put("fire_resistance",12);
        POTION_ALIASES.put("water_breathing",13);
        POTION_ALIASES.put("invisibility",   14);
        POTION_ALIASES.put("blindness",      15);
        POTION_ALIASES.put("night_vision",   16);
        POTION_ALIASES.put("hunger",         17);
        POTION_ALIASES.put("weakness",       18);
        POTION_ALIASES.put("poison",         19);
        POTION_ALIASES.put("wither",         20);
        POTION_ALIASES.put("health_boost",   21);
        POTION_ALIASES.put("absorption",     22);
        POTION_ALIASES.put("saturation",     23);
    }

    /**
     * This is filled on first use and kept. Later changes to Config.ringEffects are not seen
     * unless this is set back to null.
     */
    private static int[][] parsed = null; // each entry: {potionId, level}

    // --------------------------------------------------------------------- 公开 API

    /**
     * 玩家 tick 间隔触发:满足条件时给带戒指的玩家刷新药水效果。
     * <p>
     * 仅在 {@link TickEvent.Phase#END} 进入,避免一 tick 处理两次。
     */
    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!Config.enableEnderDragonRing) return;
        EntityPlayer player = event.player;
        if (player == null || player.field_70170_p == null) return;
        if (player.field_70170_p.field_72995_K) return;
        // This cheap check runs first so the inventory scan happens only on refresh ticks.
        // applyRingEffects repeats the check for its other callers.
        if (player.field_70173_aa % REFRESH_INTERVAL_TICKS != 0) return;
        if (!hasRingInInventory(player)) return;
        applyRingEffects(player);
    }

    /** Whether {@code entity} should be treated as "wearing the ring" for any ring gate. */
    public static boolean hasRing(EntityLivingBase entity) {
        if (!Config.enableEnderDragonRing) return false;
        if (!(entity instanceof EntityPlayer)) return false;
        EntityPlayer player = (EntityPlayer) entity;
        return hasRingInInventory(player) || (Loader.isModLoaded("Baubles") && hasRingInBaubles(player));
    }

    private static boolean hasRingInInventory(EntityPlayer player) {
        // Only the main inventory array is scanned here; hasRing also looks at the Baubles slots.
        for (ItemStack stack : player.field_71071_by.field_70462_a) {
            if (stack != null && stack.func_77973_b() instanceof ItemEnderDragonRing) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasRingInBaubles(EntityPlayer player) {
        IInventory worn = BaublesApi.getBaubles(player);
        for (int i = 0; i < worn.func_70302_i_(); i++) {
            ItemStack stack = worn.func_70301_a(i);
            if (stack != null && stack.func_77973_b() instanceof ItemEnderDragonRing) {
                return true;
            }
        }
        return false;
    }

    /**
     * Apply every configured ring effect to {@code entity}, with duration = configured seconds × 20 ticks,
     * as ambient effects. Only performs work on server-side, once every 20 ticks.
     */
    public static void applyRingEffects(EntityLivingBase entity) {
        if (!Config.enableEnderDragonRing) return;
        if (entity == null || entity.field_70170_p == null) return;
        if (entity.field_70170_p.field_72995_K) return;
        // Only refresh every 20 ticks even if someone calls us on every tick.
        if (entity.field_70173_aa % REFRESH_INTERVAL_TICKS != 0) return;

        int[][] effects = getParsedEffects();
        if (effects.length == 0) return;

        // A configured duration of 0 or less becomes 1 second, which is 20 ticks.
        final int durationSeconds = Math.max(1, Config.ringEffectDurationSeconds);
        final int durationTicks = durationSeconds * 20;
        // Config level 1 is amplifier 0, so a level 2 entry shows in game as II.
        for (int[] e : effects) {
            // ambient = true
            entity.func_70690_d(new PotionEffect(e[0], durationTicks, e[1] - 1, true));
        }
    }

    /**
     * Human-readable names of the currently configured effects for the tooltip, e.g. {@code 速度 II}.
     */
    public static List<String> describeEffects() {
        List<String> out = new ArrayList<String>();
        for (int[] e : getParsedEffects()) {
            Potion p = Potion.field_76425_a[e[0]];
            if (p == null) continue;
            String name = StatCollector.func_74838_a(p.func_76393_a());
            out.add(name + " " + toRoman(e[1]));
        }
        return out;
    }

    // --------------------------------------------------------------------- 内部

    private static int[][] getParsedEffects() {
        if (parsed == null) parsed = parseEffects();
        return parsed;
    }

    /**
     * Parse {@link Config#ringEffects} lines. Invalid rows are skipped with a warning
     * so one bad entry never crashes the item.
     */
    private static int[][] parseEffects() {
        List<int[]> out = new ArrayList<int[]>();
        String[] lines = Config.ringEffects;
        // A null list yields no effects instead of an error.
        if (lines == null) return new int[0][];

        for (String raw : lines) {
            if (raw == null) continue;
            String line = raw.trim();
            // Blank lines and lines starting with # are skipped without a warning.
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] tok = line.split("\\s+");
            if (tok.length < 2) {
                EnderDragonTweaks.LOG.warn(
                        "[EDT] ringEffects entry '" + line + "' ignored: " +
                        "expected format is \"<potion> <level>\"");
                continue;
            }
            int id = resolvePotionId(tok[0]);
            // The id must index an existing Potion entry. Both 0 and the -1 returned for an
            // unrecognised name fail here.
            if (id <= 0 || id >= Potion.field_76425_a.length || Potion.field_76425_a[id] == null) {
                EnderDragonTweaks.LOG.warn(
                        "[EDT] ringEffects entry '" + line + "' ignored: " +
                        "unknown potion '" + tok[0] + "'");
                continue;
            }
            int level;
            try {
                level = Integer.parseInt(tok[1].trim());
            } catch (NumberFormatException e) {
                EnderDragonTweaks.LOG.warn(
                        "[EDT] ringEffects entry '" + line + "' ignored: " +
                        "'" + tok[1] + "' is not a number");
                continue;
            }
            // Clamp hand-edited levels into the supported range.
            level = Math.max(MIN_LEVEL, Math.min(MAX_LEVEL, level));
            // For example, level 0 becomes 1 and level 9 becomes 5.
            out.add(new int[] {id, level});
        }
        return out.toArray(new int[0][]);
    }

    private static int resolvePotionId(String token) {
        String key = token.trim().toLowerCase();
        Integer alias = POTION_ALIASES.get(key);
        if (alias != null) return alias;
        try {
            // A numeric id is accepted as-is here, and the caller checks its range.
            return Integer.parseInt(key);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String toRoman(int n) {
        switch (n) {
            case 1: return "I";
            case 2: return "II";
            case 3: return "III";
            case 4: return "IV";
            case 5: return "V";
            // Parsed levels are clamped to 1..5, so describeEffects never reaches this fallback.
            default: return String.valueOf(n);
        }
    }
}
