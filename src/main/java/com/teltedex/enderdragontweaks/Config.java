/*
 * Holds every tunable value of the mod as a public static field whose initializer is the built-in
 * default, and fills those fields from a Forge configuration file in synchronizeConfiguration.
 * That method builds a Configuration over the given file and reads each property by key and
 * category, passing the field's current value as the default. It bounds numeric values to fixed
 * ranges and saves the file only when something was added or changed. CommonProxy.preInit calls it
 * before registering items, entities and the network, and reads enableEnderDragonRing, dragonDrops
 * and ringEffects right after, so the fields hold file values only from that point on; other
 * readers use the fields directly, with no getters.
 */
package com.teltedex.enderdragontweaks;

import java.io.File;

import net.minecraftforge.common.config.Configuration;

/**
 * All state is static, so there is one set of values per game instance; nothing here is per world
 * or per player, and changing a field at run time affects every later reader.
 */
public class Config {

    /**
     * Read first in the general category, under key 01_disablePortalOutsideEnd; like every field
     * here, its initializer is only the default written to a file that lacks the key.
     */
    public static boolean disablePortalOutsideEnd = true;
    /**
     * Bounded to 1-10000 on load, so a zero or negative maximum health cannot reach the field
     * through the file; 300 is 1.5 times the vanilla 200 quoted in the property text.
     */
    public static float dragonMaxHealth = 300.0f;
    /**
     * Base value before the difficulty multiplier; with the defaults, Hard gives 20 * 1.3 = 26 and
     * Peaceful gives 20 * 0.0 = 0.
     */
    public static float meleeDamage = 20.0f;
    /**
     * Bounded to 0-1000000 on load; the default equals the vanilla figure quoted in the property
     * text.
     */
    public static int dragonXpDrop = 12000;
    /**
     * Each entry is a space-separated item id with optional count and damage; this class only
     * stores the strings and never parses them. The first default's name part matches the name
     * CommonProxy registers the ring under, and the whole array is replaced by whatever list the
     * file holds, including an empty one.
     */
    public static String[] dragonDrops = new String[]{
            "EnderDragonTweaks:EnderDragonRing 1",
            "etfuturum:elytra 1"
    };

    // options about fireballs
    public static boolean enableSingleFireball = true;
    /**
     * Read independently of enableSingleFireball; this class does not stop both fireball switches
     * from being false at the same time.
     */
    public static boolean enableBurstFireball = true;
    /**
     * 60 ticks is 3 seconds at 20 ticks per second; the file may set 20 to 600, that is 1 to 30
     * seconds.
     */
    public static int fireballAttackCooldownTicks = 60;
    /**
     * Bounded to 0.0-1.0 so it stays a valid probability; the property text describes it as the
     * chance of a single shot over a burst, so 0.3 means about three attacks in ten.
     */
    public static float singleShotChance = 0.3f;
    /**
     * Direct-hit value before the difficulty multiplier, bounded 0-100 on load; the default 60 is
     * ten times the ghast figure quoted in the property text.
     */
    public static float singleFireballDamage = 60.0f;
    /**
     * Bounded to 1-20 blocks; the property text also uses it as the distance where splash damage
     * reaches zero.
     */
    public static float singleFireballExplosionRadius = 8.0f;
    /**
     * Counted per fireball; with three shots in a burst, a target taking all three direct hits at
     * the default faces 45 before difficulty and armor.
     */
    public static float burstFireballDamage = 15.0f;
    /**
     * Same 1-20 bound as the single fireball radius, but a much smaller default.
     */
    public static float burstFireballExplosionRadius = 3.0f;
    /**
     * Blocks per second; divided by 20 ticks this is 3 blocks per tick at the default, and the
     * 1-200 bound allows 0.05 to 10 blocks per tick.
     */
    public static float fireballSpeed = 60.0f;
    /**
     * Seconds, bounded 0-300; a value of 0 is accepted and the property text treats it as off.
     */
    public static int burstFireballBurnSeconds = 3;
    /**
     * Same 0-300 bound as the burst value; 15 seconds is five times the burst default.
     */
    public static int singleFireballBurnSeconds = 15;

