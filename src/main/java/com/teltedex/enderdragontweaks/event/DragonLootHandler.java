package com.teltedex.enderdragontweaks.event;

import com.teltedex.enderdragontweaks.Config;
import com.teltedex.enderdragontweaks.EnderDragonTweaks;

import net.minecraft.entity.boss.EntityDragon;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

/**
 * 末影龙击杀掉落逻辑。
 * <p>
 * Drop list 由 {@link Config#dragonDrops} 指定,每条 {@code 物品ID 数量 元数}(空格分隔)。
 * 数量会被按 maxStackSize 拆分成多个 EntityItem。
 */
public final class DragonLootHandler {

    private DragonLootHandler() {}

    /**
     * 在龙的位置按 {@link Config#dragonDrops} 列出的物品生成 EntityItem。
     */
    public static void dropConfiguredLoot(EntityDragon dragon) {
        World world = dragon.field_70170_p;
        // Drops spawn only on the server.
        if (world.field_72995_K) return;

        String[] entries = Config.dragonDrops;
        if (entries.length == 0) {
            EnderDragonTweaks.LOG.warn(
                    "dragonDrops is empty, the Ender Dragon dropped nothing");
            return;
        }

        for (String entry : entries) {
            dropEntry(world, dragon, entry);
        }
        // The logged number counts config lines, including lines skipped as blank, unknown or
        // zero-count.
        EnderDragonTweaks.LOG.info(
                "Ender Dragon dropped {} configured entries at ({}, {}, {})",
                entries.length, (int) dragon.field_70165_t,
                (int) dragon.field_70163_u, (int) dragon.field_70161_v);
    }

    /**
     * 解析单行 dragonDrops 条目并 spawn 对应的 EntityItem。
     * <p>
     * 格式:{@code itemId [count] [damage/meta]},用空格(任意多个)分隔。
     * 省略 count/damage 时分别默认为 1/0。非法数值会打印 warn 并使用默认值。
     * 未知 itemId 会 warn 跳过(戒指被 enableEnderDragonRing 关闭时静默跳过)。
     */
    private static void dropEntry(World world, EntityDragon dragon, String entry) {
        String trimmed = (entry == null) ? "" : entry.trim();
        if (trimmed.isEmpty()) return;

        // The entry splits on any run of whitespace, and tokens after the third are ignored.
        String[] parts = trimmed.split("\\s+");
        String itemId = parts[0];
        int count = parts.length >= 2 ? parseInt(parts[1], 1, entry, "count") : 1;
        int damage = parts.length >= 3 ? parseInt(parts[2], 0, entry, "damage") : 0;

        // A count of zero or less skips the entry without a warning. A negative damage value is
        // passed through unchanged.
        if (itemId.isEmpty() || count <= 0) return;

        Object raw = Item.field_150901_e.func_82594_a(itemId);
        // The instanceof test also covers a null lookup result for an unknown id.
        if (!(raw instanceof Item)) {
            // EnderDragonTweaks:EnderDragonRing and enableEnderDragonRing=false is the
            // known interplay: user turned the ring off intentionally, no warn needed.
            if (!Config.enableEnderDragonRing
                    && itemId.equals("EnderDragonTweaks:EnderDragonRing")) {
                return;
            }
            EnderDragonTweaks.LOG.warn(
                    "Unknown item id '{}' in dragonDrops, entry skipped", itemId);
            return;
        }
        Item item = (Item) raw;

        // Split into stacks of maxStackSize so the user can ask for 100 Nether Stars
        // and still get them as 64-stack EntityItems.
        int maxStack = Math.max(1, new ItemStack(item, 1, damage).func_77976_d());
        int remaining = count;
        while (remaining > 0) {
            int stackSize = Math.min(remaining, maxStack);
            remaining -= stackSize;

            EntityItem drop = new EntityItem(world,
                    dragon.field_70165_t,
                    dragon.field_70163_u + 0.5D,
                    dragon.field_70161_v,
                    new ItemStack(item, stackSize, damage));
            // 10-tick pickup delay.
            drop.field_145804_b = 10;
            // A failed spawn is only logged, and the remaining stacks are still attempted.
            if (!world.func_72838_d(drop)) {
                EnderDragonTweaks.LOG.warn(
                        "Failed to spawn dragon drop '{}' (chunk not loaded?)", itemId);
            }
        }
    }

    private static int parseInt(String s, int fallback, String entry, String fieldName) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            EnderDragonTweaks.LOG.warn(
                    "Invalid {} in dragonDrops entry '{}', using {}",
                    fieldName, entry, fallback);
            return fallback;
        }
    }
}