    // options about dragon breath ball
    public static boolean enableBreathFireball = true;
    // The dragon only opens fire with its breath once its health ratio drops to
    // this value or below. 0.5 means the second half of the fight.
    public static float breathAttackHealthThreshold = 0.5f;
    // Breath fireballs fire on their own cooldown, independent of the
    // fireball attack (which is gated by `fireballAttackCooldownTicks`), so
    // the two can overlap in timing.
    public static int breathAttackCooldownTicks = 200;
    // Whether a breath fireball also deals splash damage to living entities
    // near its impact point.
    public static boolean enableBreathFireballSplash = true;
    /**
     * Bounded 1-20 blocks; only meaningful while enableBreathFireballSplash is true.
     */
    public static float breathFireballSplashRadius = 3.0f;
    /**
     * Magic damage before the difficulty multiplier, bounded 0-200, a wider ceiling than the 0-100
     * used for the other two fireballs.
     */
    public static float breathFireballDamage = 6.0f;
    /**
     * Read into its own field even though it shares the default of 60 blocks per second with
     * fireballSpeed, so changing one never moves the other.
     */
    public static float breathFireballSpeed = 60.0f;
    // "sphere" or "disc". Any other value falls back to sphere.
    public static String breathCloudShape = "sphere";
    // Seconds the cloud stays around. Clamped to 10-60.
    public static int breathCloudDurationSeconds = 30;
    // Damage dealt once per second to every entity inside the cloud. It does
    // not scale with difficulty: the cloud is a flat hazard.
    public static float breathCloudDamage = 2.0f;
    // Whether the cloud knocks entities around when it hits them. Off by
    // default: the whole point of the cloud is to keep them inside it.
    public static boolean breathCloudKnockback = false;
    // Which texture the breath fireball uses:
    //   0 = vanilla 1.9+ dragon fireball texture (default)
    //   1 = vanilla 1.15+ dragon fireball texture
    //   2 = this mod's own purple orb
    public static int breathFireballTexture = 0;

    // options about difficulty damage scaling
    // All damage dealt by the dragon scales with difficulty. Peaceful-mode damage
    // defaults to 0 (no damage).
    public static boolean useDifficultyDamageScaling = true;
    // These default values can be overridden in the Config.
    public static float peacefulDamageMultiplier = 0.0f;
    /**
     * Easy, Normal and Hard are bounded 0.5-10 on load, unlike Peaceful which may be 0, so
     * Peaceful is the only difficulty whose dragon damage can be scaled to nothing through the
     * file.
     */
    public static float easyDamageMultiplier = 0.8f;
    /**
     * At 1.0, Normal leaves every base damage value exactly as written.
     */
    public static float normalDamageMultiplier = 1.0f;
    /**
     * With the default 1.3, a 60 single fireball hit becomes 78 and a 6 breath fireball hit
     * becomes 7.8.
     */
    public static float hardDamageMultiplier = 1.3f;

    // EFR (Et Futurum Requiem) compatibility
    // If true, a dragon breath cloud can be right-clicked with a glass bottle
    // to get one EFR dragon breath. Requires EFR installed.
    public static boolean enableEfrDragonBreathBottling = true;

    // The number of seconds to remove from the cloud's lifetime when a player
    // bottles breath out of it. Each bottling takes a random value between
    // these two.
    public static int minBottleExtractSeconds = 3;
    /**
     * Both bounds are read independently with the same 0-60 range, so this method does not enforce
     * that the maximum is at least the minimum; the property text describes how a smaller maximum
     * is handled.
     */
    public static int maxBottleExtractSeconds = 5;

    // The Ender Dragon Ring can be switched off, which keeps it out of the game
    // entirely (it is never registered). The other ring options below are
    // ignored while it is off.
    public static boolean enableEnderDragonRing = true;

    // Potion effects the ring grants while it is carried or worn. One per line,
    // format: <potion> <level>, where <potion> is either a numeric potion id or
    // one of the aliases listed in the config comment. Levels are clamped to 1-5.
    public static String[] ringEffects = new String[]{
            "night_vision 1",
            "resistance 2"
    };

    // How long each refresh of the ring's effects lasts, in seconds. The ring
    // refreshes once per second, so the effects stay permanently on while the
    // ring is carried; the margin only matters if the ring stops being
    // refreshed (e.g. it is dropped on the ground).
    public static int ringEffectDurationSeconds = 20;

    // Whether the ring makes ender pearl teleporting completely harmless. The
    // pearl damage is cancelled outright, whatever its amount.
    public static boolean ringPearlDamageImmunity = true;

    /**
     * Category names are part of each property's lookup key: renaming one, or any key below, makes
     * existing user settings invisible to the reads, which then create the new entry with the
     * field default. The leading digit gives categories the same ordering scheme the 01_ prefixes
     * give properties.
     */
    private static final String CATEGORY_GENERAL             = "1_general";
    private static final String CATEGORY_RANGED_ATTACK       = "2_ranged attack";
    private static final String CATEGORY_DIFFICULTY          = "3_difficulty";
    /**
     * Spaces are part of the name as written; the string only has to match the reads in its block
     * below.
     */
    private static final String CATEGORY_EFR_COMPAT          = "4_et futurum requiem compat";
    private static final String CATEGORY_RING                = "5_ender dragon ring";

    /**
     * Must run before anything reads the fields, since until then they hold the initializer
     * defaults. Every read passes the field's current value as the default, so a missing property
     * is created with that value and the field keeps it, while a present one overwrites the field.
     * Calling it again would use the already loaded values as defaults for any key still missing.
     */
    public static void synchronizeConfiguration(File configFile) {
        // A new Configuration is built on each call; Forge's constructor loads the file if it
        // exists, so the reads below see the stored values.
        Configuration configuration = new Configuration(configFile);

        // Each property gets a prefix number ("01_", "02_", ...) so they
        // appear in that order within their category.

        // ---- 1_general --------------------------------------------------
        disablePortalOutsideEnd = configuration.getBoolean(
                "01_disablePortalOutsideEnd",
                CATEGORY_GENERAL,
                disablePortalOutsideEnd,
                "If true, the Ender Dragon will not generate a return portal when killed outside the End dimension.");

        // getFloat returns the stored value bounded to the min and max given here, so a file entry
        // of 0 or 50000 reaches the field as 1 or 10000.
        dragonMaxHealth = configuration.getFloat(
                "02_dragonMaxHealth",
                CATEGORY_GENERAL,
                dragonMaxHealth,
                1.0f,
                10000.0f,
                "Maximum health of the Ender Dragon.\n  - Vanilla value is 200.");

        // Bounded 0-1000; 0 is allowed, so the melee hit can be set to deal nothing even on Hard.
        meleeDamage = configuration.getFloat(
                "03_meleeDamage",
                CATEGORY_GENERAL,
                meleeDamage,
                0.0f,
                1000.0f,
                "Base melee (dive attack) damage dealt by the Ender Dragon.\n"
              + "  - Vanilla value is 10.\n"
              + "  - Damage SCALES with the difficulty multiplier (see 3_difficulty).\n"
              + "  - Final damage = meleeDamage * difficulty multiplier.");

        // getInt behaves like getFloat: values outside 0-1000000 are pulled to the nearest bound.
        dragonXpDrop = configuration.getInt(
                "04_dragonXpDrop",
                CATEGORY_GENERAL,
                dragonXpDrop,
                0,
                1000000,
                "Total experience dropped by the Ender Dragon on death.\n"
              + "  - Vanilla value is 12000.\n"
              + "  - Set to 0 to disable experience drops.");

        // getStringList has no range or format check, so malformed drop lines reach the field
        // unchanged and are left to the code that reads dragonDrops.
        dragonDrops = configuration.getStringList(
                "05_dragonDrops",
                CATEGORY_GENERAL,
                dragonDrops,
                "Items dropped when the Ender Dragon dies. One entry per line, format: <item id> [count] [damage]\n"
              + "  - Same argument order as /give. count defaults to 1, damage (metadata) defaults to 0.\n"
              + "  - Examples: 'minecraft:ender_pearl 16', 'minecraft:dye 1 1' for rose red, 'minecraft:dye 1 2' for cactus green.\n"
              + "  - The third value is required for items that share one id and are told apart by metadata (dyes, wool, planks, ...).\n"
              + "  - Item ids are the registry names, lowercase, 'modid:name' for modded items.\n"
              + "  - Every entry always drops, there is no chance involved. Stacks larger than 64 are split automatically.\n"
              + "  - Entries with an unknown item id are skipped with a warning in the log.\n"
              + "  - The default list ships etfuturum:elytra, which comes from Et Futurum Requiem.\n"
              + "    Without EFR installed (or with its enableElytra switch off) that entry is skipped\n"
              + "    with a warning and the ring still drops normally.\n"
              + "  - The Ender Dragon's fireballs never destroy dropped items, so these drops are safe even if a fireball lands nearby.");

        // ---- 2_ranged attack --------------------------------------------
        fireballAttackCooldownTicks = configuration.getInt(
                "01_fireballAttackCooldownTicks",
                CATEGORY_RANGED_ATTACK,
                fireballAttackCooldownTicks,
                20,
                600,
                "Cooldown of the FIREBALL attack (single shot and triple burst) in ticks (20 ticks = 1 second).\n"
              + "  - This only covers the two fireball attacks. The dragon breath fireball runs on its own\n"
              + "    separate cooldown, see breathAttackCooldownTicks.");

        // Booleans have no range; the file value replaces the field as read.
        enableBurstFireball = configuration.getBoolean(
                "02_enableBurstFireball",
                CATEGORY_RANGED_ATTACK,
                enableBurstFireball,
                "If true, the Ender Dragon can use the triple burst fireball attack.");

        // Read before the damage entry, following the 02_/03_ key order rather than the order of
        // the field declarations above.
        burstFireballExplosionRadius = configuration.getFloat(
                "03_burstFireballExplosionRadius",
                CATEGORY_RANGED_ATTACK,
                burstFireballExplosionRadius,
                1.0f,
                20.0f,
                "Explosion radius of each fireball in the triple burst attack, in blocks.");

        // With the default 15 and Easy's 0.8, each burst fireball deals 12 on a direct hit.
        burstFireballDamage = configuration.getFloat(
                "04_burstFireballDamage",
                CATEGORY_RANGED_ATTACK,
                burstFireballDamage,
                0.0f,
                100.0f,
                "Damage of each fireball in the triple burst on a direct hit, before the difficulty multiplier and armor.\n"
              + "  - Damage SCALES with the difficulty multiplier (see 3_difficulty).\n"
              + "  - Splash damage is half of this value, falling off linearly to 0 at burstFireballExplosionRadius,\n"
              + "    and it scales with the difficulty multiplier as well.\n"
              + "  - Raising this value is safe: the Ender Dragon's fireballs never destroy dropped items.");

        // Read on its own; nothing here requires at least one of this switch and
        // 02_enableBurstFireball to stay true.
        enableSingleFireball = configuration.getBoolean(
                "05_enableSingleFireball",
                CATEGORY_RANGED_ATTACK,
                enableSingleFireball,
                "If true, the Ender Dragon can use the single fireball attack.");

        // Bounded 1-20, so a radius of 0 cannot be configured.
        singleFireballExplosionRadius = configuration.getFloat(
                "06_singleFireballExplosionRadius",
                CATEGORY_RANGED_ATTACK,
                singleFireballExplosionRadius,
                1.0f,
                20.0f,
                "Explosion radius of the single fireball attack, in blocks.");

        // On Easy the default 60 becomes 48; on Peaceful with the default multiplier it becomes 0.
        singleFireballDamage = configuration.getFloat(
                "07_singleFireballDamage",
                CATEGORY_RANGED_ATTACK,
                singleFireballDamage,
                0.0f,
                100.0f,
                "Damage of the single fireball on a direct hit, before the difficulty multiplier and armor.\n"
              + "  - Damage SCALES with the difficulty multiplier (see 3_difficulty).\n"
              + "  - Splash damage is half of this value, falling off linearly to 0 at singleFireballExplosionRadius,\n"
              + "    and it scales with the difficulty multiplier as well.\n"
              + "  - Vanilla ghast fireball deals 6.0 on a direct hit.\n"
              + "  - Raising this value is safe: the Ender Dragon's fireballs never destroy dropped items.");

        // Values outside 0.0-1.0 are pulled back to the nearest end, so a file entry of 1.5 is
        // read as 1.0.
        singleShotChance = configuration.getFloat(
                "08_singleShotChance",
                CATEGORY_RANGED_ATTACK,
                singleShotChance,
                0.0f,
                1.0f,
                "Chance to use the single fireball instead of the triple burst.\n"
              + "  - Only used when both enableSingleFireball and enableBurstFireball are true.");

        // Shared by the single and burst fireballs; the default 60 is about 1.6 times the ghast
        // figure quoted in the property text.
        fireballSpeed = configuration.getFloat(
                "09_fireballSpeed",
                CATEGORY_RANGED_ATTACK,
                fireballSpeed,
                1.0f,
                200.0f,
                "Flight speed of the Ender Dragon's fireballs in blocks per second, shared by the single and burst attacks.\n"
              + "  - 60.0 = 3.0 blocks per tick, which is what this mod ships with.\n"
              + "  - For reference, vanilla ghast fireballs peak at about 38 blocks per second.\n"
              + "  - The acceleration curve is scaled together with this value, so the fireballs keep the same feel,\n"
              + "    only faster or slower.");

        // 0-300 seconds, so a burst fireball can burn a target for up to 5 minutes.
        burstFireballBurnSeconds = configuration.getInt(
                "10_burstFireballBurnSeconds",
                CATEGORY_RANGED_ATTACK,
                burstFireballBurnSeconds,
                0,
                300,
                "How many seconds each fireball of the triple burst sets living entities on fire when it explodes.\n"
              + "  - Only entities are ignited, fire blocks are never placed.\n"
              + "  - Set to 0 to disable.\n"
              + "  - Vanilla small fireball burns for 5 seconds.");

        // Read with the same bounds as 10_burstFireballBurnSeconds but into its own field.
        singleFireballBurnSeconds = configuration.getInt(
                "11_singleFireballBurnSeconds",
                CATEGORY_RANGED_ATTACK,
                singleFireballBurnSeconds,
                0,
                300,
                "How many seconds the single fireball sets living entities on fire when it explodes.\n"
              + "  - Only entities are ignited, fire blocks are never placed.\n"
              + "  - Set to 0 to disable.\n"
              + "  - Vanilla small fireball burns for 5 seconds.");

        // The condition that unlocks this attack is breathAttackHealthThreshold, read next, and
        // its timing is breathAttackCooldownTicks, read after that.
        enableBreathFireball = configuration.getBoolean(
                "12_enableBreathFireball",
                CATEGORY_RANGED_ATTACK,
                enableBreathFireball,
                "If true, the Ender Dragon can use the dragon breath fireball attack.\n"
              + "  - It is the third ranged attack and runs on its own cooldown and its own speed setting.\n"
              + "  - It only unlocks once the dragon's health ratio drops to breathAttackHealthThreshold or below.");

        // The value is a ratio, not a health amount. With dragonMaxHealth 300 and 0.5, the attack
        // unlocks at 150 health or less. With 0 it never unlocks, since at zero health the dragon is
        // dying.
        breathAttackHealthThreshold = configuration.getFloat(
                "13_breathAttackHealthThreshold",
                CATEGORY_RANGED_ATTACK,
                breathAttackHealthThreshold,
                0.0f,
                1.0f,
                "The dragon only starts using the breath fireball when its health ratio drops to this value or below.\n"
              + "  - 0.5 means it unlocks for the second half of the fight.\n"
              + "  - Set to 1.0 to allow it from the very start.");

        // 20 to 6000 ticks covers 1 second to 5 minutes; the default 200 is 10 seconds, against 3
        // seconds for the fireball default.
        breathAttackCooldownTicks = configuration.getInt(
                "14_breathAttackCooldownTicks",
                CATEGORY_RANGED_ATTACK,
                breathAttackCooldownTicks,
                20,
                6000,
                "Cooldown of the DRAGON BREATH fireball attack in ticks (20 ticks = 1 second).\n"
              + "  - Independent from fireballAttackCooldownTicks: this attack runs on its own timer\n"
              + "    and can fire on the same tick as a fireball.");

        // Turning this off leaves breathFireballSplashRadius read and stored, but the property
        // text marks it as unused then.
        enableBreathFireballSplash = configuration.getBoolean(
                "15_enableBreathFireballSplash",
                CATEGORY_RANGED_ATTACK,
                enableBreathFireballSplash,
                "If true, the dragon breath fireball also deals splash damage to living entities near the impact point.\n"
              + "  - Splash damage is half of the direct hit, falling off linearly to 0 at breathFireballSplashRadius.\n"
              + "  - Damage SCALES with the difficulty multiplier (see 3_difficulty), same as the direct hit.\n"
              + "  - The splash is magic damage too, so it bypasses armor: a group of players standing together\n"
              + "    can all take the full amount. Turn this off if that feels too punishing.");

        // Bounded 1-20, the same bounds as the two fireball explosion radii.
        breathFireballSplashRadius = configuration.getFloat(
                "16_breathFireballSplashRadius",
                CATEGORY_RANGED_ATTACK,
                breathFireballSplashRadius,
                1.0f,
                20.0f,
                "Splash radius of the dragon breath fireball, in blocks.\n"
              + "  - Same range as the single and burst fireball attacks.\n"
              + "  - Only used when enableBreathFireballSplash is true.");

        // The default 6 stays 6 on Normal; the splash the property text describes would start at 3
        // at the impact point.
        breathFireballDamage = configuration.getFloat(
                "17_breathFireballDamage",
                CATEGORY_RANGED_ATTACK,
                breathFireballDamage,
                0.0f,
                200.0f,
                "Damage of the dragon breath fireball on a direct hit, before the difficulty multiplier.\n"
              + "  - Damage SCALES with the difficulty multiplier (see 3_difficulty).\n"
              + "  - This is magic damage and bypasses armor, the same way a potion of harming does.\n"
              + "  - Splash damage is half of this value, falling off linearly to 0 at breathFireballSplashRadius\n"
              + "    (see enableBreathFireballSplash).");

        // Same 1-200 bound as fireballSpeed; 60 blocks per second is 3 blocks per tick.
        breathFireballSpeed = configuration.getFloat(
                "18_breathFireballSpeed",
                CATEGORY_RANGED_ATTACK,
                breathFireballSpeed,
                1.0f,
                200.0f,
                "Flight speed of the dragon breath fireball in blocks per second.\n"
              + "  - 60.0 = 3.0 blocks per tick.\n"
              + "  - Independent from fireballSpeed, the two attacks do not share this value.");

        // getString does no validation, so any text, including other casing or an empty value, is
        // stored as is; mapping it to a shape is left to the code that reads breathCloudShape.
        breathCloudShape = configuration.getString(
                "19_breathCloudShape",
                CATEGORY_RANGED_ATTACK,
                breathCloudShape,
                "The shape of the breath cloud's damage volume. Valid values: 'sphere' or 'disc'.\n"
              + "  - 'sphere': a ball. Entities in the air get hit too, and the particles fill the\n"
              + "    whole volume instead of staying near the ground. This is the default.\n"
              + "  - 'disc': mimics the vanilla 1.9+ dragon breath. The damage volume is only 1 block\n"
              + "    tall, so anything standing 2 or more blocks above the ground is completely safe,\n"
              + "    and the particles lie flat on the ground instead of drifting into the air.\n"
              + "  - Anything other than 'disc' is treated as 'sphere'.");

        // Values outside 10-60 are pulled to the nearest bound, which is the clamping the field
        // comment mentions; the default 30 seconds is 600 ticks.
        breathCloudDurationSeconds = configuration.getInt(
                "20_breathCloudDurationSeconds",
                CATEGORY_RANGED_ATTACK,
                breathCloudDurationSeconds,
                10,
                60,
                "How many seconds the breath cloud stays in the world after it spawns.\n"
              + "  - The minimum is 10 seconds, the maximum is 60 seconds.\n"
              + "  - The cloud starts at radius 3 and grows to 5 over the first 6 seconds,\n"
              + "    and deals its damage once per second for the whole duration.");

        // Bounded 0-100 and applied without the difficulty multiplier, so at the defaults, with
        // damage once per second, someone inside a 30 second cloud the whole time takes up to 60.
        breathCloudDamage = configuration.getFloat(
                "21_breathCloudDamage",
                CATEGORY_RANGED_ATTACK,
                breathCloudDamage,
                0.0f,
                100.0f,
                "Damage the breath cloud deals to each entity inside it, once per second.\n"
              + "  - Damage does NOT scale with the difficulty multiplier (see 3_difficulty);\n"
              + "    the cloud is a flat hazard.\n"
              + "  - This is magic damage and bypasses armor, the same way a potion of harming does.\n"
              + "  - Set to 0 to make the cloud purely visual.");

        // The file value replaces the default false as read; nothing else in this method depends
        // on it.
        breathCloudKnockback = configuration.getBoolean(
                "22_breathCloudKnockback",
                CATEGORY_RANGED_ATTACK,
                breathCloudKnockback,
                "If true, the breath cloud also knocks entities back when it damages them.\n"
              + "  - Default is false. The cloud is meant to keep damaging whoever stands inside it,\n"
              + "    and being pushed out of it defeats the whole point.\n"
              + "  - For reference, the vanilla 1.9+ dragon breath does knock back.\n"
              + "  - Turning this on makes the cloud shove players around instead of holding them in place.");

        // getInt bounds this to 0-2, so an index of 5 in the file is stored as 2 and -1 as 0.
        breathFireballTexture = configuration.getInt(
                "23_breathFireballTexture",
                CATEGORY_RANGED_ATTACK,
                breathFireballTexture,
                0,
                2,
                "Which texture the dragon breath fireball uses.\n"
              + "  - 0: the vanilla 1.9+ dragon fireball texture (default).\n"
              + "  - 1: the vanilla 1.15+ dragon fireball texture.\n"
              + "  - 2: this mod's own purple orb.");

        // ---- 3_difficulty -----------------------------------------------
        useDifficultyDamageScaling = configuration.getBoolean(
                "01_useDifficultyDamageScaling",
                CATEGORY_DIFFICULTY,
                useDifficultyDamageScaling,
                "If true, all damage dealt by the Ender Dragon scales with the game difficulty.");

        // The only multiplier allowed to be 0; setting Peaceful to 1.0 would make it hit as hard
        // as Normal's default.
        peacefulDamageMultiplier = configuration.getFloat(
                "02_peacefulDamageMultiplier",
                CATEGORY_DIFFICULTY,
                peacefulDamageMultiplier,
                0.0f,
                10.0f,
                "Damage multiplier on Peaceful difficulty. Default: 0.0 (no damage).");

        // Bounded 0.5-10; a value of 0.3 in the file is read as 0.5.
        easyDamageMultiplier = configuration.getFloat(
                "03_easyDamageMultiplier",
                CATEGORY_DIFFICULTY,
                easyDamageMultiplier,
                0.5f,
                10.0f,
                "Damage multiplier on Easy difficulty. Default: 0.8");

        // Same 0.5-10 bound as Easy and Hard.
        normalDamageMultiplier = configuration.getFloat(
                "04_normalDamageMultiplier",
                CATEGORY_DIFFICULTY,
                normalDamageMultiplier,
                0.5f,
                10.0f,
                "Damage multiplier on Normal difficulty. Default: 1.0");

        // Nothing orders the multipliers: Hard may be set below Easy, and each is stored as given
        // within its own bounds.
        hardDamageMultiplier = configuration.getFloat(
                "05_hardDamageMultiplier",
                CATEGORY_DIFFICULTY,
                hardDamageMultiplier,
                0.5f,
                10.0f,
                "Damage multiplier on Hard difficulty. Default: 1.3");

        // ---- 4_et futurum requiem compat --------------------------------
        enableEfrDragonBreathBottling = configuration.getBoolean(
                "01_enableEfrDragonBreathBottling",
                CATEGORY_EFR_COMPAT,
                enableEfrDragonBreathBottling,
                "If true, you can right-click a dragon breath cloud with a glass bottle to bottle it.\n"
              + "  - Each successful bottling consumes one glass bottle and gives one EFR dragon breath.\n"
              + "  - Requires Et Futurum Requiem to be installed AND its dragon_breath item to be registered\n"
              + "    (that item sits behind EFR's own enableLingeringPotions switch).\n"
              + "  - Without EFR this option does nothing: right-clicking the cloud simply has no effect.");

        // 0-60 seconds; 0 is allowed, so a bottling may take no lifetime off the cloud at all.
        minBottleExtractSeconds = configuration.getInt(
                "02_minBottleExtractSeconds",
                CATEGORY_EFR_COMPAT,
                minBottleExtractSeconds,
                0,
                60,
                "Minimum number of seconds taken off the cloud's remaining lifetime per bottling.\n"
              + "  - Each bottling removes a random value between this and maxBottleExtractSeconds.\n"
              + "  - This is the only way to end a cloud early.");

        // At the defaults 3 and 5, a 30 second cloud bottled right after it spawns loses 3 to 5
        // seconds per bottle, so roughly six to ten bottlings end it.
        maxBottleExtractSeconds = configuration.getInt(
                "03_maxBottleExtractSeconds",
                CATEGORY_EFR_COMPAT,
                maxBottleExtractSeconds,
                0,
                60,
                "Maximum number of seconds taken off the cloud's remaining lifetime per bottling.\n"
              + "  - Each bottling removes a random value between minBottleExtractSeconds and this.\n"
              + "  - If this ends up smaller than the minimum, the minimum is used instead.");

        // ---- 5_ender dragon ring ----------------------------------------
        enableEnderDragonRing = configuration.getBoolean(
                "01_enableEnderDragonRing",
                CATEGORY_RING,
                enableEnderDragonRing,
                "If true, the Ender Dragon Ring item exists at all.\n"
              + "  - When set to false the item is NOT registered, so it no longer appears in creative mode\n"
              + "    and cannot be obtained in any way. Rings that already exist in old saves are left alone:\n"
              + "    Forge shows them as missing / unknown items, exactly like any other item whose mod was removed.\n"
              + "  - Every other option in this category and the ring entry in dragonDrops are ignored while this is false.\n"
              + "  - Changing this requires a game restart.");

        // Like dragonDrops, the entries are stored as plain strings; alias lookup, level clamping
        // and skipping bad lines all happen where ringEffects is read.
        ringEffects = configuration.getStringList(
                "02_ringEffects",
                CATEGORY_RING,
                ringEffects,
                "Potion effects the Ender Dragon Ring grants, one per line, format: <potion> <level>\n"
              + "  - <potion> can be a numeric potion id or one of the aliases below.\n"
              + "  - <level> is clamped to 1 ~ 5.\n"
              + "  - The ring works while it sits anywhere in the player's inventory, and also while worn\n"
              + "    in a Baubles ring slot.\n"
              + "  - Effects are refreshed once per second, so they never run out while the ring is carried.\n"
              + "  - Aliases: swiftness/speed 1, slowness 2, haste 3, mining_fatigue 4, strength 5,\n"
              + "    instant_health 6, instant_damage 7, jump_boost 8, nausea 9, regeneration 10,\n"
              + "    resistance 11, fire_resistance 12, water_breathing 13, invisibility 14, blindness 15,\n"
              + "    night_vision 16, hunger 17, weakness 18, poison 19, wither 20, health_boost 21,\n"
              + "    absorption 22, saturation 23.\n"
              + "  - Entries that cannot be parsed are skipped with a warning in the log.");

        // 15 to 600 seconds; with one refresh per second, even the minimum leaves about 14 seconds
        // of margin before an effect would lapse.
        ringEffectDurationSeconds = configuration.getInt(
                "03_ringEffectDurationSeconds",
                CATEGORY_RING,
                ringEffectDurationSeconds,
                15,
                600,
                "How many seconds of effect each refresh hands out.\n"
              + "  - The ring refreshes once per second, so anything >= 15 keeps the effects permanently on.\n"
              + "  - Raising this only matters if the ring is dropped: the leftover duration keeps ticking.");

        // Its handler is registered by CommonProxy.init only while enableEnderDragonRing is true,
        // so with the ring off this value is read but has no handler to act on it.
        ringPearlDamageImmunity = configuration.getBoolean(
                "04_ringPearlDamageImmunity",
                CATEGORY_RING,
                ringPearlDamageImmunity,
                "If true, carrying the Ender Dragon Ring makes ender pearl teleporting completely harmless.\n"
              + "  - Vanilla deals 5 points of fall damage every time you throw an ender pearl,\n"
              + "    which in vanilla 1.7.10 is unavoidable.\n"
              + "  - The damage is cancelled outright, whatever value it has. Other mods that raise or lower\n"
              + "    the pearl damage are neutralised too, the teleport itself is untouched.\n"
              + "  - Counts while the ring sits anywhere in the player's inventory OR in a Baubles ring slot.");

        // hasChanged is true when a read created a property, for example on first run or after a
        // key rename, so the file is written when it gains entries rather than on every start.
        if (configuration.hasChanged()) {
            configuration.save();
        }
    }
}
